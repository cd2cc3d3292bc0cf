/*
 * Mirrors an API player into Compose state for the default UI. listen registers a
 * PlayerEventListener for each player, track-list, ad and Chromecast event, and stores in removers
 * how to take each one off. It then reads every value once, and the function it returns undoes all
 * of that. Each update method rereads one group of values, and some chain into the next, as tracks
 * lead to the active track and that leads to its quality. The Player setters write to the player
 * first and then call the matching update, so the state shows what the player reports afterwards.
 */
package com.valsafen.android.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.cast.Cast
import com.valsafen.android.api.cast.chromecast.PlayerCastState
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.PresentationMode
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.source.SourceDescription

/** The seekable part of the stream, from the first range's start to the last one's end; none when nothing can be sought. */
class SeekableRange(val bounds: ClosedRange<Double>?) {
    /**
     * True only when updateSeekable found no player or no ranges.
     */
    fun isEmpty(): Boolean = bounds == null
}

/**
 * The default UI's state of the player in [valsafenView]: each value is Compose state that the
 * update methods read again from the player when one of its events arrives ([listen] registers a
 * [PlayerEventListener] of the matching kind for each).
 */
class PlayerImpl(val valsafenView: ValsaFenView?) : Player {
    /**
     * Read anew on each access, so it follows whatever player the view holds now, and it is null
     * when the view is null.
     */
    override val player: com.valsafen.android.api.player.Player? get() = valsafenView?.player

    /**
     * Setters are private, so only the update methods below write these values; each one is
     * Compose state, so any composable that reads it recomposes on a write.
     */
    var source by mutableStateOf<SourceDescription?>(null); private set
    var error by mutableStateOf<ValsaFenException?>(null); private set
    var started by mutableStateOf(false); private set
    var cast by mutableStateOf<Cast?>(null); private set
    var paused by mutableStateOf(true); private set
    var ended by mutableStateOf(false); private set
    var seeking by mutableStateOf(false); private set
    var readyState by mutableStateOf(ReadyState.HAVE_NOTHING); private set
    var currentTime by mutableStateOf(0.0); private set
    /**
     * NaN until the player reports a duration; updateDuration falls back to NaN when there is no
     * player.
     */
    var duration by mutableStateOf(Double.NaN); private set
    var seekable by mutableStateOf(SeekableRange(null)); private set
    var playingAd by mutableStateOf(false); private set
    var castState by mutableStateOf(PlayerCastState.UNAVAILABLE); private set
    var videoWidth by mutableStateOf(0); private set
    var videoHeight by mutableStateOf(0); private set
    var volume by mutableStateOf(1.0); private set
    var muted by mutableStateOf(false); private set
    /**
     * The JVM name keeps this private setter from clashing with Player.setPlaybackRate, since both
     * compile to setPlaybackRate(double). The three other renamed setters avoid the same kind of
     * clash.
     */
    @set:JvmName("playbackRateValue") var playbackRate by mutableStateOf(1.0); private set
    var fullscreen by mutableStateOf(false); private set
    var presentationMode by mutableStateOf(PresentationMode.INLINE); private set
    var activeVideoTrack by mutableStateOf<MediaTrack<VideoQuality>?>(null); private set
    var videoQualities by mutableStateOf<List<VideoQuality>>(emptyList()); private set
    var activeVideoQuality by mutableStateOf<VideoQuality?>(null); private set
    @set:JvmName("targetVideoQualityValue") var targetVideoQuality by mutableStateOf<VideoQuality?>(null); private set
    var audioTracks by mutableStateOf<List<MediaTrack<AudioQuality>>>(emptyList()); private set
    @set:JvmName("activeAudioTrackValue") var activeAudioTrack by mutableStateOf<MediaTrack<AudioQuality>?>(null); private set
    var subtitleTracks by mutableStateOf<List<TextTrack>>(emptyList()); private set
    @set:JvmName("activeSubtitleTrackValue") var activeSubtitleTrack by mutableStateOf<TextTrack?>(null); private set

    /**
     * One closure per registration made by on; listen's returned function runs them all and
     * empties the list.
     */
    private val removers = mutableListOf<() -> Unit>()
    /**
     * Video tracks that already have quality listeners. updateVideoTracks runs again on every
     * track-list event, so without this set a track would get its listeners added once per event.
     */
    private val qualityListened = mutableSetOf<MediaTrack<VideoQuality>>()

