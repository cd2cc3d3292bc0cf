/*
 * Closeable sink that binds values to integer-indexed slots, with one method for each value kind:
 * null, string, double, long and blob.
 */
package type.inference;

import java.io.Closeable;

public interface Continuation extends Closeable {
   void bindNull(int index);

   void bindString(int index, String value);

   void bindDouble(int index, double value);

   void bindLong(int index, long value);

   void bindBlob(int index, byte[] value);
}
