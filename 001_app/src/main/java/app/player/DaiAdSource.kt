/*
 * AdConfig variant with an asset key, content length in seconds and an optional FreewheelConfig.
 */
package app.player

import app.model.FreewheelConfig

data class DaiAdSource(
    val assetKey: String,
    val contentLengthSec: Long,
    val freewheelConfig: FreewheelConfig?,
) : AdConfig()
