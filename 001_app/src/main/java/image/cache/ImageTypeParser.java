/*
 * Finds an image's Glide ImageType from a ByteBuffer or stream, and its orientation from a stream
 * using an ArrayPool.
 */
package image.cache;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {

    ImageHeaderParser.ImageType getType(ByteBuffer buffer);

    ImageHeaderParser.ImageType getTypeFromStream(InputStream is);

    int getOrientation(InputStream is, ArrayPool arrayPool);
}
