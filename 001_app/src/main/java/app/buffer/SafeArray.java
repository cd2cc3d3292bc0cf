/*
 * Bundles a byte array with two ints; the array is stored as given, not copied.
 */
package app.buffer;

/**
 * A buffer's backing array with the offset and limit of its contents.
 */
final class SafeArray {
    final int offset;
    final int limit;
    final byte[] data;

    SafeArray(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
