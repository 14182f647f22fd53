package app.listeners;

import android.widget.Toast;

import app.dispatch.DispatchHolder;

import com.example.view.ActivationActivity;
import com.example.view.SettingsActivity;

/**
 * Runnable posted with one owner, with kind choosing the action.
 */
public final class StatusRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public StatusRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 10:
                // EPG loaded (posted to the main thread): every registered screen redraws.
                for (app.core.StreamRefreshListener listener : ((app.epg.EpgManager) this.owner).listeners) {
                    listener.onStreamRefresh();
                }
                break;
            case 12: {
                // The verify answer could not be read.
                ActivationActivity activity = (ActivationActivity) ((DispatchHolder) this.owner).state;
                activity.showError("Gagal membaca respon server");
                break;
            }
            case 14: {
                // The server allows this device: the security dialog goes away.
                BaseSecureActivity activity = ((DetailsResultHandler) this.owner).activity;
                if (activity.securityDialog != null && activity.securityDialog.isShowing()) {
                    activity.securityDialog.dismiss();
                }
                break;
            }
            case 15: {
                // Account info request failed.
                SettingsActivity activity = ((SettingsRequestCallback) this.owner).activity;
                activity.setProgressVisible(false);
                Toast.makeText(activity, "Gagal memuat info akun. Periksa koneksi Anda.", Toast.LENGTH_LONG).show();
                break;
            }
            case 16: {
                // Device reset request failed: the user stays logged in.
                SettingsActivity activity = ((SettingsRequestCallback) this.owner).activity;
                activity.setProgressVisible(false);
                Toast.makeText(activity, "Gagal logout. Periksa koneksi Anda.", Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }
}
