/*
 * A named option with a default value and a KeyUpdater; Options uses its key bytes and updater to
 * fold set values into a digest.
 */
package image.cache;

import android.text.TextUtils;



public final class Option {
    /**
     * Adds nothing to the digest, so an option made by of() never changes a disk cache key.
     */
    public static final KeyUpdater DEFAULT_UPDATER = (key, value, digest) -> { };
    public final String key;
    /**
     * Filled lazily with the key's UTF-8 bytes by Options.updateDiskCacheKey.
     */
    public volatile byte[] encodedKey;
    public final Object value;
    public final KeyUpdater updater;

    public Option(String key, Object value, KeyUpdater updater) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    public static Option of(Object value, String key) {
        return new Option(key, value, DEFAULT_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hash use the key alone, so two options with the same key but different
        // defaults count as one map entry.
        if (o instanceof Option) {
            return key.equals(((Option) o).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Option{key='").append(key).append("'}").toString();
    }
}
