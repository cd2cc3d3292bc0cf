// Part of the backend stand-in (see Backend.kt): the catalog read from catalog.json, with every
// program placed around the hour the server started in, and the JSON shapes that ChatApi reads.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** One airing: a slot of a channel's linear schedule, or a game ("milb_zone"). */
class Program(
    val id: String,
    val type: String,
    val title: String,
    val description: String,
    val start: Long,
    val end: Long,
    val channel: JsonObject,
    val game: JsonObject? = null,
    val replayable: Boolean = false,
) {
    fun isAiring(now: Long) = now in start until end
    fun isUpcoming(now: Long) = start > now
    val teamIds: List<Long> get() = game?.let { listOf(it["home"].asLong, it["away"].asLong) } ?: emptyList()
}

class Catalog(val data: JsonObject, val origin: Long) {
    val channels: List<JsonObject> = data.getAsJsonArray("channels").map { it.asJsonObject }
    val teams: Map<Long, JsonObject> = data.getAsJsonArray("teams").associate { it.asJsonObject["id"].asLong to it.asJsonObject }
    val players: List<JsonObject> = data.getAsJsonArray("players").map { it.asJsonObject }
    val platforms: List<String> = data.getAsJsonArray("platforms").map { it.asString }
    val programs: List<Program> = (linearSchedule() + games()).sortedBy { it.start }
    private val byId = programs.associateBy { it.id }

    fun program(id: String): Program? = byId[id]
    fun channel(id: Long): JsonObject? = channels.firstOrNull { it["id"].asLong == id }
    fun page(type: String): JsonArray? = data.getAsJsonObject("pages").getAsJsonArray(type)
    fun document(name: String): JsonArray? = data.getAsJsonObject("documents").getAsJsonArray(name)

    /** Hour slots from a day before the start to three days after, titles taken in turn. */
    private fun linearSchedule(): List<Program> = channels.flatMap { channel ->
        val titles = channel.getAsJsonArray("schedule").map { it.asString }
        (-24 until 72).map { slot ->
            val start = origin + slot * HOUR
            val hour = start / HOUR
            val title = titles[Math.floorMod(hour + channel["id"].asLong, titles.size.toLong()).toInt()]
            Program("lin_${channel["id"].asLong * 1_000_000 + hour}", "linear", title, "${channel["name"].asString}: $title", start, start + HOUR, channel)
        }
    }

    private fun games(): List<Program> = data.getAsJsonArray("games").map { it.asJsonObject }.map { game ->
        val start = origin + game["start"].asLong * MINUTE
        val home = teams.getValue(game["home"].asLong)["name"].asString
        val away = teams.getValue(game["away"].asLong)["name"].asString
        Program(
            game["id"].asString, "milb_zone", game["title"].asString, "$away at $home, ${game["venue"].asString}",
            start, start + game["minutes"].asLong * MINUTE, channel(game["channel"].asLong)!!, game,
            game["replayable"]?.asBoolean ?: false,
        )
    }

    /** The channel as ChannelItemDto reads it, its playback keyed by the asked platform (all when none). */
    fun channelJson(channel: JsonObject, base: String, platform: String?): JsonObject = JsonObject().apply {
        for (key in listOf("id", "uuid", "name", "is_active", "brand_name", "order", "chat_id", "logo_bg_hex", "metadata")) {
            channel[key]?.let { add(key, it.deepCopy()) }
        }
        add("playback", playback(base, channel["stream"].asString, platform))
    }

    /** Per platform, as "platforms" (PlaybackDto) and as "urls" (the channel picker's api.ChannelPlaybackDto). */
    fun playback(base: String, stream: String, platform: String?): JsonObject = JsonObject().apply {
        val names = platforms.filter { platform == null || it == platform }
        val url = "${base}streams/$stream/index.m3u8"
        add("platforms", JsonObject().apply { names.forEach { add(it, JsonObject().apply { addProperty("default_abr", url) }) } })
        add("urls", JsonObject().apply { names.forEach { add(it, JsonObject().apply { addProperty("url", url) }) } })
    }

    /** The program as ProgramItemDto reads it, with status and flags for [now]. */
    fun programJson(program: Program, base: String, platform: String?, now: Long, viewers: Int): JsonObject = JsonObject().apply {
        val airing = program.isAiring(now)
        val ended = now >= program.end
        addProperty("id", program.id)
        addProperty("broadcast_type", program.type)
        addProperty("title", program.title)
        addProperty("description", program.description)
        addProperty("start_datetime", time(program.start))
        addProperty("end_datetime", time(program.end))
        addProperty("is_airing", airing)
        addProperty("is_live", airing && program.game != null)
        addProperty("is_upcoming", program.isUpcoming(now))
        addProperty("status", if (program.game == null) (if (airing) "live" else if (ended) "ended" else "scheduled") else if (airing) "in_progress" else if (ended) "final" else "scheduled")
        addProperty("concurrent_viewers", if (airing) viewers else 0)
        addProperty("vod", ended && program.replayable)
        addProperty("replayable", program.replayable)
        if (ended && program.replayable) addProperty("vod_url", "${base}streams/${program.channel["stream"].asString}/index.m3u8")
        add("channel", channelJson(program.channel, base, platform))
        add("playback", playback(base, program.channel["stream"].asString, platform))
        program.game?.let { game -> add("milb", milbJson(game, program, now)) }
    }

    private fun milbJson(game: JsonObject, program: Program, now: Long): JsonObject = JsonObject().apply {
        addProperty("game_id", game["id"].asString.substringAfter('_').toLong())
        addProperty("chat_id", "chat-${game["id"].asString}")
        addProperty("channel_name", program.channel["name"].asString)
        addProperty("official_date", DAY.format(Instant.ofEpochMilli(program.start)))
        add("venue", JsonObject().apply { addProperty("name", game["venue"].asString) })
        add("home_team", teamJson(game["home"].asLong))
        add("away_team", teamJson(game["away"].asLong))
        val runs = game.getAsJsonArray("runs")
        if (runs != null && now >= program.start) add("linescore", JsonObject().apply {
            addProperty("current_inning", if (now >= program.end) 9 else 1 + ((now - program.start) / (20 * MINUTE)).toInt().coerceAtMost(8))
            addProperty("inning_state", if (now >= program.end) "End" else "Top")
            add("home", JsonObject().apply { addProperty("runs", runs[0].asInt) })
            add("away", JsonObject().apply { addProperty("runs", runs[1].asInt) })
        })
    }

    fun teamJson(id: Long): JsonObject = teams.getValue(id).deepCopy()

    companion object {
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX").withZone(ZoneOffset.UTC)
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC)
        fun time(ms: Long): String = TIME.format(Instant.ofEpochMilli(ms))

        fun load(now: Long): Catalog {
            val text = Catalog::class.java.getResourceAsStream("/backend/catalog.json")!!.reader().use { it.readText() }
            return Catalog(JsonParser.parseString(text).asJsonObject, now - now % HOUR)
        }
    }
}

fun JsonElement?.str(): String? = if (this == null || isJsonNull) null else asString
