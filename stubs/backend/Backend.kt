// Stand-in for the app's backend server, which can't be had here: every endpoint that
// app.network.api.ChatApi declares, the viewer-count WebSocket and a short generated HLS stream,
// served by okhttp's MockWebServer on a free port of this machine and computed from catalog.json
// beside this file. Tests and the README's start command start it; start() points the app's
// settings (app.api.baseUrl, app.api.key, app.viewerCount.url, app.auth.tokenSecret) at it.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.image.BufferedImage
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.math.abs

object Backend {
    const val TOKEN_SECRET_PROPERTY = "app.auth.tokenSecret"
    private var server: MockWebServer? = null

    /** Starts the server once per JVM and returns its base URL. */
    @Synchronized
    fun start(): String {
        server?.let { return it.url("/").toString() }
        val random = SecureRandom()
        fun default(key: String, size: Int) {
            if (System.getProperty(key).isNullOrBlank()) System.setProperty(key, ByteArray(size).also(random::nextBytes).joinToString("") { "%02x".format(it) })
        }
        default("app.api.key", 12)
        default(TOKEN_SECRET_PROPERTY, 32)
        val dispatcher = BackendDispatcher(Catalog.load(System.currentTimeMillis()), System.getProperty("app.api.key"), System.getProperty(TOKEN_SECRET_PROPERTY))
        val started = MockWebServer().apply { this.dispatcher = dispatcher; start() }
        val base = started.url("/").toString()
        dispatcher.base = base
        System.setProperty("app.api.baseUrl", base)
        System.setProperty("app.viewerCount.url", base.replaceFirst("http", "ws") + "api/v3")
        // The player SDK's licence server and impression reports: the licence stand-in below.
        System.setProperty("valsafen.license.url", base + "licence/1/")
        System.setProperty("valsafen.analytics.url", base + "licence/report")
        System.setProperty("valsafen.analytics.fallbackUrl", base + "licence/t")
        // The discovery service of the SDK's low-latency channels (Discovery.kt).
        System.setProperty("valsafen.discovery.url", base + "discovery/v2/")
        // The crowd chat's PubNub service (Chat.kt).
        System.setProperty("app.pubnub.origin", base.removeSuffix("/"))
        // The analytics' Mixpanel intake (Mixpanel.kt).
        System.setProperty("app.mixpanel.serverUrl", base + "mixpanel")
        // The second-screen SDK's config service and address probe (SecondScreen.kt).
        System.setProperty("app.secondScreen.configUrl", base + "second-screen")
        System.setProperty("app.secondScreen.ipUrl", base + "second-screen/ip")
        // The interactive overlay's project service and app (Overlay.kt).
        System.setProperty("app.ixlelor.serviceUrl", base + "ixlelor")
        System.setProperty("app.ixlelor.appUrl", base + "ixlelor/app/")
        println("backend: stand-in serving on $base")
        server = started
        return base
    }
}

/** What the server keeps for one user while it runs. */
class UserState(val id: String, coins: Int) {
    /** The public id that the app knows the user by (the token's global-id claim). */
    var globalId: String? = null
    val saved = LinkedHashSet<String>()
    val teams = LinkedHashSet<Long>()
    val players = LinkedHashSet<Long>()
    val progress = LinkedHashMap<String, Int>()
    var coins = coins
}

class HttpError(val code: Int, message: String) : Exception(message)