    /**
     * Each registration gets its own PlayerEventListener carrying this and kind. The removal
     * closure captures that same instance, because removeEventListener must receive the object
     * that was added.
     */
    private fun <E, T : E> EventDispatcher<E>.on(type: EventType<T>, kind: Int) {
        @Suppress("UNCHECKED_CAST")
        val listener = PlayerEventListener(this@PlayerImpl, kind) as EventListener<in T>
        addEventListener(type, listener)
        removers += { removeEventListener(type, listener) }
    }

    /** Registers the listeners, reads every value once and returns what removes them again. */
    fun listen(): () -> Unit {
        // With no player nothing is registered, the state keeps its defaults, and the returned
        // remover does nothing.
        val player = player ?: return {}
        player.on(PlayerEventTypes.PLAY, 0)
        player.videoTracks.on(VideoTrackListEventTypes.ADDTRACK, 1)
        player.videoTracks.on(VideoTrackListEventTypes.REMOVETRACK, 2)
        player.videoTracks.on(VideoTrackListEventTypes.TRACKLISTCHANGE, 4)
        player.audioTracks.on(AudioTrackListEventTypes.ADDTRACK, 6)
        player.audioTracks.on(AudioTrackListEventTypes.REMOVETRACK, 7)
        player.audioTracks.on(AudioTrackListEventTypes.TRACKLISTCHANGE, 8)
        player.textTracks.on(TextTrackListEventTypes.ADDTRACK, 9)
        player.textTracks.on(TextTrackListEventTypes.REMOVETRACK, 10)
        player.on(PlayerEventTypes.PAUSE, 11)
        player.textTracks.on(TextTrackListEventTypes.TRACKLISTCHANGE, 12)
        // Chromecast listeners are added only when the view has a cast object with a chromecast
        // part.
        valsafenView?.cast?.chromecast?.let {
            it.on(ChromecastEventTypes.STATECHANGE, 13)
            it.on(ChromecastEventTypes.ERROR, 14)
        }
        player.on(PlayerEventTypes.SEEKING, 15)
        player.on(PlayerEventTypes.TIMEUPDATE, 16)
        player.on(PlayerEventTypes.DURATIONCHANGE, 17)
        // Ad break begin and end are registered with the same kind, 18.
        player.ads.on(AdsEventTypes.AD_BREAK_BEGIN, 18)
        player.ads.on(AdsEventTypes.AD_BREAK_END, 18)
        player.on(PlayerEventTypes.SEEKED, 19)
        player.on(PlayerEventTypes.ENDED, 20)
        player.on(PlayerEventTypes.READYSTATECHANGE, 21)
        player.on(PlayerEventTypes.RESIZE, 22)
        player.on(PlayerEventTypes.SOURCECHANGE, 23)
        player.on(PlayerEventTypes.ERROR, 24)
        player.on(PlayerEventTypes.VOLUMECHANGE, 25)
        player.on(PlayerEventTypes.RATECHANGE, 26)
        // The view is non-null here because player came from it, so the handler is always created
        // at this point.
        val fullscreenHandler = valsafenView?.let { FullscreenHandler(it, FullscreenChangeListener(this)) }
        fullscreenHandler?.start()
        // The first read makes the state match the player before any event arrives. Cast comes
        // before the others because updateCastState reads the stored cast.
        updateSource(player.source)
        updateCast(valsafenView?.cast)
        listOf(::updatePlaybackState, ::updateDuration, ::updateVideoSize, ::updateVideoTracks, ::updateAudioTracks,
            ::updateTextTracks, ::updateAdState, ::updateVolume, ::updatePlaybackRate, ::updateFullscreen).forEach { it() }
        // Clearing qualityListened lets a later listen call add quality listeners to the tracks
        // again.
        return {
            fullscreenHandler?.stop()
            removers.forEach { it() }
            removers.clear()
            qualityListened.clear()
        }
    }

    fun updateSource(source: SourceDescription?) { this.source = source }

    fun updateError(error: ValsaFenException?) { this.error = error }

    fun updateStarted(started: Boolean) { this.started = started }

    fun updateCast(cast: Cast?) {
        this.cast = cast
        updateCastState()
    }

    /**
     * started only latches to true here, the first time the player is not paused; only
     * updateStarted can set it back.
     */
    fun updatePlaybackState() {
        val player = player ?: return
        paused = player.isPaused
        ended = player.isEnded
        seeking = player.isSeeking
        readyState = player.readyState
        if (!paused) started = true
        updateCurrentTime()
        updateSeekable()
    }

