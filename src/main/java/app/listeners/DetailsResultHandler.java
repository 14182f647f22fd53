/*
 * Serves two roles for a details screen. As a DetailsListener it fills the description and title
 * from looked-up movie info. As a Retrofit callback it handles the server's answer to a device
 * flag report. The listener methods cast the stored activity, so they expect a DetailsActivity. A
 * successful ALLOW answer is kept in the secure preferences, and then a StatusRunnable is posted
 * to the UI thread.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import app.tmdb.DetailsListener;
import app.tmdb.MovieInfo;
import com.example.view.DetailsActivity;

import org.json.JSONObject;

public final class DetailsResultHandler implements retrofit2.Callback<okhttp3.ResponseBody>, DetailsListener {
    public final BaseSecureActivity activity;
    public DetailsResultHandler(BaseSecureActivity activity) { this.activity = activity; }

    @Override public void onMovieLoaded(MovieInfo info) {
        DetailsActivity act = (DetailsActivity) activity; String desc = info.overview; String year = info.year; String rating = info.rating; String genres = info.genres;
        if (!desc.isEmpty()) act.binding.controllerBinding.description.setText(info.overview);
        // The meta line is built only when genres or a rating exist; a year alone leaves the title
        // unchanged. With year 2020, genres Drama and rating 7.5, the title becomes the channel
        // name, a newline, then 2020  •  Drama  •  ⭐7.5.
        if (!genres.isEmpty() || !rating.isEmpty()) {
            StringBuilder meta = new StringBuilder();
            if (!year.isEmpty()) meta.append(year);
            if (!genres.isEmpty()) { if (meta.length() > 0) meta.append("  •  "); meta.append(genres); }
            if (!rating.isEmpty()) { if (meta.length() > 0) meta.append("  •  ⭐"); meta.append(rating); }
            if (meta.length() > 0) act.binding.controllerBinding.title.setText(act.channelName + "\n" + meta.toString());
        }
    }
    /**
     * On a lookup error the description is emptied and hidden, so no earlier text stays visible.
     */
    @Override public void onError(String message) { DetailsActivity act = (DetailsActivity) activity; act.binding.controllerBinding.description.setText(""); act.binding.controllerBinding.description.setVisibility(View.GONE); }

    @Override public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) { Log.e("BaseActivitySecurity", "Network Error reporting flag: " + t.getMessage()); }
    @Override public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        okhttp3.Response raw = response.raw();
        if (raw.isSuccessful() && response.body() != null) {
            try {
                // The body string can be read only once. Missing status or action keys become
                // empty strings through optString, so they fail the check below without throwing.
                String respStr = response.body().string(); JSONObject json = new JSONObject(respStr); String status = json.optString("status"); String action = json.optString("action");
                Log.d("BaseActivitySecurity", "Flag Response: " + respStr);
                // Only status success together with action ALLOW changes anything; every other
                // answer is just logged.
                if ("success".equals(status) && "ALLOW".equals(action)) {
                     Log.i("BaseActivitySecurity", "WHITELISTED DEVICE! Unblocking UI..."); SharedPreferences prefs = activity.openSecurePrefs();
                     if (prefs != null) { SharedPreferences.Editor editor = prefs.edit(); editor.putBoolean("is_device_whitelisted", true); editor.apply(); }
                     activity.runOnUiThread(new StatusRunnable(14, this));
                }
            } catch (Exception e) { Log.e("BaseActivitySecurity", "Error parsing server response", e); }
        } else { Log.e("BaseActivitySecurity", "Flag report failed. Code: " + raw.code()); }
    }
}
