/*
 * Runs the app's activation screen: it fills in a saved code and either opens MainActivity
 * directly, re-verifies a stored code, or shows the code entry form. onCreate reads two flags from
 * the secure preferences, "is_activated" and "is_manual_playlist", to pick the path. verifyCode
 * posts the code with this device's id and model, and its reply goes to a DispatchHolder. The
 * static saveActivationData and resetWithError take the activity as an argument, so callback code
 * outside this class can store a verified reply or clear the state and return to the form.
 * setVerifying picks which views are shown; setLoading blocks input while a request is running.
 */
package com.example.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.network.ApiClient;
import com.example.utils.ApiKeys;
import com.cyderia.tv.R;

import app.dispatch.DispatchHolder;

import helper.ActivationHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.network.ApiService;

import security.SecurityUtils;

import app.listeners.ActivationClickListener;
import app.listeners.BaseSecureActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity untuk proses aktivasi aplikasi
 */
public class ActivationActivity extends BaseSecureActivity {

    public static final int INITIAL_STATE = 0;
    /**
     * Set back to false each time setVerifying(false) shows the form.
     */
    public boolean verifying = false;

    /**
     * These are public so code that is given this activity, such as the click listeners, can reach
     * the views; they are null until onCreate binds them.
     */
    public EditText codeInput, playlistUrlInput, playlistNameInput;
    public Button activateButton;
    public TextView switchModeText, titleText, subtitleText;
    public ProgressBar progressBar;
    public View contactContainer;

    public ActivationHelper activationHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A value of 1 is the platform's short-edges cutout mode, so the full-screen layout can
        // extend into a display cutout on API 28+.
        if (Build.VERSION.SDK_INT >= 28) getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
        setContentView(R.layout.activity_activation);

        hideSystemBars();
        activationHelper = new ActivationHelper(this);

        codeInput = findViewById(R.id.edit_text_code);
        playlistNameInput = findViewById(R.id.edit_text_playlist_name);
        playlistUrlInput = findViewById(R.id.edit_text_playlist_url);
        activateButton = findViewById(R.id.button_activate);
        switchModeText = findViewById(R.id.btn_switch_mode);
        
        titleText = findViewById(R.id.tv_title);
        subtitleText = findViewById(R.id.tv_subtitle);
        progressBar = findViewById(R.id.progress_bar_activation);
        contactContainer = findViewById(R.id.contact_container);

        // All four listeners get this activity and a different index, 0 to 3: activate, switch
        // mode, website and renew.
        activateButton.setOnClickListener(new ActivationClickListener(this, 0));
        switchModeText.setOnClickListener(new ActivationClickListener(this, 1));
        View btnWebsite = findViewById(R.id.btn_web_resmi);
        View btnPerpanjang = findViewById(R.id.btn_perpanjang);

        btnWebsite.setOnClickListener(new ActivationClickListener(this, 2));
        btnPerpanjang.setOnClickListener(new ActivationClickListener(this, 3));

