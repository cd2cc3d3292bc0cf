/*
 * close does nothing, so INSTANCE can stand in wherever an AutoCloseable is required.
 */
package app.closeable;

public final class NoOpCloseable implements AutoCloseable {
    public static final NoOpCloseable INSTANCE = new NoOpCloseable();

    @Override
    public void close() {
    }
}
