/*
 * Cache key contract: adds bytes to a MessageDigest, and CHARSET fixes UTF-8 for encoded strings.
 */
package image.cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest digest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
