package app.viewercount

import android.util.Log
import app.domain.AuthRepository
import diagnostics.DiagnosticLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.model.Authenticated
import app.network.api.ChatApi
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import socket.SocketListener
import kotlin.math.pow

class ViewerCountWebSocket(
    val api: ChatApi,
    val webSocketClient: OkHttpClient,
    val authRepository: AuthRepository,
    val diagnosticLogger: DiagnosticLogger
) {
    var webSocket: WebSocket? = null
    var isClosed = false
    var scope: CoroutineScope? = null

    // Replays the most recent batch of updates to new collectors
    val _events = MutableSharedFlow<List<ViewerCountUpdate>>(replay = 1)
    val _state = MutableStateFlow<Map<Int, ViewerCountUpdate>>(emptyMap())
    val state: StateFlow<Map<Int, ViewerCountUpdate>> = _state.asStateFlow()
    val listener = SocketListener(this)

    var reconnectAttempts = 0

    suspend fun connect() {
        val token: String
        try {
            token = fetchToken()
        } catch (e: Exception) {
            Log.e("ViewerCountWS", "Failed to fetch WebSocket nonce token", e)
            diagnosticLogger.logger.error("Failed to fetch WebSocket nonce token", e, mapOf("component" to "websocket"))
            scheduleReconnect()
            return
        }

        val url = System.getProperty("app.viewerCount.url") ?: "wss://wss.prod2.stream.example/api/v3"
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", token)
            .build()

        webSocket = webSocketClient.newWebSocket(request, listener)
    }

    suspend fun fetchToken(): String {
        // Takes the current session state once: an authenticated session uses the authenticated
        // nonce, any other state the plain one.
        return when (authRepository.sessionStates.first()) {
            is Authenticated -> api.createAuthToken().token.also { userSocket = true }
            else -> api.createPublicAuthToken().token.also { userSocket = false }
        }
    }

    fun scheduleReconnect() {
        // Once closed, no retry is scheduled, and a pending delayed retry also checks this flag
        // before reconnecting.
        if (isClosed) return
        val maxAttempts = 5
        // The counter is never reset here, so after five scheduled retries no further reconnect is
        // tried.
        if (reconnectAttempts >= maxAttempts) {
            Log.e("ViewerCountWS", "Max reconnection attempts ($maxAttempts) reached")
            diagnosticLogger.logger.log(6, "ViewerCount WebSocket gave up after $maxAttempts reconnection attempts", null, mapOf("component" to "websocket"))
            return
        }
        // Backoff doubles from 5 s: attempts 0..4 wait 5, 10, 20, 40 and 80 seconds, so all five
        // retries span 155 seconds.
        val delay = (5000 * 2.0.pow(reconnectAttempts.toDouble())).toLong()
        reconnectAttempts++
        scope?.launch {
            delay(delay)
            if (!isClosed) {
                connect()
            }
        }
    }

    fun launchConnect() {
        scope?.launch {
            connect()
        }
    }

    fun publishUpdates(updates: ArrayList<ViewerCountUpdate>) {
        scope?.launch {
            _events.emit(updates)
        }
    }

    /** The latest viewer count per entity id, merged from every batch received. */
    val viewerCounts: StateFlow<Map<Int, ViewerCountUpdate>> get() = state

    /** Each batch of updates as it arrives; the last batch is replayed to a new collector. */
    val patches: SharedFlow<List<ViewerCountUpdate>> get() = _events

    /** True once the app went to the background; no reconnect is tried then. */
    var isInBackground: Boolean
        get() = isClosed
        set(value) {
            isClosed = value
        }

    /** Reconnects tried since the connection was last opened from the foreground. */
    var retryCount: Int
        get() = reconnectAttempts
        set(value) {
            reconnectAttempts = value
        }

    /** Merges a batch into the per-id state and hands it on to the batch collectors. */
    fun onUpdates(updates: ArrayList<ViewerCountUpdate>) {
        if (updates.isEmpty()) return
        _state.update { current -> current + updates.associateBy { it.id } }
        publishUpdates(updates)
    }

    /** True while the socket was opened with a signed-in session's nonce. */
    private var userSocket = false

    /**
     * Closes a signed-in session's socket normally and, while the app is in the foreground, opens a
     * guest's one in its place; a guest's socket stays open.
     */
    fun disconnect() {
        if (!userSocket) return
        userSocket = false
        webSocket?.close(1000, "Disconnected")
        webSocket = null
        launchConnect()
    }
}
