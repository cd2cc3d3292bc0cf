/*
 * Parses viewer-count frames from an OkHttp web socket into updates and hands them to the owning
 * socket. On close or failure it clears the owner's socket reference only when it still points at
 * this connection; failures are also logged twice and a reconnect is scheduled.
 */
package socket

import android.util.Log
import app.viewercount.ViewerCountUpdate
import app.viewercount.ViewerCountWebSocket
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Listener of the viewer-count socket: each text frame carries one update or a list of updates
 * ({id, viewerCount, type}); a failed connection is retried with the socket's backoff.
 */
class SocketListener(private val owner: ViewerCountWebSocket) : WebSocketListener() {
    private val gson = Gson()

    override fun onMessage(webSocket: WebSocket, text: String) {
        val updates = ArrayList<ViewerCountUpdate>()
        try {
            val root: JsonElement = JsonParser.parseString(text)
            // A single object is wrapped into a one-element list; a primitive or null root yields
            // no elements, so an empty list is still delivered to the owner.
            val elements = when {
                root.isJsonArray -> root.asJsonArray.toList()
                root.isJsonObject -> listOf(root)
                else -> emptyList()
            }
            for (element in elements) {
                // Non-object array entries are skipped without failing the frame; e.g. [1, {…}]
                // yields one update.
                if (!element.isJsonObject) continue
                val update = gson.fromJson(element, ViewerCountUpdate::class.java) ?: continue
                updates.add(update)
            }
        } catch (e: Exception) {
            // Any parse error drops the whole frame, so partial updates from it never reach the
            // owner.
            Log.w("ViewerCountWS", "Ignoring unreadable viewer count message", e)
            return
        }
        owner.onUpdates(updates)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // The identity check keeps a late close of an old socket from clearing a newer one.
        if (owner.webSocket === webSocket) owner.webSocket = null
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Log.e("ViewerCountWS", "WebSocket failure", t)
        owner.diagnosticLogger.logger.error("ViewerCount WebSocket failure", t, mapOf("component" to "websocket"))
        // Same identity check as on close, done before the reconnect is scheduled.
        if (owner.webSocket === webSocket) owner.webSocket = null
        owner.scheduleReconnect()
    }
}
