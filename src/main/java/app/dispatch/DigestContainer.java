package app.dispatch;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * A pooled SHA-256 digest, as DispatchHolder's library-copy key hashing takes it from its pool.
 * No job of the app reaches it.
 */
public class DigestContainer implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
