/*
 * Loads the native library named keys when the class is first initialized; every other member is a
 * native method, so the returned values and checks come from that library.
 */
package com.example.utils;

import android.content.Context;

public class ApiKeys {

    static {
        System.loadLibrary("keys");
    }

    public native String getApiKey();
    public native String getBaseUrl(Context context);
    public native boolean isAdbEnabledNative(Context context);
    public native boolean isVpnActiveNative(Context context);
    public native String getEndpointFlag();
    public native String getEndpointVerify();
    public native String getEndpointReset();
    public native String getEndpointPromo();

    public native String getEndpointAccountInfo();

}
