/*
 * Builds the Retrofit ApiService the app calls. Each create reads the base URL from ApiKeys and
 * makes a new OkHttpClient whose DeviceSecurityInterceptor gets that same URL. Retrofit callbacks
 * are posted through a Handler on the main looper.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.utils.ApiKeys;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client: Gson bodies, the base URL from ApiKeys, every request through
 * DeviceSecurityInterceptor, callbacks on the main thread.
 */
public final class ApiClient {

    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public static ApiClient with(Context context) {
        return new ApiClient(context);
    }

    public final ApiService create() {
        // The URL is read on every create, not cached, so a changed base URL applies to the next
        // service built.
        String baseUrl = new ApiKeys().getBaseUrl(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DeviceSecurityInterceptor(context, baseUrl))
                .build();
        // Passing mainHandler::post as the callback executor is what lets callbacks update views
        // directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }
}