        // openSecurePrefs can return null, and then the field is left empty; the "" default also
        // leaves it blank when no code has been saved.
        SharedPreferences prefs = openSecurePrefs();
        if (prefs != null) {
            String savedCode = prefs.getString("activation_code", "");
            if (!savedCode.isEmpty()) {
                codeInput.setText(savedCode);
            }
        }
        SharedPreferences checkPrefs = openSecurePrefs();
        // The manual-playlist check comes first, so a manual setup never re-verifies a code;
        // finish() and return stop the form code below from running on a closing activity.
        if (checkPrefs != null && checkPrefs.getBoolean("is_activated", false)) {
            
            // Cek mode
            if (checkPrefs.getBoolean("is_manual_playlist", false)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }

            // Mode Activation Code: Ambil kode yang tersimpan, verifikasi ulang
            String storedCode = checkPrefs.getString("activation_code", null);
            
            // A null or empty stored code is treated like missing data and shows the form instead
            // of sending a request.
            if (storedCode != null && !storedCode.isEmpty()) {
                setVerifying(true);
                verifyCode(storedCode);
            } else {
                // Data korup/hilang, minta aktivasi ulang
                setVerifying(false);
            }
        } else {
            // Masuk ke State 0 (Manual Input)
            setVerifying(false);
        }
    }
    /**
     * Shows the loading state first, so the inputs are disabled while the request is running; the
     * body looks like {"code":…, "device_id":…, "device_model":…}.
     */
    public final void verifyCode(String code) {
        setLoading(true);

        String deviceId = SecurityUtils.getDeviceId(this);
        String deviceModel = SecurityUtils.getDeviceModel();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("code", code);
            jsonBody.put("device_id", deviceId);
            jsonBody.put("device_model", deviceModel);
        } catch (JSONException e) {
            // showError turns loading back off, so a failed build never leaves the screen stuck on
            // the spinner.
            showError("Gagal membuat request");
            return;
        }

        RequestBody body = RequestBody.create(jsonBody.toString(), MediaType.parse("application/json; charset=utf-8"));
        ApiService api = ApiClient.with(this).create();
        // The call is queued and returns at once; the original code goes into the holder with the
        // request, so whatever handles the reply knows which code was sent.
        api.postDevice(new ApiKeys().getEndpointVerify(), body).enqueue(new DispatchHolder(this, 7, code));
    }

    /**
     * Returns without writing anything when the secure prefs can't be opened; otherwise it marks
     * the app as activated with a code (not a manual playlist) and stores the code, playlist URL,
     * expiry and token from the reply.
     */
    public static void saveActivationData(ActivationActivity activity, JSONObject jsonResponse, String originalCode) {
        SharedPreferences prefs = activity.openSecurePrefs();
        if (prefs == null) return;

        SharedPreferences.Editor editor = prefs.edit();
        
        // Hanya nama key yang dicatat, bukan nilainya
        android.util.Log.e("ActivationActivity", "DECRYPTED JSON keys: " + jsonResponse.names());

        editor.putBoolean("is_activated", true);
        editor.putBoolean("is_manual_playlist", false);
        editor.putString("activation_code", originalCode);
        
        // Ambil data mentah
        String url = jsonResponse.optString("playlists_url", "");
        // Missing keys fall back to defaults: "" for the URL and "N/A" for the expiry.
        String validUntil = jsonResponse.optString("valid_until", "N/A");
        
        // Ambil token dari key 'session_token' ATAU 'token'
        String token = jsonResponse.optString("session_token", "");
        
        // Fallback: Jika session_token kosong, coba key 'token'
        if (token.isEmpty()) {
            // For example, a reply of {"token":"abc"} with no "session_token" gives "abc"; if
            // neither key is present, the token stays "".
            token = jsonResponse.optString("token", "");
        }

        // Validasi Token
        if (token.isEmpty()) {
            android.util.Log.e("ActivationActivity", "FATAL: Session Token tidak ditemukan di respon server!");
            // Tampilkan toast agar user/developer tahu
            Toast.makeText(activity, "Error: Server tidak mengirim Token Sesi", Toast.LENGTH_LONG).show();
        } else {
            android.util.Log.d("ActivationActivity", "Session Token Disimpan");
        }

        // Saving still goes ahead with an empty token; the only sign of a missing token is the log
        // line and the toast above.
        editor.putString("playlists_url", url);
        editor.putString("valid_until", validUntil);
        editor.putString("session_token", token); // Simpan token apapun yang didapat
        
        // Gunakan commit() untuk jaminan penulisan segera
        boolean success = editor.commit(); 
        android.util.Log.d("ActivationActivity", "Data Saved to Prefs: " + success);
        
        editor.apply();
    }

    /**
     * Reads activation_code before clearing the prefs, then writes only that key back, so
     * {is_activated, activation_code:"X", session_token} becomes {activation_code:"X"}. The form
     * then opens with "X" filled in.
     */
    public static void resetWithError(ActivationActivity activity, String error) {
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        SharedPreferences prefs = activity.openSecurePrefs();
        if (prefs != null) {
            String lastCode = prefs.getString("activation_code", "");
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
            if (!lastCode.isEmpty()) {
                editor = prefs.edit();
                editor.putString("activation_code", lastCode);
                editor.apply();
            }
        }
        // setVerifying runs before setLoading, so setLoading has the last word on the spinner and
        // on re-enabling the inputs.
        activity.setVerifying(false); // Balik ke State 0
        activity.setLoading(false);
    }

    /**
     * Like resetWithError, but the stored preferences are left as they are.
     */
    public final void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        setVerifying(false); // Kembali ke State Awal jika error
        setLoading(false);
    }

    public final void hideSystemBars() {
        // API 30+ hides the bars through the insets controller and lets a swipe show them for a
        // short time; older versions use the deprecated immersive-sticky flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            if (getWindow().getInsetsController() != null) {
                getWindow().getInsetsController().hide(android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars());
                getWindow().getInsetsController().setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Only changes enabled state and the spinner, subtitle and contact views; which inputs are
     * visible is up to setVerifying.
     */
    public final void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // contactContainer is null-checked here and in setVerifying, while the other views are
        // used without a check.
        if (contactContainer != null) contactContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        subtitleText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        activateButton.setEnabled(!isLoading);
        codeInput.setEnabled(!isLoading);
        switchModeText.setEnabled(!isLoading);
    }

    /**
     * The true branch hides every input and shows only the title "Verifying..." and the spinner;
     * the false branch shows the code-only form.
     */
    public final void setVerifying(boolean isVerifying) {
        if (isVerifying) {
            codeInput.setVisibility(View.GONE);
            playlistUrlInput.setVisibility(View.GONE);
            playlistNameInput.setVisibility(View.GONE);
            activateButton.setVisibility(View.GONE);
            switchModeText.setVisibility(View.GONE);
            if (contactContainer != null) contactContainer.setVisibility(View.GONE);
            titleText.setText("Verifying...");
            subtitleText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            verifying = false;
            titleText.setText("Application Activation");
            subtitleText.setText("Silakan Masukan Kode Demo App");
            subtitleText.setVisibility(View.VISIBLE);
            
            // Hanya input kode yang ditampilkan, input playlist disembunyikan
             codeInput.setVisibility(View.VISIBLE);
             playlistUrlInput.setVisibility(View.GONE);
             playlistNameInput.setVisibility(View.GONE);

            activateButton.setVisibility(View.VISIBLE);
            switchModeText.setVisibility(View.VISIBLE);
            if (contactContainer != null) contactContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bars again when focus comes back, since they can reappear after a swipe or when
     * another window takes focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) hideSystemBars();
    }
}
