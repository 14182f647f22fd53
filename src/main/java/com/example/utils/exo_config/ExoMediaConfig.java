/*
 * Builds player settings for the details screen: video track limits, and a media source factory
 * that carries HTTP headers and, when a key string is given, a ClearKey license.
 * createMediaSourceFactory turns the key string into JSON, stores it in licenseJson and attaches a
 * ClearKeyDrmProvider that reads that field later. hexToBase64 converts hex key ids and keys into
 * the Base64 form used in the JWK set built from JwkKey objects with Gson.
 */
package com.example.utils.exo_config;

import android.util.Base64;
import android.util.Log;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.example.view.DetailsActivity;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import security.SecurityUtils;

public final class ExoMediaConfig {
    public final DetailsActivity activity;
    /**
     * Shared with ClearKeyDrmProvider; it stays null until createMediaSourceFactory gets a key
     * string that does not start with http, and each such call replaces it.
     */
    public String licenseJson;

    public ExoMediaConfig(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The triple 1, 1, 1 means no limit and forces the highest supported bitrate; any other values
     * are caps, e.g. 2000000, 1280, 720 allows tracks up to 2 Mbps and 1280x720.
     */
    public final TrackSelectionParameters buildTrackParameters(
            int maxBitrate, int maxWidth, int maxHeight) {
        TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(this.activity);

        if (maxBitrate == 1 && maxWidth == 1 && maxHeight == 1) {
            return builder
                    .setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE)
                    .setMaxVideoBitrate(Integer.MAX_VALUE)
                    .setForceHighestSupportedBitrate(true)
                    .build();
        }

        return builder
                .setMaxVideoBitrate(maxBitrate)
                .setMaxVideoSize(maxWidth, maxHeight)
                .build();
    }

    // Converts a long hex key or key id to standard Base64 without padding; other input is returned as is
    public static String hexToBase64(String hex) {
        // A 32-digit hex key passes; a Base64 value containing a letter past f, a '+' or a '/'
        // fails the regex and is returned unchanged.
        if (hex.length() <= 30 || !hex.matches("[0-9a-fA-F]+")) {
            return hex;
        }
        try {
            BigInteger bigInteger = new BigInteger(hex, 16);
            byte[] bytes = bigInteger.toByteArray();
            // toByteArray adds a zero sign byte when the top bit is set, e.g. 32 digits starting
            // with f give 17 bytes; dropping that byte gives 16.
            if (bytes.length > 16 && bytes[0] == (byte) 0) {
                byte[] cleanBytes = new byte[bytes.length - 1];
                System.arraycopy(bytes, 1, cleanBytes, 0, cleanBytes.length);
                bytes = cleanBytes;
            }
            // toByteArray also drops leading zero bytes ("00ab..." of 32 digits gives 15 bytes);
            // they are put back so the key keeps the length the hex gives.
            if (bytes.length < hex.length() / 2) {
                byte[] padded = new byte[hex.length() / 2];
                System.arraycopy(bytes, 0, padded, padded.length - bytes.length, bytes.length);
                bytes = padded;
            }
            // Encoded URL-safe and then mapped back to '+' and '/'; 16 bytes give 22 characters
            // because the two '=' padding characters are left out.
            String base64 = Base64.encodeToString(
                    bytes,
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP
            );
            return base64.replace('-', '+').replace('_', '/');
        } catch (NumberFormatException _ignore) {
            return hex;
        }
    }

