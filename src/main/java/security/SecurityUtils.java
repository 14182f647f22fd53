package security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import com.example.utils.ApiKeys;

/**
 * Device facts and the VPN check shared by every screen. prepare(Context) keeps the application
 * context for the callers that ask without one.
 */
public final class SecurityUtils {

    private static Context appContext;

    private SecurityUtils() {}

    public static void prepare(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    /**
     * True when the active network carries the VPN transport.
     */
    public static boolean isVpnActive(Context context) {
        prepare(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        Network network = cm.getActiveNetwork();
        if (network == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static String getDeviceId(Context context) {
        prepare(context);
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * Uses the context kept by prepare(Context) or by an earlier getDeviceId(Context).
     */
    public static String getDeviceId() {
        return appContext != null ? getDeviceId(appContext) : "";
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The name the user gave the device, or its model when none is set.
     */
    public static String getDeviceName() {
        String name = appContext != null ? Settings.Global.getString(appContext.getContentResolver(), Settings.Global.DEVICE_NAME) : null;
        return (name != null && !name.isEmpty()) ? name : getDeviceModel();
    }

    /**
     * The native checks live in ApiKeys' library.
     */
    public static final class NativeSecurityChecks {
        private NativeSecurityChecks() {}

        public static boolean isAdbEnabledNative(Context context) {
            return new ApiKeys().isAdbEnabledNative(context);
        }
    }
}
