/*
 * Adds an option's encoded key and value to a disk cache digest.
 */
package image.cache;

import java.security.MessageDigest;

public interface KeyUpdater {
    void update(byte[] key, Object value, MessageDigest digest);
}
