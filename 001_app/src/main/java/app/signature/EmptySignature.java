/*
 * Shared singleton cache key that contributes nothing to the disk cache digest.
 */
package app.signature;

import image.cache.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Adds no bytes, so the digest is left exactly as the other key parts made it.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
