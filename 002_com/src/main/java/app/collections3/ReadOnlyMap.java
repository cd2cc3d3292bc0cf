/*
 * A read-only Map for Kotlin callers, with one extra getValue accessor.
 */
package app.collections3;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

public interface ReadOnlyMap extends Map, KMappedMarker {

    Object getValue();
}
