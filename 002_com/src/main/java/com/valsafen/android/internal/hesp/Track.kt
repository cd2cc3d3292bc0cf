/*
 * Each quality's parent points back to a Track, and each Track's parent points to an
 * HespPresentation, so code holding any quality can climb up to the presentation.
 */
package com.valsafen.android.internal.hesp

/**
 * A switching set of a presentation: its qualities share the URL patterns and the base URL given
 * here. [parent] is not part of the JSON and is set by the manifest parser.
 */
interface Track {
    val label: String?
    val qualities: List<Quality>
    val baseUrl: String?
    val continuationPattern: String
    val initializationPattern: String
    var parent: HespPresentation
}
