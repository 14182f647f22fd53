package app.listeners;

import android.util.Log;
import android.view.View;

import app.tmdb.DetailsListener;
import app.tmdb.MovieInfo;
import com.example.view.DetailsActivity;

import org.json.JSONObject;

public final class DetailsResultHandler implements p6.f_2, DetailsListener {
    public final BaseSecureActivity activity;
    public DetailsResultHandler(BaseSecureActivity activity) { this.activity = activity; }

    @Override public void showDetails(MovieInfo info) {
        DetailsActivity act = (DetailsActivity) activity; String desc = info.overview; String year = info.year; String rating = info.rating; String genres = info.genres;
        if (!desc.isEmpty()) act.binding.content.descriptionText.setText(info.overview);
        if (!genres.isEmpty() || !rating.isEmpty()) {
            StringBuilder meta = new StringBuilder();
            if (!year.isEmpty()) meta.append(year);
            if (!genres.isEmpty()) { if (meta.length() > 0) meta.append("  •  "); meta.append(genres); }
            if (!rating.isEmpty()) { if (meta.length() > 0) meta.append("  •  ⭐"); meta.append(rating); }
            if (meta.length() > 0) act.binding.content.infoText.setText(act.channelName + "\n" + meta.toString());
        }
    }
    @Override public void clearDescription() { DetailsActivity act = (DetailsActivity) activity; act.binding.content.descriptionText.setText(""); act.binding.content.descriptionText.setVisibility(View.GONE); }

    @Override public void e(p6.c_2 call, Throwable t) { Log.e("BaseActivitySecurity", "Network Error reporting flag: " + t.getMessage()); }
    @Override public void h(p6.c_2 call, p6.p0_2 response) {
        z5.c0_2 raw = (z5.c0_2) response.c;
        if (raw.o() && response.b != null) {
            try {
                String respStr = ((z5.e0_2) response.b).v(); JSONObject json = new JSONObject(respStr); String status = json.optString("status"); String action = json.optString("action");
                Log.d("BaseActivitySecurity", "Flag Response: " + respStr);
                if ("success".equals(status) && "ALLOW".equals(action)) {
                     Log.i("BaseActivitySecurity", "WHITELISTED DEVICE! Unblocking UI..."); j1.f_2 prefs = activity.openSecurePrefs();
                     if (prefs != null) { j1.b_2 editor = (j1.b_2) prefs.edit(); editor.putBoolean("is_device_whitelisted", true); editor.apply(); }
                     activity.runOnUiThread(new androidx.activity.b_2(14, this));
                }
            } catch (Exception e) { Log.e("BaseActivitySecurity", "Error parsing server response", e); }
        } else { Log.e("BaseActivitySecurity", "Flag report failed. Code: " + raw.d); }
    }
}
