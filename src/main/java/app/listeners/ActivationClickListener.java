/*
 * Handles the clicks on the activation screen. The action number fixed at construction picks the
 * behaviour: 0 submits, 1 switches between code entry and manual playlist entry, and 2 or any
 * other value opens one of two web pages. The submit path reads the activity's shared verifying
 * flag, which the switch path flips. So the same button either checks an activation code or saves
 * a manual playlist.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import helper.ActivationHelper;
import security.SecurityUtils;
import com.example.view.ActivationActivity;
import com.example.view.MainActivity;

public final class ActivationClickListener implements View.OnClickListener {
    public final ActivationActivity activity; public final int action;
    public ActivationClickListener(ActivationActivity activity, int action) {
        this.activity = activity; this.action = action;
    }
    @Override public final void onClick(View v) {
        switch(action) {
            case 0: // Login Button
                // verifying is true while the playlist fields are shown (see the switch case), so
                // this branch saves a manual playlist instead of checking a code.
                if (activity.verifying) {
                    String name = activity.playlistNameInput.getText().toString().trim();
                    String url = activity.playlistUrlInput.getText().toString().trim();
                    if (name.isEmpty()) name = "Playlist Saya";
                    if (url.isEmpty() || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                        Toast.makeText(activity, "URL harus valid (http/https)", Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPreferences prefs = activity.openSecurePrefs();
                        // When openSecurePrefs returns null, nothing is saved and no message
                        // appears, so the screen simply stays as it is.
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            // These preferences mark the app as activated in manual mode with no
                            // expiry and keep the playlist URL; apply writes them asynchronously.
                            editor.putBoolean("is_activated", true); editor.putBoolean("is_manual_playlist", true); editor.putString("playlists_url", url);
                            editor.putString("activation_code", "MANUAL_MODE"); editor.putString("valid_until", "Unlimited"); editor.apply();
                            ActivationHelper activationHelper = activity.activationHelper;
                            ContentValues values = new ContentValues();
                            values.put("name", name); values.put("url", url); values.put("type", "live");
                            // added_date is stored in epoch milliseconds, and the type is always
                            // live for a manual entry.
                            values.put("added_date", System.currentTimeMillis());
                            activationHelper.database.insert("manual_playlist", null, values);
                            // Finishing the activation screen after starting the main one keeps
                            // Back from returning to it.
                            activity.startActivity(new Intent(activity, MainActivity.class)); activity.finish();
                        }
                    }
                } else {
                   // An active VPN stops code entry before the input is even read, and the
                   // security dialog is shown instead.
                   if (SecurityUtils.isVpnActive(activity)) { activity.showSecurityDialog("VPN Active"); return; }
                   String code = activity.codeInput.getText().toString().trim();
                   if (code.isEmpty()) Toast.makeText(activity, "Silakan masukkan kode aktivasi", Toast.LENGTH_SHORT).show();
                   else activity.verifyCode(code);
                }
                break;
            case 1: // Switch Mode
                // Flipping the flag here is what makes the next press of the main button take the
                // other branch of case 0.
                activity.verifying = !activity.verifying;
                if (activity.verifying) {
                    activity.titleText.setText("Input Playlist"); activity.subtitleText.setText("Enter Your M3U Name & URL");
                    activity.codeInput.setVisibility(View.GONE); activity.playlistNameInput.setVisibility(View.VISIBLE); activity.playlistUrlInput.setVisibility(View.VISIBLE);
                    activity.activateButton.setText("Save Playlist"); activity.switchModeText.setText("Return to Code Input");
                    activity.playlistNameInput.requestFocus();
                } else {
                    activity.titleText.setText("Application Activation"); activity.subtitleText.setText("Silakan Masukan Kode Lumora");
                    activity.codeInput.setVisibility(View.VISIBLE); activity.playlistNameInput.setVisibility(View.GONE); activity.playlistUrlInput.setVisibility(View.GONE);
                    activity.activateButton.setText("LOGIN");
                    activity.switchModeText.setText("Input Playlist"); activity.codeInput.requestFocus();
                }
                break;
            case 2: // Website 1
                // If no app can open the link, the exception is caught and reported with a toast
                // instead of ending the screen.
                try { activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lumora.example"))); }
                catch (Exception e) { Toast.makeText(activity, "Tidak dapat membuka Website", Toast.LENGTH_SHORT).show(); }
                break;
            // Any action value other than 0, 1 or 2 lands here.
            default: // Website 2
                try { activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lumora.example/#pricing"))); }
                catch (Exception e) { Toast.makeText(activity, "Tidak dapat membuka halaman", Toast.LENGTH_SHORT).show(); }
                break;
        }
    }
}
