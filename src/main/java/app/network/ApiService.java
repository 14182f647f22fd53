package app.network;

import com.example.models.EncryptedPayload;
import com.example.models.EventResponseModel;
import com.example.models.HotelResponse;
import com.example.models.VODModel;

import java.util.List;

import app.call.Call;

import app.api.Body;
import app.api.GET;
import app.api.Header;
import app.api.Headers;
import app.api.POST;
import app.api.Path2;

import app.http.RequestBodies;
import app.http.ResponseBody;

public interface ApiService {
    @GET
    Call<EncryptedPayload> getEncryptedConfig(@Path2 String url);

    @GET
    Call<HotelResponse> getHotels(@Path2 String url);

    /**
     * Is-External tells DeviceSecurityInterceptor to skip session and device headers. That
     * interceptor strips the header before sending.
     */
    @GET
    @Headers("Is-External: true")
    Call<EventResponseModel> getEvents(@Header("User-Agent") String userAgent, @Path2 String url);

    @GET
    @Headers("Is-External: true")
    Call<List<VODModel>> getVodList(@Header("User-Agent") String userAgent, @Path2 String url);

    /**
     * Same declaration as getVodList, kept as a separate entry point.
     */
    @Headers("Is-External: true")
    @GET
    Call<List<VODModel>> getVodListFallback(@Header("User-Agent") String userAgent, @Path2 String url);

    @POST
    Call<ResponseBody> postAccount(@Path2 String url, @Body RequestBodies body);

    @POST
    Call<ResponseBody> postDevice(@Path2 String url, @Body RequestBodies body);

    @POST
    Call<ResponseBody> postPayload(@Path2 String url, @Body RequestBodies body);

    @POST
    Call<ResponseBody> postSession(@Path2 String url, @Body RequestBodies body);
}
