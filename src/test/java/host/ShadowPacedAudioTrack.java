package host;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's audio output pace: frames count as played at the track's sample rate of the fake clock (never
 * more than were written), so the player's audio clock runs with SystemClock. Registered in
 * robolectric.properties.
 */
@Implements(AudioTrack.class)
public class ShadowPacedAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long playedFrames;
    private long periodStartNs = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long written = super.getPlaybackHeadPosition();
        long now = SystemClock.elapsedRealtimeNanos();
        long played = playedFrames;
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            if (periodStartNs < 0) periodStartNs = now;
            played += (now - periodStartNs) * track.getSampleRate() / 1_000_000_000L;
        } else if (periodStartNs >= 0) {
            playedFrames += (now - periodStartNs) * track.getSampleRate() / 1_000_000_000L;
            periodStartNs = -1;
            played = playedFrames;
        }
        return (int) Math.min(written, played);
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedFrames = 0;
        periodStartNs = track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING ? SystemClock.elapsedRealtimeNanos() : -1;
    }
}
