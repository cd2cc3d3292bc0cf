/*
 * Every public member delegates to a PlayerViewHost created with the view, so the host holds the
 * player and its state while the view is the layout it draws into. The three lifecycle calls are
 * forwarded as they arrive, and the getters read from the host on each call rather than caching.
 */
package com.valsafen.android.api

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valsafen.android.api.cast.Cast
import com.valsafen.android.api.pip.PiPManager
import com.valsafen.android.api.player.Player
import com.valsafen.android.internal.PlayerViewHost
import com.valsafen.android.internal.fullscreen.FullScreenManager
import com.valsafen.android.internal.integration.addAutomaticIntegrations

/**
 * The view that shows a player: its video, subtitles, ads and the host's controls on top. The
 * hosting activity forwards its pause, resume and destroy to [onPause], [onResume] and
 * [onDestroy].
 */
open class ValsaFenView private constructor(
    context: Context,
    attrs: AttributeSet?,
    config: ValsaFenConfig?,
) : FrameLayout(context, attrs) {

    /**
     * Declared before the init block, so it already exists there; Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    private val host: PlayerViewHost = PlayerViewHost(this, context, attrs, config)

    /**
     * All public constructors reach the private one; the ones taking attrs let the view be
     * inflated from XML.
     */
    constructor(context: Context, config: ValsaFenConfig) : this(context, null, config)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, null)

    constructor(context: Context) : this(context, null, null)

    init {
        // Reads the flag from host.config rather than the constructor argument, which is null for
        // the two constructors without a config.
        if (host.config.isAutoIntegrations) {
            addAutomaticIntegrations()
        }
    }

    /** The player of this view. */
    val player: Player
        get() = host.player

    /** The settings of this view. */
    val settings: ValsaFenSettings
        get() = host.settings

    /** Casting of this view's player. */
    val cast: Cast
        get() = host.cast

    /** Full screen of this view's player. */
    val fullScreenManager: FullScreenManager
        get() = host.fullscreenManager

    /** Picture-in-picture of this view, or null when its configuration has none. */
    val piPManager: PiPManager?
        get() = host.piPManager

    /** Whether [onDestroy] was called. */
    val isDestroyed: Boolean
        get() = host.isDestroyed

    fun onPause() {
        host.onPause()
    }

    fun onResume() {
        host.onResume()
    }

    /** Releases the player; the view can't be used afterwards. */
    fun onDestroy() {
        host.onDestroy()
    }
}
