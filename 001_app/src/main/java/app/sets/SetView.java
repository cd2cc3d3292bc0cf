/*
 * Joins Set and Collection with Kotlin's read-only mapped marker.
 */
package app.sets;

import java.util.Collection;
import java.util.Set;

public interface SetView extends Set, Collection, kotlin.jvm.internal.markers.KMappedMarker {

}
