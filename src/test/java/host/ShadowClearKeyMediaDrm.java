package host;

import android.media.MediaDrm;
import android.os.PersistableBundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain ClearKey MediaDrm, as the device has one: it opens sessions, answers a key request (the init data's
 * key ids as ClearKey's JSON request) and takes the key response, which {@link #keySets} records as the CDM
 * received it. Registered in robolectric.properties.
 */
@Implements(MediaDrm.class)
public class ShadowClearKeyMediaDrm {
    /** The key responses given to a session, as text, in the order they came (a test clears it). */
    public static final List<String> keySets = new CopyOnWriteArrayList<>();
    private static int sessions;

    @Implementation
    protected static boolean isCryptoSchemeSupportedNative(byte[] uuid, String mimeType, int securityLevel) {
        return true;
    }

    @Implementation
    protected void native_setup(Object mediaDrmThis, byte[] uuid, String appPackageName) {
    }

    @Implementation
    protected byte[] openSessionNative(int level) {
        return ("session-" + ++sessions).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected void closeSessionNative(byte[] sessionId) {
    }

    @Implementation
    protected MediaDrm.KeyRequest getKeyRequestNative(byte[] scope, byte[] init, String mimeType, int keyType,
                                                     HashMap<String, String> optionalParameters) {
        MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
        // ClearKey's request: the key ids of the init data (a version 1 'pssh' box), base64url, as JSON.
        StringBuilder kids = new StringBuilder();
        if (init != null && init.length >= 32 && init[8] == 1) {
            int count = java.nio.ByteBuffer.wrap(init, 28, 4).getInt();
            for (int i = 0; i < count && 32 + 16 * (i + 1) <= init.length; i++) {
                kids.append(i > 0 ? "," : "").append('"').append(android.util.Base64.encodeToString(
                        Arrays.copyOfRange(init, 32 + 16 * i, 48 + 16 * i), android.util.Base64.URL_SAFE
                                | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP)).append('"');
            }
        }
        ReflectionHelpers.setField(request, "mData", ("{\"kids\":[" + kids + "],\"type\":\"temporary\"}").getBytes(StandardCharsets.UTF_8));
        ReflectionHelpers.setField(request, "mDefaultUrl", "");
        ReflectionHelpers.setField(request, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL);
        return request;
    }

    @Implementation
    protected byte[] provideKeyResponse(byte[] scope, byte[] response) {
        keySets.add(new String(response, StandardCharsets.UTF_8));
        return new byte[0];
    }

    @Implementation
    protected HashMap<String, String> queryKeyStatus(byte[] sessionId) {
        return new HashMap<>();
    }

    @Implementation
    protected String getPropertyString(String name) {
        return "vendor".equals(name) ? "Google" : "version".equals(name) ? "1.0" : "";
    }

    @Implementation
    protected byte[] getPropertyByteArray(String name) {
        return new byte[16];
    }

    @Implementation
    protected void setPropertyString(String name, String value) {
    }

    @Implementation
    protected int getSecurityLevel(byte[] sessionId) {
        return 1;
    }

    @Implementation
    protected boolean requiresSecureDecoder(String mime, int level) {
        return false;
    }

    @Implementation
    protected PersistableBundle getMetricsNative() {
        return new PersistableBundle();
    }

    @Implementation
    protected void native_release() {
    }
}
