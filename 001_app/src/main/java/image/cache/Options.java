/*
 * Holds the values set for Option keys and lets readers fall back to each option's default. It
 * also folds the set values into a disk cache digest through each option's KeyUpdater.
 */
package image.cache;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;

public final class Options implements Key {
    public final com.bumptech.glide.util.CachedHashCodeArrayMap values = new com.bumptech.glide.util.CachedHashCodeArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Entries are visited in map index order, so the digest depends on that order as well as
        // on the entries.
        int i = 0;
        while (true) {
            SimpleArrayMap map = this.values;
            if (i < map.size()) {
                Option option = (Option) map.keyAt(i);
                Object value = this.values.valueAt(i);
                KeyUpdater keyUpdater = option.updater;
                // Concurrent callers may both encode the key; each stores bytes with the same
                // content, so the race only costs extra work.
                if (option.encodedKey == null) {
                    option.encodedKey = option.key.getBytes(Key.CHARSET);
                }
                keyUpdater.update(option.encodedKey, value, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }

    public final Object getValue(Option option) {
        SimpleArrayMap map = this.values;
        // containsKey is used rather than a null check on get, so a value explicitly stored as
        // null is returned instead of the default.
        return map.containsKey(option) ? map.get(option) : option.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}
