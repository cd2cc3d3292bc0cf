/*
 * Closeable destination that accepts a list of items per write.
 */
package app.sink;

import java.io.Closeable;
import java.util.ArrayList;

public interface Sink extends Closeable {
    void write(ArrayList arrayList);
}
