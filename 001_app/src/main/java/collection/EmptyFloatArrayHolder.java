/*
 * Exposes one shared zero-length float array, created once in the static initializer.
 */
package collection;

public abstract class EmptyFloatArrayHolder {
    public static final float[] EMPTY_FLOATS;

    static {
        // builds a table the same way the maps do; only the empty array is kept
        long[] metadata = androidx.collection.ScatterMapKt.EmptyGroup;
        int capacity = androidx.collection.ScatterMapKt.unloadedCapacity(0);
        int max;
        if (capacity > 0) {
            max = Math.max(7, androidx.collection.ScatterMapKt.normalizeCapacity(capacity));
        } else {
            max = 0;
        }
        if (max != 0) {
            // Counts whole 64-bit words for max slots plus padding; max 7 gives (22 & ~7) >> 3 =
            // 2.
            metadata = new long[(max + 15 & ~7) >> 3];
            java.util.Arrays.fill(metadata, -9187201950435737472L);
        }
        int index = max >> 3;
        // max 7 gives word 0 and shift 56, so the next lines set the top byte of word 0 to all
        // ones.
        int shift = (max & 7) << 3;
        long word = metadata[index];
        long mask = 255L << shift;
        metadata[index] = word & ~mask | mask;
        float[] values = new float[max];
        EMPTY_FLOATS = new float[0];
    }
}
