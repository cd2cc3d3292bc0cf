/*
 * A Key that maps a Glide Resource to another at an output size.
 */
package image.cache;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

public interface ResourceTransformation extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
