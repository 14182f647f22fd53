/*
 * Builds each pooled DigestContainer around a new SHA-256 MessageDigest whenever the Glide factory
 * pool has none free to hand out.
 */
package app.dispatch;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the pooled SHA-256 digests of DispatchHolder's library-copy key hashing.
 */
public class DigestContainerFactory implements FactoryPools.Factory<DigestContainer> {
    @Override
    public DigestContainer create() {
        try {
            return new DigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // The checked lookup failure is rethrown unchecked, since create cannot declare it.
            throw new RuntimeException(e);
        }
    }
}
