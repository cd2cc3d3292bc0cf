/*
 * Holds one shared INSTANCE that can serve as a sentinel compared by reference.
 */
package http2.stream;

public final class EmptyValue {

	public static final EmptyValue INSTANCE = new EmptyValue();
}
