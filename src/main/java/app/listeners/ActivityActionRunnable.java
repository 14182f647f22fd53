/*
 * Runs one small MainActivity action chosen by kind, as a Runnable that can be posted. Kinds 0, 2
 * and 5 show an empty-playlist message, kind 4 shows a no-events message, and kinds 1, 3 and 6
 * turn loading off. Kind 7 refreshes the hero item, kind 8 focuses the first menu row, and every
 * other kind signs the user out.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.example.models.PlaylistModel;
import com.example.view.ActivationActivity;
import com.example.view.MainActivity;

public final class ActivityActionRunnable implements Runnable {
    private final MainActivity activity;
    private final int kind;

    public ActivityActionRunnable(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int flags0 = MainActivity.NO_FLAGS;
                this.activity.showMessage("Playlist kosong.");
                break;
            case 1:
                int flags1 = MainActivity.NO_FLAGS;
                this.activity.setLoading(false);
                break;
            case 2:
                int flags2 = MainActivity.NO_FLAGS;
                this.activity.showMessage("Playlist kosong.");
                break;
            case 3:
                int flags3 = MainActivity.NO_FLAGS;
                this.activity.setLoading(false);
                break;
            case 4:
                int flags4 = MainActivity.NO_FLAGS;
                this.activity.showMessage("Tidak ada event.");
                break;
            case 5:
                int flags5 = MainActivity.NO_FLAGS;
                this.activity.showMessage("Playlist kosong.");
                break;
            case 6:
                int flags6 = MainActivity.NO_FLAGS;
                this.activity.setLoading(false);
                break;
            case 7:
                // Shows the hero item only when a current playlist exists and either its type is
                // "tv" or its pl_type is "live", both compared ignoring case. Otherwise nothing
                // happens.
                PlaylistModel playlist = this.activity.currentPlaylist;
                if (playlist != null) {
                    if ("tv".equalsIgnoreCase(playlist.getType()) || "live".equalsIgnoreCase(this.activity.currentPlaylist.getPl_type())) {
                        this.activity.showHeroItem(this.activity.currentPlaylist);
                        break;
                    }
                }
                break;
            case 8:
                // Returns null when row 0 is not laid out yet, and in that case focus is left as
                // it is.
                RecyclerView.ViewHolder viewHolder = this.activity.menuRecyclerView.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                    break;
                }
                break;
            // Clears all secure prefs, opens ActivationActivity and finishes this activity so back
            // does not return here. Because apply is used, the cleared prefs are written
            // asynchronously.
            default:
                int flags7 = MainActivity.NO_FLAGS;
                SharedPreferences prefs = this.activity.openSecurePrefs();
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.clear();
                    editor.apply();
                }
                this.activity.startActivity(new Intent(this.activity, ActivationActivity.class));
                this.activity.finish();
                break;
        }
    }
}