    fun updateCurrentTime() {
        // 0.0 when there is no player; seekable is refreshed with every time update.
        currentTime = player?.currentTime ?: 0.0
        updateSeekable()
    }

    fun updateDuration() { duration = player?.duration ?: Double.NaN }

    private fun updateSeekable() {
        val ranges = player?.seekable
        // The ranges are merged into one span, gaps included. For example, [0, 30] and [40, 100]
        // give 0.0..100.0, while no ranges give null, which makes isEmpty true.
        seekable = SeekableRange(if (ranges == null || ranges.length() == 0) null else ranges.getStart(0)..ranges.getEnd(ranges.length() - 1))
    }

    fun updateVideoSize() {
        videoWidth = player?.videoWidth ?: 0
        videoHeight = player?.videoHeight ?: 0
    }

    fun updateVideoTracks() {
        player?.videoTracks?.forEach { track ->
            if (qualityListened.add(track)) {
                // Both quality events on a track are registered with kind 5.
                track.on(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, 5)
                track.on(VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT, 5)
            }
        }
        updateActiveVideoTrack()
    }

    fun updateActiveVideoTrack() {
        // The first enabled track counts as active. When none is enabled the track is null and the
        // quality list is empty.
        activeVideoTrack = player?.videoTracks?.firstOrNull { it.isEnabled }
        videoQualities = activeVideoTrack?.qualities?.toList().orEmpty()
        updateVideoQuality()
    }

    fun updateVideoQuality() {
        activeVideoQuality = activeVideoTrack?.activeQuality
        targetVideoQuality = activeVideoTrack?.targetQuality
    }

    fun updateAudioTracks() {
        // Taking a new list each time gives Compose a new value to compare.
        audioTracks = player?.audioTracks?.toList().orEmpty()
        updateActiveAudioTrack()
    }

    /**
     * This reads the stored audioTracks, not the player, so updateAudioTracks must run first for a
     * fresh list.
     */
    fun updateActiveAudioTrack() { activeAudioTrack = audioTracks.firstOrNull { it.isEnabled } }

    fun updateTextTracks() {
        // Only tracks of the subtitles and captions kinds reach the menu, compared by each kind's
        // type string; every other text track is left out.
        subtitleTracks = player?.textTracks?.filter { it.kind == TextTrackKind.SUBTITLES.type || it.kind == TextTrackKind.CAPTIONS.type }.orEmpty()
        updateActiveTextTrack()
    }

    /**
     * The first SHOWING track is taken, and null means subtitles are off.
     */
    fun updateActiveTextTrack() { activeSubtitleTrack = subtitleTracks.firstOrNull { it.mode == TextTrackMode.SHOWING } }

    fun updateCastState() { castState = cast?.chromecast?.state ?: PlayerCastState.UNAVAILABLE }

    fun updateAdState() { playingAd = player?.ads?.isPlaying ?: false }

    fun updateVolume() {
        volume = player?.volume ?: 1.0
        muted = player?.isMuted ?: false
    }

    fun updatePlaybackRate() { playbackRate = player?.playbackRate ?: 1.0 }

    fun updateFullscreen() {
        fullscreen = valsafenView?.fullScreenManager?.isFullScreen ?: false
        updatePresentationMode()
    }

    fun updatePresentationMode() {
        presentationMode = if (fullscreen) PresentationMode.FULLSCREEN else PresentationMode.INLINE
    }

    override fun setTargetVideoQuality(quality: VideoQuality?) {
        // With no active video track nothing is written, and the state is only reread.
        activeVideoTrack?.targetQuality = quality
        updateVideoQuality()
    }

    override fun setActiveAudioTrack(track: MediaTrack<AudioQuality>?) {
        // Only the track equal to the argument stays enabled. A null argument disables every audio
        // track.
        audioTracks.forEach { it.isEnabled = it == track }
        updateActiveAudioTrack()
    }

    override fun setActiveSubtitleTrack(track: TextTrack?) {
        // Text tracks of other kinds are not in subtitleTracks, so their mode is left untouched.
        subtitleTracks.forEach { it.mode = if (it == track) TextTrackMode.SHOWING else TextTrackMode.DISABLED }
        updateActiveTextTrack()
    }

    override fun setPlaybackRate(rate: Double) {
        player?.playbackRate = rate
        // The state takes the rate the player reports after the write, not the argument itself.
        updatePlaybackRate()
    }
}
