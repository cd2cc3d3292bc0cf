/*
 * A FileEncoder that also gives a size limit drawn from Options.
 */
package image.cache;

public interface SizedFileEncoder extends FileEncoder {
    int getSizeLimit(Options options);
}
