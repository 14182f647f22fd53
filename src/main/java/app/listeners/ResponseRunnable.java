package app.listeners;

import android.widget.Toast;

import app.dispatch.DispatchHolder;

import com.example.view.ActivationActivity;
import com.example.view.SettingsActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import security.SecurityUtils;

/**
 * Runnable posted with an owner and one argument, with kind choosing the action.
 */
public final class ResponseRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ResponseRunnable(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                // Activation refused (failed status or no body): back to code input, code kept.
                ActivationActivity activity = (ActivationActivity) ((DispatchHolder) this.owner).state;
                ActivationActivity.resetWithError(activity, messageOf((Response<?>) this.arg, "Aktivasi gagal"));
                break;
            }
            case 10: {
                // The verify request never reached the server.
                ActivationActivity activity = (ActivationActivity) ((DispatchHolder) this.owner).state;
                activity.showError("Gagal terhubung ke server: " + ((Throwable) this.arg).getMessage());
                break;
            }
            case 11: {
                // Main screen message; whatever was loading has ended, so the spinner goes too.
                com.example.view.MainActivity activity = (com.example.view.MainActivity) this.owner;
                activity.setLoading(false);
                Toast.makeText(activity, (String) this.arg, Toast.LENGTH_LONG).show();
                break;
            }
            case 12:
                // Main screen, on its own thread: VOD list into category rows.
                app.callbacks.CategoryBuilder.vod(((app.listeners.MainCallback) this.owner).activity, ((app.listeners.MainCallback) this.owner).source,
                        (java.util.List<com.example.models.VODModel>) ((Response<?>) this.arg).body());
                break;
            case 13:
                // Main screen, on its own thread: series list into category rows.
                app.callbacks.CategoryBuilder.series(((app.listeners.MainCallback) this.owner).activity, ((app.listeners.MainCallback) this.owner).source,
                        (java.util.List<com.example.models.VODModel>) ((Response<?>) this.arg).body());
                break;
            case 14:
                // Main screen, on its own thread: event list into category rows.
                app.callbacks.CategoryBuilder.events(((app.listeners.MainCallback) this.owner).activity, ((app.listeners.MainCallback) this.owner).source,
                        (com.example.models.EventResponseModel) ((Response<?>) this.arg).body());
                break;
            case 15: {
                // Account info refused or empty.
                SettingsActivity activity = ((SettingsRequestCallback) this.owner).activity;
                activity.setProgressVisible(false);
                Toast.makeText(activity, messageOf((Response<?>) this.arg, "Gagal memuat info akun"), Toast.LENGTH_LONG).show();
                break;
            }
            case 16: {
                // Account info answer: fills the account rows.
                SettingsActivity activity = ((SettingsRequestCallback) this.owner).activity;
                activity.setProgressVisible(false);
                try {
                    JSONObject json = new JSONObject((String) this.arg);
                    if (!"success".equals(json.optString("status"))) {
                        Toast.makeText(activity, json.optString("message", "Gagal memuat info akun"), Toast.LENGTH_LONG).show();
                        break;
                    }
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) data = json;
                    activity.kodeValue.setText(data.optString("code", "-"));
                    activity.expiryValue.setText(data.optString("valid_until", "-"));
                    activity.deviceValue.setText(data.optString("device_model", SecurityUtils.getDeviceName()));
                } catch (JSONException e) {
                    Toast.makeText(activity, "Gagal membaca info akun", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 17: {
                // Device reset answer: logs out only when the reset went through.
                SettingsActivity activity = ((SettingsRequestCallback) this.owner).activity;
                Response<?> response = (Response<?>) this.arg;
                if (response.isSuccessful()) {
                    activity.logout();
                } else {
                    activity.setProgressVisible(false);
                    Toast.makeText(activity, messageOf(response, "Gagal reset perangkat"), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The server's "message" from the error body, or the fallback with the HTTP status.
     */
    private static String messageOf(Response<?> response, String fallback) {
        String message = null;
        try {
            ResponseBody error = response.errorBody();
            if (error != null) message = new JSONObject(error.string()).optString("message", null);
        } catch (Exception ignored) {
            // not JSON: the fallback is shown
        }
        return (message != null && !message.isEmpty()) ? message : fallback + " (" + response.code() + ")";
    }
}