    public final DefaultMediaSourceFactory createMediaSourceFactory(
            String licenseKey, String userAgent, String customHeaders,
            String customHeader, String httpReferrer, String httpOrigin) {

        DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(activity);
        // Both timeouts are 30 seconds, and redirects may change protocol, for example from http
        // to https.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(30000)
                .setReadTimeoutMs(30000)
                .setAllowCrossProtocolRedirects(true);

        // Runs before any header work, so when the check is true the caller gets a
        // RuntimeException and no factory.
        if (SecurityUtils.isVpnActive(activity)) {
            Log.e("ExoConfig", "VPN DETECTED! Blocking Media3 connection.");
            throw new RuntimeException("VPN Active: Connection Refused");
        }
        java.util.HashMap<String, String> headersMap = new java.util.HashMap<>();
        boolean headersParsed = false;
        // A customHeader holding a JSON object is read as a name-to-value map. On a parse error
        // headersParsed stays false, so any entries read before the error stay in the map, and the
        // fallback below may still add customHeaders as a name with the whole string as its value.
        if (customHeader != null && customHeader.startsWith("{") && customHeader.endsWith("}")) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(customHeader);
                java.util.Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    headersMap.put(key, json.getString(key));
                }
                headersParsed = true;
            } catch (org.json.JSONException e) {
                Log.e("ExoConfig", "Failed to parse custom HTTP headers JSON", e);
            }
        }
        // Falls back to a single header name/value pair when no JSON headers were parsed
        if (!headersParsed && customHeaders != null && !customHeaders.isEmpty() &&
                customHeader != null && !customHeader.isEmpty()) {
            headersMap.put(customHeaders, customHeader);
        }

        // Headers already in the map win: User-Agent, Referer and Origin are added only when that
        // exact key is absent, and HashMap lookups are case-sensitive.
        if (userAgent != null && !userAgent.isEmpty() && !headersMap.containsKey("User-Agent")) {
            headersMap.put("User-Agent", userAgent);
        }
        if (httpReferrer != null && !httpReferrer.isEmpty() &&
                !headersMap.containsKey("Referer") && !headersMap.containsKey("Referer")) {
            headersMap.put("Referer", httpReferrer);
        }
        if (httpOrigin != null && !httpOrigin.isEmpty() &&
                !headersMap.containsKey("Origin")) {
            headersMap.put("Origin", httpOrigin);
        }

        // The map is sent as default request properties on every request this HTTP factory makes.
        httpFactory.setDefaultRequestProperties(headersMap);
        sourceFactory.setDataSourceFactory(httpFactory);

        // Key strings starting with http skip this block, so no ClearKeyDrmProvider is attached.
        if (licenseKey != null && !licenseKey.isEmpty() && !licenseKey.startsWith("http")) {
            // Stored first, so a full JWK set, or a JSON object that fails to parse, is used
            // exactly as given.
            this.licenseJson = licenseKey;
            // A plain text check: the quoted name "keys" may appear anywhere; "type" is optional.
            boolean isFullJwk = licenseKey.contains("\"keys\"");

            // Three cases: text not starting with '{' is read as kid:key pairs, a JSON text
            // containing "keys" is kept as is, and any other JSON object is read as a kid-to-key
            // map.
            if (!licenseKey.trim().startsWith("{") || isFullJwk) {
                // A full JWK set is used as is; "kid:key" pairs are converted
                if (!licenseKey.trim().startsWith("{")) {
                    JwkKey jwkKey = new JwkKey();
                    ArrayList<JwkKey> keysList = new ArrayList<>();
                    // e.g. "0123…:abcd…" with 32 hex digits on each side gives one entry with both
                    // parts in Base64; a pair with no colon or with more than one is skipped, and
                    // if none remain the JSON is {"keys":[],"type":"temporary"}.
                    String[] pairs = licenseKey.split(",");
                    for (String pair : pairs) {
                        String[] parts = pair.split(":");
                        if (parts.length == 2) {
                            keysList.add(new JwkKey(
                                    hexToBase64(parts[0]),
                                    hexToBase64(parts[1])
                            ));
                        }
                    }
                    jwkKey.keys = keysList;
                    jwkKey.type = "temporary";
                    this.licenseJson = new Gson().toJson(jwkKey);
                }
            } else {
                try {
                    JwkKey jwkKey = new JwkKey();
                    ArrayList<JwkKey> keysList = new ArrayList<>();
                    // Ids and keys from the flat JSON object are copied without hex conversion, so
                    // they must already be in the form the player expects.
                    JSONObject json = new JSONObject(licenseKey);
                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()) {
                        String kid = iterator.next();
                        String k = json.getString(kid);
                        keysList.add(new JwkKey(kid, k));
                    }
                    jwkKey.keys = keysList;
                    jwkKey.type = "temporary";
                    this.licenseJson = new Gson().toJson(jwkKey);
                } catch (JSONException e) {
                    Log.e("ExoConfig", "Gagal mem-parsing license_key JSON sederhana", e);
                }
            }

            Log.d("ExoConfig", "Final ClearKey JSON ready");
            // The provider gets this config rather than the string, so it reads licenseJson only
            // when the player asks for a session.
            sourceFactory.setDrmSessionManagerProvider(new ClearKeyDrmProvider(this));
        }

        return sourceFactory;
    }

}
