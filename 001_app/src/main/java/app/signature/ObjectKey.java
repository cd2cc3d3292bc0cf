/*
 * Cache key wrapping any non-null object. The wrapped object's equals and hashCode decide
 * in-memory identity, and its toString text feeds the disk digest.
 */
package app.signature;

import com.bumptech.glide.util.Preconditions;



import image.cache.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // A null argument throws a NullPointerException with this message, so object is never null
        // afterwards.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk key depends on the wrapped object's toString output encoded with Key.CHARSET,
        // not on its hashCode.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object object2) {
        // instanceof is false for null, so equals(null) returns false.
        if (object2 instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) object2;
            return this.object.equals(objectKey.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    public String toString() {
        return new StringBuilder("ObjectKey{object=").append(this.object).append('}').toString();
    }
}
