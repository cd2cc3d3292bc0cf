package app.viewercount

import android.util.Log
import auth.AuthRepository
import diagnostics.DiagnosticLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.model.Authenticated
import network.ChatApi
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
    val listener = SocketListener(this, 6)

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

        val url = "wss://wss.prod2.stream.example/api/v3"
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", token)
            .build()

        webSocket = webSocketClient.newWebSocket(request, listener)
    }

    suspend fun fetchToken(): String {
        // Takes the current session state once: an authenticated session uses the authenticated
        // nonce, any other state the plain one.
        return when (authRepository.sessionState.first()) {
            is Authenticated -> api.getAuthenticatedNonce().token
            else -> api.getNonce().token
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
}
