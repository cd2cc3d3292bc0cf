/*
 * Annotation with no members and default retention.
 */
package coroutines;

public @interface Marker {}
