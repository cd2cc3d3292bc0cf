package com.ralvonex.ballylive.feature.presentation.navigation

import android.content.Intent
import android.media.session.MediaSession
import android.os.Bundle
import android.view.WindowManager
import app.di.BaseActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.model.ChannelRequest
import app.model.DeepLinkRequest
import app.model.ProgramRequest
import app.navigation2.mediaSessionObserver
import app.navigation.NavigationContent
import app.navigation2.PlaybackSessionCallback
import app.player.BackgroundPlayerController
import app.screen.sync.ReadyApp
import com.ralvonex.ballylive.TvApp
import com.google.android.gms.cast.tv.CastReceiverContext
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * TV entry point hosting the Compose root.
 *  - holds the injected background player controller
 *  - owns a [MediaSession] for media buttons and transport controls
 *  - buffers deep links from incoming intents in a StateFlow
 *  - releases the media session on destroy
 */
@AndroidEntryPoint
class MainActivity : BaseActivity() {

    /**
     * Null before onCreate and after onDestroy, so release runs at most once per session.
     */
    private var mediaSession: MediaSession? = null

    @Inject
    lateinit var backgroundPlayerController: BackgroundPlayerController

    // Deep link parsed from the latest incoming intent. Internal only.
    private val _pendingIntent = MutableStateFlow<DeepLinkRequest?>(null)

    // Read-only view of the pending deep link.
    val pendingIntent = _pendingIntent.asStateFlow()

    // Writable view for the Compose root, which clears a request once it has handed it on.
    @JvmField
    val pendingIntentState = _pendingIntent

    /** Extracts a deep link payload from an incoming [Intent] and buffers it in [_pendingIntent]. */
    private fun handleIntent(intent: Intent?) {
        // An intent with no data URI leaves any previously buffered deep link in place.
        val uri = intent?.data ?: return
        // Order of precedence: programId query, then channelUuid query, then a path under the
        // "play" host; blank query values fall through to the next option.
        val request: DeepLinkRequest? =
            uri.getQueryParameter("programId")?.takeIf { it.isNotBlank() }?.let {
                ProgramRequest(it)
            }
                ?: uri.getQueryParameter("channelUuid")?.takeIf { it.isNotBlank() }
                    ?.let { ChannelRequest(it) }
                ?: run {
                    if (uri.host == "play" && uri.pathSegments.isNotEmpty()) {
                        val segs = uri.pathSegments
                        // "channel/<id>" yields a channel request; any other path uses its first
                        // segment as a program id, so "play/abc" becomes a program "abc".
                        if (segs.size >= 2 && segs[0].equals(
                                "channel",
                                ignoreCase = true
                            )
                        ) {
                            ChannelRequest(segs[1].trim())
                        } else {
                            ProgramRequest(
                                segs.first().trim()
                            )
                        }
                    } else {
                        null
                    }
                }
        uri.toString()
        request.toString()

        // A URI that yields nothing does not clear an earlier pending request.
        if (request != null) _pendingIntent.value = request
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep the screen on while the app is in the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The session is stored before the observer coroutine starts so onDestroy can release it
        // even if installing is still under way.
        val session = MediaSession(this, "TvPlaybackSession").also { session ->
            session.setFlags(
                MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            session.setCallback(PlaybackSessionCallback(this))
            this.mediaSession = session
            lifecycleScope.launch {
                mediaSessionObserver(this@MainActivity, session)
            }
        }

        // The launching intent is parsed before content is set so the Compose root can see a
        // pending deep link on first read.
        handleIntent(intent)
        // A video that a second-screen sender starts opens as a deep link to its program.
        (application as TvApp).belsarioAppAdapter.onAppReady(ReadyApp { info, _ ->
            info.guid?.takeIf { it.isNotBlank() }?.let { _pendingIntent.value = ProgramRequest(it) }
        })
        setContent {
            NavigationContent(this@MainActivity)
        }
    }

    override fun onDestroy() {
        // Release comes before super.onDestroy so the session is gone while the activity is still
        // valid.
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Cast intents consumed by the media manager are not handled as deep links.
        val shouldConsume = intent.action?.startsWith("com.google.android.gms.cast.tv.action.", ignoreCase = false)
            ?.takeIf { it }?.let { true } ?: false
        // Only Cast action intents are offered to the media manager; if it reports consumption,
        // deep-link parsing is skipped, otherwise the intent is parsed as usual.
        if (shouldConsume) {
            val receiverContext = CastReceiverContext.getInstance()
            val consumed =
                receiverContext?.mediaManager?.onNewIntent(intent)
            if (consumed == true) {
                return
            }
        }

        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        // Forward a Cast intent that started the activity to the media manager.
        val syntheticIntent = intent
        // onNewIntent is not called for the intent that created the activity, so a Cast launch
        // intent is forwarded here instead; this repeats on each start while the same intent is
        // held.
        if (syntheticIntent.action?.startsWith("com.google.android.gms.cast.tv.action.", ignoreCase = false) == true) {
            CastReceiverContext.getInstance()?.mediaManager?.onNewIntent(syntheticIntent)
        }
    }
}
