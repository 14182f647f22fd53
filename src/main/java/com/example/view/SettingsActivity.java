/*
 * Settings screen with an account tab and an about tab. onCreate binds the views, attaches
 * SettingsClickListener and SettingsFocusListener instances keyed by small indices, shows the app
 * version and opens the account tab. The account rows are filled locally when the stored
 * is_manual_playlist flag is set. Otherwise the activation code and device id are posted to the
 * account-info endpoint, and SettingsRequestCallback handles the asynchronous reply. The public
 * view fields and the methods setProgressVisible, selectTab and logout are reachable by those
 * helper objects, which all receive this activity.
 */
package com.example.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.listeners.BaseSecureActivity;
import app.listeners.SettingsClickListener;
import app.listeners.SettingsFocusListener;
import app.listeners.SettingsRequestCallback;
import app.network.ApiService;

import app.network.ApiClient;
import com.example.utils.ApiKeys;
import com.cyderia.tv.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import security.SecurityUtils;

public class SettingsActivity extends BaseSecureActivity {

    /** Read by the listeners of this screen; no flags. */
    public static final int defaultFlags = 0;

    /**
     * Label and value views of the three info rows; each is found inside its own row layout in
     * onCreate and is null before that.
     */
    public TextView kodeLabel, kodeValue;
    public TextView expiryLabel, expiryValue;
    public TextView deviceLabel, deviceValue;

    public TextView appVersionText;

    /**
     * Tab headers and their content panels, which selectTab switches between.
     */
    public TextView tabAccount, tabAbout;
    public View accountContent, aboutContent;
    /**
     * May be null if the layout lacks it, which setProgressVisible checks before use.
     */
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 28, content may draw into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        setContentView(R.layout.activity_settings);

        // Only API 30 and later hide the system bars here; on older versions they stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = getWindow();
            window.setDecorFitsSystemWindows(false);
            if (window.getInsetsController() != null) {
                window.getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                window.getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }

        View btnTelegram = findViewById(R.id.btn_telegram_settings);
        View btnWa = findViewById(R.id.btn_whatsapp_settings);
        View btnExtend = findViewById(R.id.btn_extend_package);

        // These three buttons are optional in the layout, hence the null checks. Indices given to
        // SettingsClickListener: 0 Telegram, 1 extend package, 2 WhatsApp, 3 logout, 4 developer
        // link, 5 account tab, 6 about tab.
        if(btnTelegram != null) btnTelegram.setOnClickListener(new SettingsClickListener(this, 0));
        if(btnExtend != null) btnExtend.setOnClickListener(new SettingsClickListener(this, 1));
        if(btnWa != null) btnWa.setOnClickListener(new SettingsClickListener(this, 2));

        tabAccount = findViewById(R.id.tab_account);
        tabAbout = findViewById(R.id.tab_about);
        accountContent = findViewById(R.id.content_account);
        aboutContent = findViewById(R.id.content_about);
        progressBar = findViewById(R.id.settings_progress_bar);

        // Every row reuses the ids tv_label and tv_value, so lookups are scoped to the row view;
        // an activity-wide findViewById would return the first row's views each time. The row
        // itself is not null-checked, so it must exist in the layout.
        View rowKode = findViewById(R.id.row_kode);
        kodeLabel = rowKode.findViewById(R.id.tv_label);
        kodeValue = rowKode.findViewById(R.id.tv_value);
        kodeLabel.setText("Kode / Mode");

        View rowExpiry = findViewById(R.id.row_expiry);
        expiryLabel = rowExpiry.findViewById(R.id.tv_label);
        expiryValue = rowExpiry.findViewById(R.id.tv_value);
        expiryLabel.setText("Masa Aktif");

        View rowDevice = findViewById(R.id.row_device);
        deviceLabel = rowDevice.findViewById(R.id.tv_label);
        deviceValue = rowDevice.findViewById(R.id.tv_value);
        deviceLabel.setText("Perangkat Ini");

        // Unlike the three contact buttons, the logout button and developer link are not
        // null-checked, so a missing id throws here.
        Button btnLogout = findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(new SettingsClickListener(this, 3));

        appVersionText = findViewById(R.id.tv_app_name_version);
        TextView linkDev = findViewById(R.id.tv_developer_link);
        linkDev.setOnClickListener(new SettingsClickListener(this, 4));

