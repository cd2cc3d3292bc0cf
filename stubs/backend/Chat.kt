// Stand-in for the crowd chat's PubNub service, a server that can't be had here: the part of PubNub's
// HTTP protocol that the app's client (pubnub-kotlin) uses, served beside the backend (Backend.kt, which
// points the app's setting app.pubnub.origin here). Channels, messages and message actions live in memory;
// a subscribe long-polls from its timetoken and receives what any client publishes or adds, so one client's
// messages and likes reach the others. A request must carry a token that the backend's chat grant gave.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class Chat(private val grants: Set<String>) {
    /** One stored event of a channel: a message (published) or a message action added or removed. */
    private class Event(val channel: String, val timetoken: Long, val publisher: String, val type: Int, val data: JsonElement, val meta: JsonElement?)

    private class Action(val messageTimetoken: Long, val actionTimetoken: Long, val uuid: String, val type: String, val value: String)

    private val lock = Object()
    private val events = ArrayList<Event>()
    private val actions = HashMap<String, MutableList<Action>>()
    private var lastTimetoken = 0L

    /** Whether [path] is one of PubNub's, which [serve] answers. */
    fun handles(path: String) = PREFIXES.any { path.startsWith(it) }

    fun serve(request: RecordedRequest, url: HttpUrl): MockResponse {
        val path = url.pathSegments
        val method = request.method!!
        if (path[0] == "time") return json(JsonArray().apply { add(nextTimetoken()) })
        // Any token the backend's chat grant gave opens every channel and operation here, whereas
        // PubNub Access Manager checks each token's permissions per channel and its expiry.
        if (url.queryParameter("auth") !in grants) {
            return json(JsonObject().apply { addProperty("status", 403); addProperty("error", true); addProperty("message", "Forbidden"); addProperty("service", "Access Manager") }, 403)
        }
        val uuid = url.queryParameter("uuid").orEmpty()
        return when {
            // /v2/subscribe/<sub>/<channels>/0?tt=&tr=: the current timetoken first (tt=0), then what came after tt.
            path[0] == "v2" && path[1] == "subscribe" -> subscribe(path[2], path[3].split(','), url.queryParameter("tt")?.toLongOrNull() ?: 0L)
            // /v2/presence/sub-key/<sub>/channel/<channels>/leave or /heartbeat
            path[0] == "v2" && path[1] == "presence" -> json(JsonObject().apply { addProperty("status", 200); addProperty("message", "OK"); addProperty("service", "Presence") })
            // /publish/<pub>/<sub>/0/<channel>/0/<message json>?meta=
            path[0] == "publish" -> {
                val meta = url.queryParameter("meta")?.let(JsonParser::parseString)
                // Every publish is stored for history and the store and ttl parameters are
                // ignored, while PubNub leaves a message out of storage when store=0; there is no
                // 32 KiB message size limit here either.
                val event = add(path[4], uuid, 0, JsonParser.parseString(path[6]), meta)
                json(JsonArray().apply { add(1); add("Sent"); add(event.timetoken.toString()) })
            }
            // /v3/history/sub-key/<sub>/channel/<channel>?max=&start=: the newest messages before start, oldest first.
            path[0] == "v3" && path[1] == "history" -> history(path[5], url)
            path[0] == "v1" && path[1] == "message-actions" -> messageActions(method, path, url, uuid, request)
            else -> throw HttpError(404, "not found")
        }
    }

    private fun subscribe(subscribeKey: String, channels: List<String>, since: Long): MockResponse {
        val found = synchronized(lock) {
            if (since == 0L) return envelope(subscribeKey, nextTimetokenLocked(), emptyList())
            val deadline = System.currentTimeMillis() + LONG_POLL_MS
            var waiting = events.filter { it.timetoken > since && it.channel in channels }
            while (waiting.isEmpty() && System.currentTimeMillis() < deadline) {
                lock.wait((deadline - System.currentTimeMillis()).coerceAtLeast(1))
                waiting = events.filter { it.timetoken > since && it.channel in channels }
            }
            waiting
        }
        return envelope(subscribeKey, found.lastOrNull()?.timetoken ?: since, found)
    }

    private fun envelope(subscribeKey: String, timetoken: Long, found: List<Event>) = json(JsonObject().apply {
        add("t", JsonObject().apply { addProperty("t", timetoken.toString()); addProperty("r", 1) })
        add("m", JsonArray().apply {
            found.forEach { e ->
                add(JsonObject().apply {
                    addProperty("a", "0"); addProperty("f", 0); addProperty("i", e.publisher)
                    add("p", JsonObject().apply { addProperty("t", e.timetoken.toString()); addProperty("r", 1) })
                    addProperty("k", subscribeKey); addProperty("c", e.channel); add("d", e.data)
                    e.meta?.let { add("u", it) }
                    if (e.type != 0) addProperty("e", e.type)
                })
            }
        })
    })

    private fun history(channel: String, url: HttpUrl): MockResponse {
        val start = url.queryParameter("start")?.toLongOrNull() ?: Long.MAX_VALUE
        val max = url.queryParameter("max")?.toIntOrNull() ?: 100
        // The end, include_meta and include_uuid parameters are ignored, so meta and uuid always
        // come back, and max is not capped, whereas PubNub caps single-channel history at 100 and
        // adds meta and uuid only when asked.
        val messages = synchronized(lock) { events.filter { it.channel == channel && it.type == 0 && it.timetoken < start }.takeLast(max) }
        return json(JsonObject().apply {
            addProperty("status", 200); addProperty("error", false); addProperty("error_message", "")
            add("channels", JsonObject().apply {
                add(channel, JsonArray().apply {
                    messages.forEach { e ->
                        add(JsonObject().apply {
                            add("message", e.data); addProperty("timetoken", e.timetoken.toString())
                            add("meta", e.meta ?: JsonNull.INSTANCE); addProperty("uuid", e.publisher)
                        })
                    }
                })
            })
        })
    }

    /**
     * /v1/message-actions/<sub>/channel/<channel>: GET lists the channel's actions (newest [limit] before
     * start, from end on); .../message/<timetoken> POST adds one; .../message/<timetoken>/action/<timetoken>
     * DELETE removes it. Each change reaches the channel's subscribers as an action event.
     */
    private fun messageActions(method: String, path: List<String>, url: HttpUrl, uuid: String, request: RecordedRequest): MockResponse {
        val channel = path[4]
        return when {
            method == "GET" && path.size == 5 -> {
                val start = url.queryParameter("start")?.toLongOrNull() ?: Long.MAX_VALUE
                val end = url.queryParameter("end")?.toLongOrNull() ?: 0L
                val limit = url.queryParameter("limit")?.toIntOrNull() ?: 100
                val listed = synchronized(lock) {
                    actions[channel].orEmpty().filter { it.actionTimetoken < start && it.actionTimetoken >= end }.sortedBy { it.actionTimetoken }.takeLast(limit)
                }
                json(JsonObject().apply { addProperty("status", 200); add("data", JsonArray().apply { listed.forEach { add(actionJson(it)) } }) })
            }
            method == "POST" && path.size == 7 -> {
                val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                val messageTimetoken = path[6].toLong()
                val action = synchronized(lock) {
                    if (events.none { it.channel == channel && it.timetoken == messageTimetoken && it.type == 0 }) throw HttpError(400, "no such message")
                    // The same user may add the same type and value to a message twice here, while
                    // PubNub answers such a duplicate action with 409.
                    Action(messageTimetoken, nextTimetokenLocked(), uuid, body["type"].asString, body["value"].asString).also {
                        actions.getOrPut(channel) { ArrayList() } += it
                        addLocked(channel, uuid, ACTION_EVENT, actionEvent(it, "added"), null, it.actionTimetoken)
                    }
                }
                json(JsonObject().apply { addProperty("status", 200); add("data", actionJson(action)) })
            }
            method == "DELETE" && path.size == 9 -> {
                val actionTimetoken = path[8].toLong()
                synchronized(lock) {
                    val removed = actions[channel]?.firstOrNull { it.messageTimetoken == path[6].toLong() && it.actionTimetoken == actionTimetoken }
                        ?: throw HttpError(400, "no such action")
                    actions[channel]!!.remove(removed)
                    addLocked(channel, uuid, ACTION_EVENT, actionEvent(removed, "removed"), null, nextTimetokenLocked())
                }
                json(JsonObject().apply { addProperty("status", 200); add("data", JsonObject()) })
            }
            else -> throw HttpError(404, "not found")
        }
    }

    private fun actionJson(a: Action) = JsonObject().apply {
        addProperty("messageTimetoken", a.messageTimetoken.toString()); addProperty("actionTimetoken", a.actionTimetoken.toString())
        addProperty("type", a.type); addProperty("value", a.value); addProperty("uuid", a.uuid)
    }

    private fun actionEvent(a: Action, event: String) = JsonObject().apply {
        addProperty("source", "actions"); addProperty("version", "1.0"); addProperty("event", event); add("data", actionJson(a))
    }

    private fun add(channel: String, publisher: String, type: Int, data: JsonElement, meta: JsonElement?) =
        synchronized(lock) { addLocked(channel, publisher, type, data, meta, nextTimetokenLocked()) }

    private fun addLocked(channel: String, publisher: String, type: Int, data: JsonElement, meta: JsonElement?, timetoken: Long): Event {
        val event = Event(channel, timetoken, publisher, type, data, meta)
        events += event
        lock.notifyAll()
        return event
    }

    private fun nextTimetoken() = synchronized(lock) { nextTimetokenLocked() }

    /** PubNub's timetokens: 100 ns units since the epoch, rising with each event here. */
    private fun nextTimetokenLocked(): Long {
        lastTimetoken = maxOf(System.currentTimeMillis() * 10_000, lastTimetoken + 1)
        return lastTimetoken
    }

    companion object {
        private val PREFIXES = listOf("/time/", "/v2/subscribe/", "/v2/presence/", "/publish/", "/v3/history/", "/v1/message-actions/")
        private const val ACTION_EVENT = 3
        /**
         * PubNub holds an empty subscribe for about 280 seconds; here it returns after ten with
         * the same timetoken, and the client simply subscribes again.
         */
        private const val LONG_POLL_MS = 10_000L
    }
}
