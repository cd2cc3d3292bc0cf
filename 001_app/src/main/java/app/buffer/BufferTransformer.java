/*
 * Declares a single operation that turns one Resource into another, given Options.
 */
package app.buffer;

import image.cache.Options;

import com.bumptech.glide.load.engine.Resource;

public interface BufferTransformer {
    Resource transform(Resource pendingTask, Options uploadOperation);
}
