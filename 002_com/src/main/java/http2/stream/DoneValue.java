/*
 * Holds one shared INSTANCE that can serve as a sentinel compared by reference.
 */
package http2.stream;

public final class DoneValue {

	public static final DoneValue INSTANCE = new DoneValue();
}
