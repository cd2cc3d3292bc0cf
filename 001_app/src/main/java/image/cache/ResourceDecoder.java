/*
 * Turns a source into a sized Glide Resource; handles tests a source.
 */
package image.cache;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, Options options);
    boolean handles(Object source, Options options);
}
