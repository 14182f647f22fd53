package com.example.models;

import u4.b_2;

/**
 * payload has no setter or constructor, so other code can only read it.
 */
public class EncryptedPayload {
    @b_2("payload")
    private String payload;

    public String getPayload() {
        return payload;
    }
}
