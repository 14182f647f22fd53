/*
 * Holds one string that Gson reads from the JSON key payload.
 */
package com.example.models;

import com.google.gson.annotations.SerializedName;

public class EncryptedPayload {
    @SerializedName("payload")
    private String payload;

    public String getPayload() {
        return payload;
    }
}
