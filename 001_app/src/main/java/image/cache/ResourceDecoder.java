package image.cache;

import N5.z_2;

public interface ResourceDecoder {
    z_2 decode(Object source, int width, int height, Options options);
    /**
     * Lets callers skip decoders that cannot read this source with these options.
     */
    boolean handles(Object source, Options options);
}
