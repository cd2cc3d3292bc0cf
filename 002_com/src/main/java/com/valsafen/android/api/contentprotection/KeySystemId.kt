/*
 * Ties each key system to its lower-case identifier in [id].
 */
package com.valsafen.android.api.contentprotection

/**
 * A DRM key system.
 */
enum class KeySystemId(val id: String) {
    WIDEVINE("widevine"),
    PLAYREADY("playready"),
    FAIRPLAY("fairplay"),
    CLEAR_KEY("clearkey"),
}
