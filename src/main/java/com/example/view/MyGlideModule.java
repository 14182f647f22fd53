package com.example.view;

import android.content.Context;

import androidx.annotation.NonNull;

import app.clients.ClientFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Modul kustom ini mengonfigurasi Glide untuk memuat gambar melalui klien HTTP
 * milik aplikasi.
 */
@GlideModule
public final class MyGlideModule extends AppGlideModule {

    /**
     * Registers a loader factory wrapping a client built here, so image requests from Glide go
     * through that client.
     */
    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

        // 1. Buat instance klien HTTP.
        OkHttpClient okHttpClient = new ClientFactory(3).create();

        // 2. Daftarkan pemuat jaringan kustom ke registry Glide.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
