/*
 * Values for Player.setAspectRatio, picking how the picture meets the view.
 */
package com.valsafen.android.api.player

/**
 * How the video fills the player view: whole and letterboxed, stretched, or cropped to fill.
 */
enum class AspectRatio {
    FIT,
    FILL,
    ASPECT_FILL,
}
