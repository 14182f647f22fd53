/*
 * Registers a fake H.264 decoder and a fake AAC decoder. install() describes each one's format,
 * profile levels and colour formats, then hands them to add(). add() enters each decoder into
 * Robolectric's codec list and binds its CodecConfig to the same name. level() builds the
 * profile/level pairs. The AAC CodecConfig's PcmSilence keeps the channel count it receives at
 * configure time and uses it to size the silence written for each access unit.
 */
package host;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;

/**
 * The device's decoders, as the host stands in for them: an H.264 and an AAC decoder in Robolectric's codec
 * list. Nothing is decoded: video access units are copied through, each AAC access unit gives 1024 frames of
 * 16-bit PCM silence. Robolectric clears its codec list after each test, so install() runs in every @Before.
 */
public final class FakeCodecs {

    private FakeCodecs() {
    }

    public static void install() {
        // ExoPlayer caches its decoder queries, so the cache is cleared first; otherwise a test
        // could keep seeing the answers from an earlier test's codec list.
        MediaCodecUtil.clearDecoderInfoCache();
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        avc.setInteger(MediaFormat.KEY_WIDTH, 1920);
        avc.setInteger(MediaFormat.KEY_HEIGHT, 1080);
        // Each buffer is 256 KiB, and the codec copies every input buffer unchanged into its
        // output buffer, so a frame must fit in that size.
        add("fake.avc.decoder", avc, new CodecProfileLevel[] {
                level(CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCLevel51),
                level(CodecProfileLevel.AVCProfileConstrainedBaseline, CodecProfileLevel.AVCLevel51),
                level(CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCLevel51),
                level(CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel51)},
                new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible},
                new ShadowMediaCodec.CodecConfig(256 * 1024, 256 * 1024, (in, out) -> out.put(in)));
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        // colors is null here, so add() sets no colour formats for the audio decoder.
        add("fake.aac.decoder", aac, new CodecProfileLevel[] {
                level(CodecProfileLevel.AACObjectLC, 0), level(CodecProfileLevel.AACObjectHE, 0)},
                null, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, new PcmSilence()));
    }

    private static void add(String name, MediaFormat format, CodecProfileLevel[] levels, int[] colors,
                            ShadowMediaCodec.CodecConfig config) {
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(format).setIsEncoder(false).setProfileLevels(levels);
        // Only video decoders pass colour formats; a null array leaves the capabilities without
        // any.
        if (colors != null) caps.setColorFormats(colors);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name).setIsEncoder(false).setCapabilities(caps.build()).build());
        // Uses the same name as the codec list entry, so a codec created by that name runs this
        // config.
        ShadowMediaCodec.addDecoder(name, config);
    }

    private static CodecProfileLevel level(int profile, int level) {
        CodecProfileLevel profileLevel = new CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        return profileLevel;
    }

    /** One AAC access unit in, 1024 frames of silence out (channel count from the configured format). */
    private static final class PcmSilence implements ShadowMediaCodec.CodecConfig.Codec {
        private volatile int channels = 2;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            // Without a channel count in the format, the default of two channels stays.
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            // An empty input buffer produces no output.
            if (!in.hasRemaining()) return;
            in.position(in.limit());
            // With stereo, 1024 frames × 2 channels × 2 bytes gives 4096 zero bytes. Six channels
            // give 12288 bytes, which still fits the 64 KiB output buffer.
            for (int i = 0, n = 1024 * channels * 2; i < n; i++) out.put((byte) 0);
        }
    }
}
