/*
 * Captures Map<String, String> as a Gson TypeToken for generic deserialization.
 */
package com.example.view;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
    public MapTypeToken() {}
}
