/*
 * Application subclass whose startup runs the platform onCreate and then logs one debug message.
 */
package com.example.view;

import android.app.Application;
import android.util.Log;

/**
 * Ini adalah kelas Application utama.
 */
public class MyApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        Log.d("MyApplication", "MyApplication has been initialized.");
    }
}
