/*
 * Stores the background playback flag of one player view in a plain field; it reads false until
 * setAllowBackgroundPlayback changes it.
 */
package com.valsafen.android.internal

import com.valsafen.android.api.ValsaFenSettings

/**
 * The settings of one player view; playback stops with the activity unless allowed otherwise.
 */
class SettingsImpl : ValsaFenSettings {
    private var allowBackgroundPlayback = false

    override fun allowBackgroundPlayback(): Boolean = allowBackgroundPlayback

    override fun setAllowBackgroundPlayback(allowBackgroundPlayback: Boolean) {
        this.allowBackgroundPlayback = allowBackgroundPlayback
    }
}
