/*
 * OkHttp interceptor that rejects every request when its configured base URL carries a
 * security-failure marker. It then reads encrypted preferences for a whitelist flag and a session
 * token, and it may refuse the request while a VPN is active. Otherwise it rewrites the request
 * with session, device and client headers before passing it on. Every failure leaves intercept as
 * the original Throwable, unwrapped, through rethrowUnchecked.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme;
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme;
import androidx.security.crypto.MasterKey;
import androidx.security.crypto.MasterKey.KeyScheme;

import app.listeners.BaseSecureActivity;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

import security.SecurityUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class DeviceSecurityInterceptor implements Interceptor {
    public final Context context;
    public final String baseUrl;

    public DeviceSecurityInterceptor(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        this.context = context;
    }

    @Override
    public final Response intercept(Chain chain) {
        try {
            Context context = this.context;
            String baseUrl = this.baseUrl;
            boolean contains = baseUrl.contains("404_SEC_DEBUG_CRC_");
            String sessionToken = "";
            // the base URL carries markers of failed security checks
            if (contains) {
                // The marker is matched anywhere in the URL, but only the exact full prefix is
                // removed, so the message carries whatever text follows it.
                String crc = baseUrl.replace("https://google.com/404_SEC_DEBUG_CRC_", "");
                throw new IOException("CRC ANDA ADALAH: " + crc);
            }
            if (baseUrl.contains("404_SEC_VPN")) {
                throw new IOException("Akses Ditolak: VPN Terdeteksi! Mohon matikan VPN.");
            }
            if (baseUrl.contains("404_SEC_ADB")) {
                throw new IOException("Akses Ditolak: USB Debugging Aktif! Mohon matikan di Developer Options.");
            }
            if (baseUrl.contains("404_SEC_FRIDA")) {
                throw new IOException("Akses Ditolak: Terdeteksi tool hacking (Frida)!");
            }
            if (baseUrl.contains("404_SEC_HOOK")) {
                throw new IOException("Akses Ditolak: Perangkat Root/Hooking Framework terdeteksi!");
            }
            if (baseUrl.contains("404_SEC_TAMPER")) {
                throw new IOException("Aplikasi Rusak/Dimodifikasi (Integrity Check Failed). Silakan install versi resmi.");
            }
            // When several markers occur, the first match in this order decides the message.
            if (baseUrl.contains("404_not_found")) {
                throw new IOException("Koneksi Ditolak: Keamanan Sistem.");
            }
            SharedPreferences prefs;
            // The encrypted preferences are rebuilt on every request. If that fails, prefs stays
            // null, which means not whitelisted and an empty session token rather than an aborted
            // request.
            try {
                MasterKey.Builder keyBuilder = new MasterKey.Builder(context.getApplicationContext());
                keyBuilder.setKeyScheme(KeyScheme.AES256_GCM);
                MasterKey masterKey = keyBuilder.build();
                prefs = EncryptedSharedPreferences.create(context.getApplicationContext(), BaseSecureActivity.PREFS_FILE, masterKey, PrefKeyEncryptionScheme.AES256_SIV, PrefValueEncryptionScheme.AES256_GCM);
            } catch (GeneralSecurityException | IOException e) {
                Log.e("RetrofitConfig", "Failed to get EncryptedSharedPreferences", e);
                prefs = null;
            }
            boolean whitelisted = prefs != null && prefs.getBoolean("is_device_whitelisted", false);
            // flag 2: the app is a debuggable build
            boolean debuggable = (context.getApplicationInfo().flags & 2) != 0;
            Request request = chain.request();
            HttpUrl httpUrl = request.url();
            Headers headers = request.headers();
            String path = httpUrl.toString();
            // These three endpoints skip the VPN check; they are matched as substrings anywhere in
            // the full URL, query included.
            boolean exempt = path.contains("/flag_device.php") || path.contains("/reset_device.php")
                    || path.contains("/get_account_info.php");
            // The VPN check runs only when none of the three exemptions applies: the device isn't
            // whitelisted, the path isn't exempt, and the build isn't debuggable.
            if (!whitelisted && !exempt && !debuggable && SecurityUtils.isVpnActive(context)) {
                throw new IOException("Security Violation: VPN is Active (Java Check).");
            }
            if (prefs != null) {
                sessionToken = prefs.getString("session_token", "");
            }
            String deviceId = SecurityUtils.getDeviceId(context);
            // The marker is removed before sending, so the server never receives it.
            boolean external = headers.get("Is-External") != null;
            Request.Builder builder = request.newBuilder();
            builder.removeHeader("Is-External");
            // external hosts get no session or device headers
            if (!external) {
                // header() replaces any existing value, and an empty token is still sent when
                // preferences were unavailable.
                builder.header("X-Session-Token", sessionToken);
                builder.header("X-Device-ID", deviceId);
                builder.header("Client", "Demo Stream PLUS");
            }
            // This checks the original headers, so a User-Agent supplied by the caller, as the
            // ApiService methods do, is kept.
            if (headers.get("User-Agent") == null) {
                builder.header("User-Agent", "Demo Stream/2.1 (Android TV)");
            }
            builder.method(request.method(), request.body());
            return chain.proceed(builder.build());
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so a checked exception escapes a method that doesn't
     * declare it. The method never returns; the RuntimeException return type only lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
