/*
 * Click handler for the settings screen, where the action chosen at construction picks the
 * behaviour. Actions 0, 1, 2 and 4 open external web or chat links, with a toast if nothing can
 * open them. Action 3 builds a logout confirmation dialog. Action 5 selects tab 0, and any other
 * value selects tab 1.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.example.view.SettingsActivity;
import com.cyderia.tv.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int flags;
        // Local alias for the activity that every branch uses.
        SettingsActivity this_synchronized = this.activity;

        switch (action) {
            case 0:
                flags = SettingsActivity.defaultFlags;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://streaming-portal.example"));
                // startActivity throws when no installed app handles the link; the catch turns
                // that into a short toast instead of a crash.
                try {
                    this_synchronized.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this_synchronized, "Gagal membuka Web Resmi", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                flags = SettingsActivity.defaultFlags;
                Intent intentExtend = new Intent(Intent.ACTION_VIEW, Uri.parse("https://streaming-portal.example/#pricing"));
                try {
                    this_synchronized.startActivity(intentExtend);
                } catch (Exception e) {
                    Toast.makeText(this_synchronized, "Gagal membuka tautan perpanjangan", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                flags = SettingsActivity.defaultFlags;
                Intent adminIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/620000000000"));
                try {
                    this_synchronized.startActivity(adminIntent);
                } catch (Exception e) {
                    Toast.makeText(this_synchronized, "Gagal membuka WhatsApp", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                flags = SettingsActivity.defaultFlags;

                // A new dialog is built on each click. Cancel dismisses it through
                // DismissDialogClickListener, and confirm passes the activity, action 3 and the
                // dialog to ActionClickListener.
                final Dialog logoutDialog = new Dialog(this_synchronized);
                logoutDialog.setContentView(R.layout.dialog_logout_custom);

                if (logoutDialog.getWindow() != null) {
                    logoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    logoutDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                final Button btnCancel = (Button) logoutDialog.findViewById(R.id.btn_dialog_cancel);
                Button btnConfirm = (Button) logoutDialog.findViewById(R.id.btn_dialog_confirm);

                btnCancel.setOnClickListener(new DismissDialogClickListener(logoutDialog, 1));
                btnConfirm.setOnClickListener(new ActionClickListener(this_synchronized, 3, logoutDialog));

                logoutDialog.show();

                // The focus request is posted to the button's queue, so it runs after show has
                // attached the views. Cancel therefore starts focused, and pressing select at once
                // does not confirm.
                btnCancel.post(new RequestFocusRunnable(btnCancel, 1));
                break;

            case 4:
                flags = SettingsActivity.defaultFlags;
                try {
                    String phoneNumber = "620000000000";
                    String message = "Halo Tim Dukungan, saya butuh bantuan terkait aplikasi Streamku.";
                    // Uri.encode escapes the spaces and punctuation in the message, so it survives
                    // as a single text query parameter.
                    String url = "https://wa.me/" + phoneNumber + "?text=" + Uri.encode(message);
                    Intent waIntent = new Intent(Intent.ACTION_VIEW);
                    waIntent.setData(Uri.parse(url));
                    this_synchronized.startActivity(waIntent);
                } catch (Exception e) {
                    Toast.makeText(this_synchronized, "Gagal membuka WhatsApp.", Toast.LENGTH_SHORT).show();
                }
                break;

            case 5:
                flags = SettingsActivity.defaultFlags;
                // Action 5 selects tab 0; every other unhandled action value, through the default
                // branch, selects tab 1.
                this_synchronized.selectTab(0);
                break;

            default:
                flags = SettingsActivity.defaultFlags;
                this_synchronized.selectTab(1);
                break;
        }
    }
}
