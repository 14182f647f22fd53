/*
 * Abstract activity base that runs environment checks and reacts to a failed check by showing a
 * blocking dialog and posting a report. onCreate checks for an active VPN and returns early if one
 * is found. Otherwise it tests for Xposed in three ways and, unless the app is debuggable, checks
 * for ADB through native code. onResume checks the VPN again and registers a VpnNetworkCallback
 * for VPN-transport networks, and onPause unregisters it. Reports take the activation code from
 * the encrypted preferences that openSecurePrefs opens, add device details, and send them through
 * the API client. Subclasses share connectivityManager, networkCallback and the violationReported
 * flag with these steps.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.network.ApiClient;
import app.network.ApiService;

import com.example.utils.ApiKeys;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme;
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme;
import androidx.security.crypto.MasterKey;
import androidx.security.crypto.MasterKey.KeyScheme;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import security.SecurityUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSecureActivity extends FragmentActivity {

    /**
     * Log tag for every message this class writes, except the native-call failure in onCreate,
     * which logs under its own tag.
     */
    private static final String TAG = "BaseActivitySecurity";
    /** The one encrypted preferences file every opener uses. */
    public static final String PREFS_FILE = "secure_prefs";
    /**
     * handleViolation shows the security dialog only while this is false. It is public, so a
     * subclass or callback can set it to stop further dialogs.
     */
    public boolean violationReported = false;

    /**
     * Assigned in onCreate only after the VPN and Xposed checks. If onCreate returned early
     * because of a VPN, this stays null, and onResume then returns before registering any
     * callback.
     */
    public ConnectivityManager connectivityManager;
    /**
     * Replaced on every onResume, so onPause unregisters the callback from the most recent resume.
     */
    public VpnNetworkCallback networkCallback;
    public AlertDialog securityDialog;

    /**
     * Builds a JSON object with four fields (code, device_id, device_model, reason) and posts it
     * asynchronously to the account endpoint. It returns without sending if the encrypted
     * preferences cannot be opened or a field cannot be put. The reply goes to a
     * DetailsResultHandler bound to this activity.
     */
    public final void reportToServer(String violationType) {
        SharedPreferences sharedPref = openSecurePrefs();
        if (sharedPref == null) return;

        // With no stored activation code, the report carries an empty string rather than skipping
        // the field.
        String activationCode = sharedPref.getString("activation_code", "");
        String deviceId = SecurityUtils.getDeviceId(this);
        String deviceModel = SecurityUtils.getDeviceModel();

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("code", activationCode);
            jsonBody.put("device_id", deviceId);
            jsonBody.put("device_model", deviceModel);
            jsonBody.put("reason", violationType);
        } catch (JSONException e) {
            Log.e(TAG, "JSON Error", e);
            return;
        }

        // The serialized object becomes the request body, sent with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(jsonBody.toString(), MediaType.parse("application/json; charset=utf-8"));

        ApiService api = ApiClient.with(this).create();
        // The first argument to postAccount comes from ApiKeys; its value is not visible here.
        Call call = api.postAccount(new ApiKeys().getEndpointFlag(), body);

        // enqueue returns at once and the request runs asynchronously, so callers continue before
        // any reply arrives.
        call.enqueue(new DetailsResultHandler(this));
    }

    /**
     * Builds or loads a master key with the AES-256-GCM scheme and opens PREFS_FILE. Key names use
     * AES-256-SIV, which is deterministic, so the same name always finds the same entry; values
     * use AES-256-GCM. It returns null after logging when the keystore or file fails, so every
     * caller must check for null.
     */
    public final SharedPreferences openSecurePrefs() {
        try {
            MasterKey.Builder spec = new MasterKey.Builder(getApplicationContext());
            spec.setKeyScheme(KeyScheme.AES256_GCM);
            return EncryptedSharedPreferences.create(
                    getApplicationContext(),
                    PREFS_FILE,
                    spec.build(),
                    PrefKeyEncryptionScheme.AES256_SIV,
                    PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            Log.e(TAG, "Failed to get EncryptedSharedPreferences", e);
            return null;
        }
    }

    /**
     * Logs the reason and reports it to the server. While violationReported is false, it also
     * shows the security dialog for the same reason.
     */
    public final void handleViolation(String reason) {
        Log.e(TAG, "SECURITY VIOLATION DETECTED: " + reason);

        reportToServer(reason);

        if (!violationReported) {
            showSecurityDialog(reason);
        }

        if (!violationReported) {
            showSecurityDialog(reason);
            reportToServer(reason);
        }

    }

    /**
     * Picks the dialog text by testing the reason for substrings in a fixed order, and the first
     * match wins. For example, "VPN Active" gives NET_SEC_VPN and "ADB Enabled" gives DEV_SEC_ADB.
     * "XPOSED FRAMEWORK DETECTED" matches none of the tested substrings, so it gets GEN_SEC_FAIL
     * with the reason appended in parentheses.
     */
    public final void showSecurityDialog(String reason) {
        String title, message, errorCode;

        if (reason.contains("VPN")) {
            title = "KONEKSI VPN TERDETEKSI";
            message = "Demi keamanan konten, akses melalui VPN tidak diizinkan. Mohon matikan VPN Anda.";
            errorCode = "Error Code: NET_SEC_VPN";
        } else if (reason.contains("USB") || reason.contains("ADB")) {
            title = "USB DEBUGGING AKTIF";
            message = "Mode Pengembang (ADB) terdeteksi. Mohon nonaktifkan USB Debugging di pengaturan.";
            errorCode = "Error Code: DEV_SEC_ADB";
        } else if (reason.contains("Rusak") || reason.contains("Modifikasi") || reason.contains("Tamper") || reason.contains("Integrity")) {
            title = "Aplikasi Telah Dimodifikasi";
            message = "Sistem mendeteksi perubahan ilegal pada file aplikasi (Mod/Crack). Mohon unduh versi resmi.";
            errorCode = "Error Code: SEC_INTEGRITY_FAIL";
        } else if (reason.contains("Frida") || reason.contains("Hook") || reason.contains("Root")) {
            title = "LINGKUNGAN TIDAK AMAN";
            message = "Terdeteksi alat hacking atau perangkat Rooted yang membahayakan keamanan.";
            errorCode = "Error Code: ENV_SEC_RISK";
        } else {
            title = "AKSES DIBATASI";
            // Only the fallback branch puts the raw reason into the message the user sees.
            message = "Perangkat Anda tidak memenuhi standar keamanan. (" + reason + ")";
            errorCode = "Error Code: GEN_SEC_FAIL";
        }

        // Posting through runOnUiThread lets this method be called from any thread; the dialog is
        // still built on the main thread.
        runOnUiThread(new SecurityDialogRunnable(this, title, message, errorCode, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here also skips the Xposed and ADB checks, the keep-screen-on flag and the
        // connectivityManager assignment. As a result, later onResume calls stop at their null
        // check.
        if (SecurityUtils.isVpnActive(this)) {
            Toast.makeText(this, "Playback Ditolak: VPN Aktif", Toast.LENGTH_LONG).show();
            showSecurityDialog("VPN Active");
            return;
        }

        // Xposed is detected by system property, by its frames in our stack, or by its loadable bridge class
        String systemProp = System.getProperty("xposed.active");
        // Any value of the property counts as a detection, whatever its content.
        boolean xposedDetected = systemProp != null;

        if (!xposedDetected) {
            try {
                // Throwing and catching at once captures the current call stack. If a hooking
                // bridge sits in this call chain, its frames show up in the trace.
                throw new Exception("Xposed Detection");
            } catch (Exception e) {
                for (StackTraceElement element : e.getStackTrace()) {
                    if (element.getClassName().contains("de.robv.android.xposed.XposedBridge")) {
                        xposedDetected = true;
                        break;
                    }
                }
            }
        }

        if (!xposedDetected) {
            try {
                // Passing false for initialize loads the class without running its static
                // initializers. ClassNotFoundException leaves the flag false.
                Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
                xposedDetected = true;
            } catch (ClassNotFoundException ignored) {}
        }

        if (xposedDetected) {
            handleViolation("XPOSED FRAMEWORK DETECTED");
        }

        // The window flag keeps the display on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isInitialAdbEnabled = false;
        int appFlags = getApplicationInfo().flags;
        // FLAG_DEBUGGABLE is set in debuggable builds, so development builds skip the ADB check
        // entirely.
        boolean isDebuggable = (appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        if (isDebuggable) {
            Log.d(TAG, "Development Mode: ADB Check Skipped.");
        } else {
            try {
                // If the native library is not loaded, UnsatisfiedLinkError is caught and logged,
                // and ADB is treated as disabled.
                isInitialAdbEnabled = SecurityUtils.NativeSecurityChecks.isAdbEnabledNative(this);
            } catch (UnsatisfiedLinkError e) {
                Log.e("SecurityUtils", "Gagal memanggil native library (ADB Check)", e);
            }

            if (isInitialAdbEnabled) {
                Log.w(TAG, "Initial Check: ADB Enabled detected. Reporting to server...");
                handleViolation("ADB Enabled");
            }
        }

    }

    /**
     * Checks for a VPN again and shows the dialog, then unregisters the callback.
     * unregisterNetworkCallback throws if the callback is not registered; that case is caught and
     * logged so pausing continues.
     */
    @Override
    public void onPause() {
        super.onPause();


        if (SecurityUtils.isVpnActive(this)) {
            Toast.makeText(this, "Playback Ditolak: VPN Aktif", Toast.LENGTH_LONG).show();
            showSecurityDialog("VPN Active");
        }

        if (connectivityManager != null && networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                Log.e(TAG, "Error unregistering network callback", e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();



        if (SecurityUtils.isVpnActive(this)) {
            Toast.makeText(this, "Playback Ditolak: VPN Aktif", Toast.LENGTH_LONG).show();
            showSecurityDialog("VPN Active");
            return;
        }

        if (connectivityManager == null) return;

        if (SecurityUtils.isVpnActive(this)) {
            handleViolation("VPN Active");
            return;
        }

        // The request matches networks with VPN transport. NOT_VPN is removed because a default
        // request includes that capability, which would exclude VPN networks.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build();

        // A new callback is created on every resume and stored, so the matching onPause
        // unregisters this instance.
        networkCallback = new VpnNetworkCallback(1, this);

        try {
            connectivityManager.registerNetworkCallback(request, networkCallback);
        } catch (Exception e) {
            Log.e(TAG, "Error registering VPN callback", e);
        }
    }
}
