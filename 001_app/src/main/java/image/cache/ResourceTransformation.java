package image.cache;

import N5.z_2;

import android.content.Context;

/**
 * Also a Key, so a transformation takes part in cache keys and equality.
 */
public interface ResourceTransformation extends Key {
    z_2 transform(Context context, z_2 resource, int outWidth, int outHeight);
}
