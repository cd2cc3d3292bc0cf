/*
 * Plain enum whose constants name the three states a view can be shown in.
 */
package com.valsafen.android.api.player

/**
 * How the player view is presented.
 */
enum class PresentationMode {
    INLINE,
    FULLSCREEN,
    PICTURE_IN_PICTURE,
}
