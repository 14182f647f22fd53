/*
 * Gives the player a ClearKey DRM session manager whose license response is the JSON held in a
 * shared ExoMediaConfig, answered locally through LocalMediaDrmCallback instead of by a license
 * server.
 */
package com.example.utils.exo_config;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;

public final class ClearKeyDrmProvider implements DrmSessionManagerProvider {
    public final ExoMediaConfig config;

    public ClearKeyDrmProvider(ExoMediaConfig config) {
        this.config = config;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        // Read on each call, not in the constructor, so the session uses whatever
        // createMediaSourceFactory last stored in licenseJson.
        String json = this.config.licenseJson;
        // Clear samples play before keys are ready, and one DRM session serves every key id, using
        // the framework MediaDrm with the ClearKey scheme.
        return new DefaultDrmSessionManager.Builder()
                .setPlayClearSamplesWithoutKeys(true)
                .setMultiSession(false)
                .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(new LocalMediaDrmCallback(json.getBytes()));
    }
}
