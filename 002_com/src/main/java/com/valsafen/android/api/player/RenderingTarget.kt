/*
 * Passed to Player.setRenderingTarget; CUSTOM goes together with setCustomSurface.
 */
package com.valsafen.android.api.player

/**
 * The kind of view or surface the video is rendered to.
 */
enum class RenderingTarget {
    SURFACE_VIEW,
    TEXTURE_VIEW,
    SURFACE_CONTROL,
    CUSTOM,
}
