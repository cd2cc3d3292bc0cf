/*
 * Selects how a player's Chromecast casting behaves towards a running session.
 */
package com.valsafen.android.api.cast

/**
 * When a player joins a cast session: automatically, only when asked, or never.
 */
enum class CastStrategy {
    AUTO,
    MANUAL,
    DISABLED,
}
