/*
 * Builds the player's DRM settings, turning missing headers into an empty map.
 */
package input

import api.DrmDto
import player.DrmConfig

/**
 * Maps the backend DRM block to the player's DRM settings.
 */
object DrmMapper {
    @JvmStatic
    fun toConfig(drm: DrmDto): DrmConfig = DrmConfig(drm.type, drm.licenseUrl, drm.headers ?: emptyMap())
}
