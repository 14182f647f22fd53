/*
 * Gson model used both as a ClearKey JWK set (keys plus type) and as a single key entry (kty, k,
 * kid); Gson leaves out null fields by default, so each level writes only its own fields.
 */
package com.example.utils.exo_config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class JwkKey {
    @SerializedName("keys")
    List<JwkKey> keys;
    @SerializedName("type")
    String type;
    @SerializedName("kty")
    String keyType;
    @SerializedName("k")
    String keyValue;
    @SerializedName("kid")
    String keyId;

    public JwkKey(String keyId, String keyValue) {
        keyType = "oct";
        this.keyId = keyId;
        this.keyValue = keyValue;
    }

    public JwkKey() {
    }
}
