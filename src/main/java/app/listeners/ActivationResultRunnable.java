/*
 * Handles the server's reply to an activation code check. Kind 9 parses the reply as JSON and
 * works on the ActivationActivity held in the DispatchHolder owner. A "success" status saves the
 * data and opens MainActivity. Any other status resets code input with the server message. Text
 * that is not JSON only shows an error. Other kinds do nothing.
 */
package app.listeners;

import android.content.Intent;

import app.dispatch.DispatchHolder;

import com.example.view.ActivationActivity;
import com.example.view.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable posted with three values, with kind choosing the action.
 */
public final class ActivationResultRunnable implements Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public ActivationResultRunnable(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                // The verify answer (first) for the code the user entered (second): an accepted
                // code is stored and opens MainActivity, anything else goes back to code input.
                ActivationActivity activity = (ActivationActivity) ((DispatchHolder) this.owner).state;
                String code = (String) this.second;
                try {
                    JSONObject json = new JSONObject((String) this.first);
                    if (!"success".equals(json.optString("status"))) {
                        ActivationActivity.resetWithError(activity, json.optString("message", "Kode aktivasi tidak valid"));
                        break;
                    }
                    // When the reply has no "data" object, the whole reply is saved as the
                    // activation data, so a flat reply still works.
                    JSONObject data = json.optJSONObject("data");
                    ActivationActivity.saveActivationData(activity, data != null ? data : json, code);
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    // Finishing removes the activation screen, so Back from MainActivity does not
                    // return to code input.
                    activity.finish();
                } catch (JSONException e) {
                    // Text that is not JSON calls showError, not resetWithError as a refused
                    // status does.
                    activity.showError("Respon server tidak valid");
                }
                break;
            }
            default:
                break;
        }
    }
}