        tabAccount.setOnClickListener(new SettingsClickListener(this, 5));
        tabAbout.setOnClickListener(new SettingsClickListener(this, 6));
        // The focus listeners use index 0 for the account tab and 1 for the about tab, the same
        // numbering selectTab uses.
        tabAccount.setOnFocusChangeListener(new SettingsFocusListener(this, 0));
        tabAbout.setOnFocusChangeListener(new SettingsFocusListener(this, 1));

        try {
            // The version name comes from the installed package; for example, version 2.1 shows
            // the app name followed by v2.1. If the lookup fails, only the name is shown.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionText.setText("Lumo Vision v" + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appVersionText.setText("Lumo Vision");
        }

        // Opens on the account tab; this call must follow the assignment of the tab and content
        // fields, which selectTab dereferences.
        selectTab(0);

        // --- LOGIC ADAPTASI MODE MANUAL ---
        SharedPreferences prefs = openSecurePrefs();
        // Without preferences, nothing fills the value rows and no request is sent.
        if (prefs != null) {
            // The flag defaults to false, so an absent key takes the online path.
            boolean isManualMode = prefs.getBoolean("is_manual_playlist", false);

            if (isManualMode) {
                // === MODE MANUAL ===
                // Tampilkan info statis, jangan hit API
                kodeValue.setText("MANUAL PLAYLIST");
                // Manual mode fills all three rows locally and makes no network call.
                expiryValue.setText("Unlimited (Lokal)");
                deviceValue.setText(SecurityUtils.getDeviceName());
            } else {
                // === MODE NORMAL (ONLINE) ===
                setProgressVisible(true);
                // A missing activation code is sent as an empty string; the request is not
                // skipped.
                String activationCode = prefs.getString("activation_code", "");
                String deviceId = SecurityUtils.getDeviceId(this);

                JSONObject json = new JSONObject();
                try {
                    json.put("code", activationCode);
                    json.put("device_id", deviceId);
                } catch (JSONException e) { return; }

                String jsonBodyString = json.toString();
                // With code ABC and device id D1 the body is {"code":"ABC","device_id":"D1"}, sent
                // as UTF-8 JSON.
                RequestBody body = RequestBody.create(jsonBodyString, MediaType.parse("application/json; charset=utf-8"));

                ApiService service = ApiClient.with(this).create();
                ApiKeys apiKeys = new ApiKeys();

                // enqueue returns at once, so onCreate ends with the progress bar still shown;
                // SettingsRequestCallback, built with this activity and index 0, receives the
                // reply.
                service.postSession(apiKeys.getEndpointAccountInfo(), body).enqueue(new SettingsRequestCallback(this, 0));
            }
        }
    }

    /**
     * GONE also removes the bar from the layout, unlike INVISIBLE.
     */
    public final void setProgressVisible(boolean visible) {
        if (progressBar != null) progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Both tabs are reset first, then the chosen one is highlighted in white and its panel shown.
     * For example, selectTab(1) shows only the about panel, and any index other than 0 or 1 leaves
     * both panels hidden.
     */
    public final void selectTab(int index) {
        Resources resources = getResources();
        int colorSecondary = resources.getColor(R.color.atv_text_secondary);
        int colorWhite = resources.getColor(R.color.white);
        tabAccount.setSelected(false); tabAbout.setSelected(false);
        tabAccount.setTextColor(colorSecondary); tabAbout.setTextColor(colorSecondary);
        accountContent.setVisibility(View.GONE); aboutContent.setVisibility(View.GONE);
        if (index == 0) { tabAccount.setSelected(true); tabAccount.setTextColor(colorWhite); accountContent.setVisibility(View.VISIBLE); }
        else if (index == 1) { tabAbout.setSelected(true); tabAbout.setTextColor(colorWhite); aboutContent.setVisibility(View.VISIBLE); }
    }

    /**
     * Hides the progress bar, then wipes the stored preferences. When an activation code is
     * stored, that code is kept and is_activated is set to false; when none is stored, everything
     * is cleared, including is_manual_playlist.
     */
    public final void logout() {
        setProgressVisible(false);
        SharedPreferences prefs = openSecurePrefs();
        if (prefs != null) {
            String activationCode = prefs.getString("activation_code", "");
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            if (!activationCode.isEmpty()) {
                editor.putString("activation_code", activationCode);
                editor.putBoolean("is_activated", false);
            }
            // apply updates the in-memory preferences immediately and writes to disk
            // asynchronously, so the next screen already sees the cleared values.
            editor.apply();
        }
        Intent intent = new Intent(this, ActivationActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the current task, so Back from the
        // activation screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
