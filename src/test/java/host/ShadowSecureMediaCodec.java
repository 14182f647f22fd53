package host;

import android.media.MediaCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Robolectric's MediaCodec, plus the secure input path a protected stream uses: the sample (its clear and
 * encrypted bytes) goes to the fake decoder like a clear one. The fake decoders look at no bytes, so nothing is
 * decrypted.
 */
@Implements(MediaCodec.class)
public class ShadowSecureMediaCodec extends ShadowMediaCodec {

    @Implementation
    protected void native_queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
        int size = 0;
        for (int i = 0; i < info.numSubSamples; i++) {
            size += (info.numBytesOfClearData == null ? 0 : info.numBytesOfClearData[i])
                    + (info.numBytesOfEncryptedData == null ? 0 : info.numBytesOfEncryptedData[i]);
        }
        native_queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }
}
