package com.example.view;

import android.content.Context;

import app.factory.ClientFactory;

import com.bumptech.glide.b_2;
import com.bumptech.glide.j_2;

import glidemodule.AppModuleBase;

import http.SharedClient;

import networking.ClientBuilder;

/**
 * Modul kustom ini mengonfigurasi Glide untuk memuat gambar melalui klien HTTP
 * milik aplikasi.
 */
public final class MyGlideModule extends AppModuleBase {

    /**
     * Registers a loader factory wrapping a client built here, so image requests from Glide go
     * through that client.
     */
    @Override
    public final void registerComponents(Context context, b_2 builder, j_2 registry) {

        // 1. Buat instance klien HTTP.
        SharedClient okHttpClient = new ClientBuilder(3).build();

        // 2. Daftarkan pemuat jaringan kustom ke registry Glide.
        registry.l(new ClientFactory(okHttpClient));
    }
}
