package com.example.view;

import java.util.Map;

import reflect.TypeReference;

/**
 * Subclassing captures Map<String, String> as a generic type that stays readable at runtime.
 */
class MapTypeToken extends TypeReference<Map<String, String>> {
    public MapTypeToken() {}
}
