/*
 * Retrofit interface in which every call takes its full address through @Url, overriding any base
 * URL per call. The GET methods parse typed models, while the POST methods send a raw RequestBody
 * and return the raw ResponseBody.
 */
package app.network;

import com.example.models.EncryptedPayload;
import com.example.models.EventResponseModel;
import com.example.models.HotelResponse;
import com.example.models.VODModel;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<EncryptedPayload> getEncryptedConfig(@Url String url);

    @GET
    Call<HotelResponse> getHotels(@Url String url);

    /**
     * The Is-External marker is read and stripped by DeviceSecurityInterceptor, which then leaves
     * out the session and device headers; the explicit User-Agent also stops that interceptor from
     * adding its default one.
     */
    @GET
    @Headers("Is-External: true")
    Call<EventResponseModel> getEvents(@Header("User-Agent") String userAgent, @Url String url);

    @GET
    @Headers("Is-External: true")
    Call<List<VODModel>> getVodList(@Header("User-Agent") String userAgent, @Url String url);

    @Headers("Is-External: true")
    @GET
    Call<List<VODModel>> getVodListFallback(@Header("User-Agent") String userAgent, @Url String url);

    @POST
    Call<ResponseBody> postAccount(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> postDevice(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> postPayload(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> postSession(@Url String url, @Body RequestBody body);
}
