/*
 * Marker type that exposes one shared instance through its INSTANCE field.
 */
package frames.api;

public final class EmptyInstance {

	public static final EmptyInstance INSTANCE = new EmptyInstance();
}
