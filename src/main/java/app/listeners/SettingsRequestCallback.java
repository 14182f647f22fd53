/*
 * Retrofit callback for a settings-screen request, where the action set at construction decides
 * how each result maps to a UI runnable; every outcome is posted with runOnUiThread. For action 0,
 * a successful reply with a body is read to a string and passed with code 16. A null body, an
 * unsuccessful status or a read error leads to code 15, and a network failure to StatusRunnable
 * 15. Any other action passes the whole response with code 17, or StatusRunnable 16 on failure.
 */
package app.listeners;

import com.example.view.SettingsActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SettingsRequestCallback implements Callback {
    public final int action;
    public final SettingsActivity activity;

    public SettingsRequestCallback(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (action != 0) {
            Runnable failureRunnable = new StatusRunnable(16, this);
            activity.runOnUiThread(failureRunnable);

        } else {
            Runnable refreshFailureRunnable = new StatusRunnable(15, this);
            activity.runOnUiThread(refreshFailureRunnable);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (action != 0) {
            Runnable runnable = new ResponseRunnable(this, 17, response);
            activity.runOnUiThread(runnable);

        } else {
            // isSuccessful on the raw OkHttp response is true only for status codes 200 to 299.
            if (response.raw().isSuccessful()) {
                // The body is typed as Object here and is cast to ResponseBody when read.
                final Object rawBody = response.body();

                if (rawBody != null) {
                    try {
                        // An IOException while reading is shown as a failed request.
                        String responseBody = ((ResponseBody) rawBody).string();

                        // Handle UI update on the main thread
                        Runnable action = new ResponseRunnable(this, 16, responseBody);
                        // string() reads the whole body, and a body can be read only once, so only
                        // the text is passed on.
                        activity.runOnUiThread(action);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure is reported with the same code 15 as a network failure
                        // for this action.
                        activity.runOnUiThread(new StatusRunnable(15, this));
                    }
                } else {
                    // Response was successful but body was null
                    Runnable failAction = new ResponseRunnable(this, 15, response);
                    activity.runOnUiThread(failAction);
                }

            } else {
                // Response was not successful
                Runnable failLayoutAction = new ResponseRunnable(this, 15, response);
                activity.runOnUiThread(failLayoutAction);
            }
        }
    }
}