class BackendDispatcher(private val catalog: Catalog, private val apiKey: String, secret: String) : Dispatcher() {
    var base = "/"
    private val gson = Gson()
    private val mac = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
    private val users = ConcurrentHashMap<String, UserState>()
    private val nonces = ConcurrentHashMap.newKeySet<String>()
    /** The chat tokens granted so far, which the chat stand-in accepts. */
    private val grants = ConcurrentHashMap.newKeySet<String>()
    private val chat = Chat(grants)
    private val ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "backend-viewers").apply { isDaemon = true } }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val response = try {
            route(request, url)
        } catch (e: HttpError) {
            json(JsonObject().apply { addProperty("error", e.message) }, e.code)
        }
        val user = request.getHeader("Authorization")?.let { runCatching { claimsOf(it)["sub"].asString }.getOrNull() }
        println("backend: ${request.method} ${url.encodedPath}${url.encodedQuery?.let { "?$it" } ?: ""} key=${if (request.getHeader("x-api-key") == apiKey) "ok" else "none"}" +
            " user=${user ?: "-"} platform=${request.getHeader("x-device-platform") ?: "-"} -> ${response.status.substringAfter(' ').substringBefore(' ')}")
        return response
    }

    private fun route(request: RecordedRequest, url: HttpUrl): MockResponse {
        val path = url.encodedPath
        val method = request.method!!
        if (path.startsWith("/streams/")) return HlsStream.serve(path.removePrefix("/streams/"))
        // The player SDK's licence server, a server that can't be had: it always refuses.
        if (path.startsWith("/licence/")) throw HttpError(403, "licence refused")
        // A DRM licence server, another that can't be had: it takes a request that carries a vendor's
        // authorisation (DRMtoday's token or custom data, or Titanium's registration with its portal) and
        // answers in that vendor's form; no keys can be made here, so the licence is the request's challenge.
        if (path == "/drm/widevine" && method == "POST") {
            val challenge = request.body.readByteArray()
            val portal = request.getHeader("AuthorizationData")?.let { data ->
                runCatching { JsonParser.parseString(String(Base64.getDecoder().decode(data))).asJsonObject["LatensRegistration"].asJsonObject["PortalId"].asString }.getOrNull()
            }
            if (portal != null) return MockResponse().setBody(Buffer().write(challenge))
            if (request.getHeader("x-dt-auth-token") == null && request.getHeader("dt-custom-data") == null) throw HttpError(403, "no authorisation")
            return json(JsonObject().apply { addProperty("license", Base64.getEncoder().encodeToString(challenge)) })
        }
        if (chat.handles(path)) return chat.serve(request, url)
        if (path.startsWith("/mixpanel/")) return Mixpanel.serve(request, path.removePrefix("/mixpanel/"))
        if (path.startsWith("/ixlelor/")) return Overlay.serve(catalog, url, path.removePrefix("/ixlelor/"))
        if (path.startsWith("/second-screen/")) return SecondScreen.serve(catalog, url, path.removePrefix("/second-screen/"))
        if (path.startsWith("/discovery/v2/")) return Discovery.serve(catalog, base, path.removePrefix("/discovery/v2/"))
        if (path == "/api/v3" && request.getHeader("Upgrade").equals("websocket", true)) return viewerCounts(request)
        if (path == "/api/v3/internal/health") return json(JsonObject().apply { addProperty("status", "ok") })
        if (!path.startsWith("/api/v3/")) throw HttpError(404, "not found")
        if (request.getHeader("x-api-key") != apiKey) throw HttpError(403, "invalid api key")
        // A test can take part of the service down: paths that start with this setting get 503.
        System.getProperty("backend.unavailable")?.let { if (path.startsWith(it)) throw HttpError(503, "service unavailable") }
        val public = path.startsWith("/api/v3/public/")
        val user = if (public) null else request.getHeader("Authorization")?.let(::userOf) ?: throw HttpError(401, "missing token")
        val q = { name: String -> url.queryParameter(name)?.takeIf { it.isNotEmpty() } }
        val now = System.currentTimeMillis()
        val platform = q("platform")
        val segments = path.removePrefix("/api/v3/").removePrefix("public/").split('/')
        return when (method to segments.joinToString("/")) {
            "GET" to "users/countries" -> json(JsonObject().apply { add("countries", catalog.data["countries"]) })
            "POST" to "chat/grant" -> {
                val who = user?.id ?: body(request)["userId"].str() ?: throw HttpError(400, "userId missing")
                json(JsonObject().apply {
                    addProperty("token", "grant.$who.${UUID.randomUUID()}".also(grants::add))
                    addProperty("expirationDate", Catalog.time(now + Catalog.HOUR))
                })
            }
            "POST" to "notifications/authToken" -> json(JsonObject().apply { addProperty("token", UUID.randomUUID().toString().also(nonces::add)) })
            "GET" to "rewards/coins/balance" -> json(JsonObject().apply { addProperty("balance", user!!.coins) })
            "POST" to "activity/program-watch" -> {
                body(request).getAsJsonArray("events").forEach { event ->
                    val e = event.asJsonObject
                    val id = e["programId"].asString
                    catalog.program(id) ?: throw HttpError(404, "unknown program $id")
                    user!!.progress.remove(id)
                    user.progress[id] = e["offsetSeconds"].str()?.toInt() ?: 0
                }
                json(JsonObject().apply { addProperty("success", true) })
            }
            "GET" to "catalog/programs" -> page(filterPrograms(q, now), q("cursor"), q("per_page")?.toInt() ?: q("limit")?.toInt()) { programJson(it, platform, now, user) }
            "GET" to "catalog/channels" -> {
                val ids = (q("id") ?: q("uuid"))?.split(',')?.toSet()
                val channels = catalog.channels.filter { c ->
                    (ids == null || c["id"].asString in ids || c["uuid"].asString in ids) &&
                        (q("name") == null || c["name"].asString.equals(q("name"), true)) &&
                        (q("has_chat") != "true" || c.has("chat_id"))
                }.take(q("limit")?.toInt() ?: Int.MAX_VALUE)
                json(JsonObject().apply { add("data", JsonArray().apply { channels.forEach { add(catalog.channelJson(it, base, platform)) } }) })
            }
            "GET" to "catalog/for-you" -> {
                val picks = catalog.programs.filter { it.end > now && (it.game != null || it.isAiring(now)) }
                    .sortedByDescending { p -> p.teamIds.count { it in user!!.teams } }
                val saved = if (q("includeSavedPrograms") != "false") user!!.saved.mapNotNull(catalog::program) else emptyList()
                page((saved + picks).distinct(), q("cursor"), q("limit")?.toInt()) { programJson(it, platform, now, user, q("includeStats") != "false") }
            }
            "GET" to "catalog/recently-watched" -> page(
                user!!.progress.keys.reversed().mapNotNull(catalog::program).filter { typeMatches(it, q("type")) },
                q("cursor"), q("limit")?.toInt(),
            ) { programJson(it, platform, now, user, q("includeStats") != "false") }
            "GET" to "catalog/upcoming" -> page(catalog.programs.filter { it.isUpcoming(now) && typeMatches(it, q("type")) }, q("cursor"), q("limit")?.toInt()) {
                programJson(it, platform, now, user, user != null && q("includeStats") != "false")
            }
            "GET" to "catalog/watch-now" -> page(catalog.programs.filter { it.isAiring(now) && typeMatches(it, q("type")) }, q("cursor"), q("limit")?.toInt()) {
                programJson(it, platform, now, user, user != null && q("includeStats") != "false")
            }
            "GET" to "catalog/privacy-policy", "GET" to "catalog/terms-and-conditions", "GET" to "catalog/faq" -> document(segments.last())
            "GET" to "catalog/cms/page" -> {
                val components = catalog.page(q("type") ?: throw HttpError(400, "type missing")) ?: throw HttpError(404, "no page ${q("type")}")
                json(JsonObject().apply { add("data", JsonObject().apply { add("components", components) }) })
            }
            "GET" to "catalog/saved" -> json(JsonObject().apply {
                add("data", JsonArray().apply { user!!.saved.forEach { add(JsonObject().apply { addProperty("id", it) }) } })
            })
            "POST" to "catalog/saved" -> {
                val id = body(request)["programId"].str() ?: throw HttpError(400, "programId missing")
                catalog.program(id) ?: throw HttpError(404, "unknown program $id")
                user!!.saved += id
                MockResponse().setResponseCode(201)
            }
            "GET" to "catalog/prospects" -> prospects(q, now)
            "GET" to "catalog/prospect-by-team" -> {
                val team = q("team_id")?.toLong() ?: throw HttpError(400, "team_id missing")
                json(JsonObject().apply {
                    add("data", JsonArray().apply {
                        catalog.players.filter { it["team"].asLong == team || it["mlb_team_id"].asLong == team }.forEach { add(playerJson(it, user)) }
                    })
                })
            }
            "GET" to "catalog/epg" -> epg(q)
            "GET" to "utilities/qr" -> qr(q("url") ?: throw HttpError(400, "url missing"))
            "GET" to "users/profile/statistics" -> json(JsonObject().apply {
                addProperty("gamesPlayed", user!!.progress.keys.count { catalog.program(it)?.game != null })
                addProperty("correctPicks", 0)
                addProperty("rank", 1 + users.values.count { it.progress.size > user.progress.size })
            })
            "POST" to "favorite-teams" -> favorites(user!!.teams, body(request).getAsJsonArray("teamIds"), catalog.teams.keys, add = true)
            "DELETE" to "favorite-teams" -> favorites(user!!.teams, JsonArray().apply { add(body(request)["teamId"]) }, catalog.teams.keys, add = false)
            "POST" to "favorite-players" -> favorites(user!!.players, body(request).getAsJsonArray("playerIds"), playerIds(), add = true)
            "DELETE" to "favorite-players" -> favorites(user!!.players, body(request).getAsJsonArray("playerIds"), playerIds(), add = false)
            else -> routeWithIds(method, segments, q, now, platform, user)
        }
    }

    /** The routes whose paths carry an id. */
    private fun routeWithIds(method: String, segments: List<String>, q: (String) -> String?, now: Long, platform: String?, user: UserState?): MockResponse = when {
        method == "GET" && segments.size == 3 && segments[0] == "catalog" && segments[1] == "programs" -> {
            val program = catalog.program(segments[2]) ?: throw HttpError(404, "unknown program ${segments[2]}")
            json(programJson(program, platform, now, user, user != null))
        }
        method == "DELETE" && segments.size == 3 && segments[0] == "catalog" && segments[1] == "saved" ->
            if (user!!.saved.remove(segments[2])) MockResponse().setResponseCode(204) else throw HttpError(404, "not saved")
        method == "GET" && segments.size == 3 && segments[0] == "user" && segments[2] == "favorite-teams" -> json(JsonObject().apply {
            add("data", JsonArray().apply {
                owner(segments[1], user!!).teams.forEach { id ->
                    val team = catalog.teams.getValue(id)
                    add(JsonObject().apply {
                        addProperty("teamId", id); addProperty("teamName", team["name"].asString)
                        addProperty("teamCode", team["abbreviation"].asString.lowercase()); addProperty("abbreviation", team["abbreviation"].asString)
                    })
                }
            })
        })
        method == "GET" && segments.size == 3 && segments[0] == "user" && segments[2] == "favorite-players" -> json(JsonObject().apply {
            add("data", JsonArray().apply {
                owner(segments[1], user!!).players.forEach { id ->
                    val player = catalog.players.first { it["id"].asLong == id }
                    val team = catalog.teams.getValue(player["team"].asLong)
                    add(JsonObject().apply {
                        addProperty("playerId", id.toString()); addProperty("playerName", player["name"].asString.substringAfterLast(' '))
                        addProperty("playerFullName", player["name"].asString); addProperty("primaryNumber", player["number"].asString)
                        addProperty("primaryPosition", player["primary_position"].asString); addProperty("positionAbbrev", player["primary_position"].asString)
                        addProperty("teamId", team["id"].asInt); addProperty("teamName", team["name"].asString)
                        addProperty("teamShortName", team["club_name"].asString); addProperty("teamAbbrev", team["abbreviation"].asString)
                    })
                }
            })
        })
        method == "GET" && segments.size == 3 && segments[0] == "users" && segments[1] == "profile" -> {
            val profile = users.values.firstOrNull { it.id == segments[2] || it.globalId == segments[2] } ?: throw HttpError(404, "unknown user ${segments[2]}")
            json(JsonObject().apply {
                add("data", gson.toJsonTree(mapOf("userId" to profile.id, "displayName" to profile.id, "isFriend" to false, "isOnline" to true)))
            })
        }
        else -> throw HttpError(404, "no route")
    }

    /** The user named by a bearer token that the sign-in stand-in signed, kept from its first request on. */
    private fun userOf(authorization: String): UserState {
        val claims = claimsOf(authorization)
        return users.computeIfAbsent(claims["sub"].asString) { UserState(it, catalog.data["welcome_coins"].asInt) }.apply {
            System.getProperty("app.auth.globalIdClaim")?.let { claim -> claims[claim].str()?.let { globalId = it } }
        }
    }

    /** The claims of a valid token: HS256 signature, not expired, with a "sub". */
    private fun claimsOf(authorization: String): JsonObject {
        val parts = authorization.removePrefix("Bearer ").trim().split('.')
        if (parts.size != 3) throw HttpError(401, "malformed token")
        val signature = Mac.getInstance("HmacSHA256").apply { init(mac) }.doFinal("${parts[0]}.${parts[1]}".toByteArray())
        if (!MessageDigest.isEqual(signature, runCatching { Base64.getUrlDecoder().decode(parts[2]) }.getOrNull())) throw HttpError(401, "bad signature")
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        if ((claims["exp"]?.asLong ?: 0) * 1000 < System.currentTimeMillis()) throw HttpError(401, "token expired")
        claims["sub"].str() ?: throw HttpError(401, "no subject")
        return claims
    }

    private fun owner(userId: String, user: UserState): UserState = if (userId == user.id) user else throw HttpError(403, "not your favourites")

    private fun filterPrograms(q: (String) -> String?, now: Long): List<Program> {
        val ids = q("id")?.split(',')?.toSet()
        val from = q("start_date")?.let { java.time.LocalDate.parse(it).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli() }
        val until = q("end_date")?.let { java.time.LocalDate.parse(it).plusDays(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli() }
        fun flag(name: String, value: Boolean) = q(name) == null || (q(name) == "1") == value
        return catalog.programs.filter { p ->
            (ids == null || p.id in ids) && flag("is_airing", p.isAiring(now)) && flag("is_live", p.isAiring(now) && p.game != null) &&
                flag("is_upcoming", p.isUpcoming(now)) && flag("is_viewable", p.isAiring(now) || p.replayable) &&
                typeMatches(p, q("broadcast_type")) && (q("channel_uuid") == null || p.channel["uuid"].asString == q("channel_uuid")) &&
                (q("on_channel") == null || p.channel["name"].asString.equals(q("on_channel"), true)) &&
                (q("team") == null || q("team")!!.toLongOrNull() in p.teamIds) &&
                (from == null || p.end > from) && (until == null || p.start < until)
        }
    }

    private fun typeMatches(program: Program, types: String?) = types == null || program.type in types.split(',') || (program.type == "milb_zone" && "zone" in types.split(','))

    private fun programJson(program: Program, platform: String?, now: Long, user: UserState?, stats: Boolean = false): JsonObject =
        catalog.programJson(program, base, platform, now, viewers(program, now)).apply {
            if (user != null) user.progress[program.id]?.let { offset -> add("_watchProgress", JsonObject().apply { addProperty("offsetSeconds", offset) }) }
            if (stats && user != null) add("_stats", JsonObject().apply {
                addProperty("friendsWatchingCount", 0)
                addProperty("topProspectsCount", catalog.players.count { p -> p["games"].asJsonArray.any { it.asString == program.id } })
                addProperty("favoriteTeamsCount", program.teamIds.count { it in user.teams })
                addProperty("favoritePlayersCount", user.players.count { id -> catalog.players.first { it["id"].asLong == id }["games"].asJsonArray.any { it.asString == program.id } })
            })
        }

    /** A count per airing program that drifts every few seconds. */
    private fun viewers(program: Program, now: Long): Int =
        if (!program.isAiring(now)) 0 else 120 + abs(program.id.hashCode() % 900) + ((now / 3000) % 17).toInt() * 7

    private fun prospects(q: (String) -> String?, now: Long): MockResponse {
        val start = q("cursor")?.toInt() ?: 0
        val limit = q("limit")?.toInt() ?: 20
        val players = catalog.players.sortedBy { it["overall_rank"].asInt }
        val shown = players.drop(start).take(limit)
        val gameIds = shown.flatMap { p -> p["games"].asJsonArray.map { it.asString } }.distinct()
        return json(JsonObject().apply {
            add("players", JsonArray().apply {
                shown.forEach { p ->
                    add(playerJson(p, null).apply {
                        addProperty("type", "prospect"); addProperty("title", p["name"].asString)
                        add("game_ids", p["games"].deepCopy())
                        addProperty("primary_game_id", p["games"].asJsonArray.map { it.asString }.firstOrNull { catalog.program(it)?.let { g -> g.end > now } == true } ?: p["games"].asJsonArray[0].asString)
                    })
                }
            })
            add("games", JsonArray().apply { gameIds.mapNotNull(catalog::program).forEach { add(programJson(it, q("platform"), now, null)) } })
            add("pagination", pagination(start + shown.size, players.size))
        })
    }

    private fun playerJson(player: JsonObject, user: UserState?): JsonObject = JsonObject().apply {
        val team = catalog.teams.getValue(player["team"].asLong)
        for (key in listOf("id", "name", "positions", "primary_position", "overall_rank", "team_rank", "mlb_team_id", "mlb_team_name", "height")) add(key, player[key].deepCopy())
        addProperty("team_id", team["id"].asLong)
        addProperty("level_name", team["level"].asJsonObject["name"].asString)
        add("position_rank", JsonObject().apply { addProperty("rank", player["team_rank"].asInt); addProperty("position", player["primary_position"].asString) })
        add("current_team", JsonObject().apply {
            addProperty("currentTeamId", team["id"].asLong); addProperty("name", team["name"].asString)
            addProperty("parentOrgId", player["mlb_team_id"].asLong); addProperty("parentOrgName", player["mlb_team_name"].asString)
        })
        if (user != null) addProperty("_favorited", player["id"].asLong in user.players)
    }

    private fun playerIds() = catalog.players.map { it["id"].asLong }.toSet()

    private fun favorites(set: MutableSet<Long>, ids: JsonArray?, known: Set<Long>, add: Boolean): MockResponse {
        val values = ids?.map { it.asString.toLongOrNull() ?: throw HttpError(400, "bad id $it") } ?: throw HttpError(400, "ids missing")
        values.firstOrNull { it !in known }?.let { throw HttpError(404, "unknown id $it") }
        if (add) set += values else set -= values.toSet()
        return json(JsonObject().apply { addProperty("success", true) }, if (add) 201 else 200)
    }

    private fun epg(q: (String) -> String?): MockResponse {
        val now = System.currentTimeMillis()
        val programs = filterPrograms({ name -> if (name == "start_date" || name == "end_date") q(name) else null }, now)
        val start = q("cursor")?.toInt() ?: 0
        val shown = programs.drop(start).take(EPG_PAGE)
        return json(JsonObject().apply {
            add("data", JsonArray().apply {
                shown.forEach { p ->
                    add(JsonObject().apply {
                        addProperty("id", p.id); addProperty("channel_uuid", p.channel["uuid"].asLong)
                        addProperty("title", p.title); addProperty("description", p.description)
                        addProperty("start_datetime", Catalog.time(p.start)); addProperty("end_datetime", Catalog.time(p.end))
                        addProperty("live", p.isAiring(now))
                        p.game?.let { addProperty("milb_pk", it["id"].asString.substringAfter('_').toLong()) }
                    })
                }
            })
            add("channels", JsonArray().apply { catalog.channels.forEach { add(catalog.channelJson(it, base, null)) } })
            add("pagination", pagination(start + shown.size, programs.size))
        })
    }

    private fun document(name: String): MockResponse {
        val lines = catalog.document(name) ?: throw HttpError(404, "no document $name")
        val blocks = JsonArray()
        lines.forEachIndexed { i, line ->
            blocks.add(JsonObject().apply {
                addProperty("type", if (i == 0) "heading" else "paragraph")
                if (i == 0) addProperty("level", 1)
                add("children", JsonArray().apply { add(JsonObject().apply { addProperty("type", "text"); addProperty("text", line.asString); if (i == 0) addProperty("bold", true) }) })
            })
        }
        return json(JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("id", name.length); addProperty("documentId", name); add("text", blocks)
                addProperty("updatedAt", Catalog.time(catalog.origin))
            })
        })
    }

    private fun qr(text: String): MockResponse {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_BYTE_GRAY)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0x000000 else 0xFFFFFF)
        val out = Buffer()
        ImageIO.write(image, "png", out.outputStream())
        return MockResponse().setHeader("Content-Type", "image/png").setBody(out)
    }

    /** The viewer-count socket: a nonce from a notifications authToken endpoint opens it; counts follow every 2 s. */
    private fun viewerCounts(request: RecordedRequest): MockResponse {
        val nonce = request.getHeader("Authorization")
        if (nonce == null || !nonces.remove(nonce)) throw HttpError(401, "bad nonce")
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            var task: java.util.concurrent.ScheduledFuture<*>? = null
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { task?.cancel(false); webSocket.close(1000, null) }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { task?.cancel(false) }
            override fun onOpen(webSocket: WebSocket, response: Response) {
                task = ticker.scheduleAtFixedRate({
                    val now = System.currentTimeMillis()
                    val updates = JsonArray()
                    catalog.programs.filter { it.isAiring(now) }.forEach { p ->
                        updates.add(JsonObject().apply {
                            addProperty("id", p.game?.let { it["id"].asString.substringAfter('_').toInt() } ?: p.id.substringAfterLast('_').toInt())
                            addProperty("viewerCount", viewers(p, now)); addProperty("type", if (p.game != null) "game" else "program")
                        })
                    }
                    webSocket.send(updates.toString())
                }, 0, 2, TimeUnit.SECONDS)
            }
        })
    }

    private fun page(items: List<Program>, cursor: String?, limit: Int?, map: (Program) -> JsonObject): MockResponse {
        val start = cursor?.toIntOrNull() ?: 0
        val shown = items.drop(start).take(limit ?: 20)
        return json(JsonObject().apply {
            add("data", JsonArray().apply { shown.forEach { add(map(it)) } })
            add("pagination", pagination(start + shown.size, items.size))
        })
    }

    private fun pagination(next: Int, total: Int) = JsonObject().apply {
        if (next < total) addProperty("nextCursor", next.toString())
        addProperty("hasMore", next < total); addProperty("total", total)
    }

    private fun body(request: RecordedRequest): JsonObject = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrNull() ?: throw HttpError(400, "bad body")

    companion object {
        const val EPG_PAGE = 100
    }
}

/** A JSON answer with [code]; the backend's and the chat stand-in's. */
fun json(body: JsonElement, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())
