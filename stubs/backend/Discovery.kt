// Part of the backend stand-in (see Backend.kt): the discovery service of the player SDK's
// low-latency channels, a server that can't be had here. It answers /discovery/v2/distributions/<id>
// and /discovery/v2/publications/<id> from catalog.json's "distributions"; each endpoint's stream is
// this server's /streams/<stream>/index.m3u8, or, for an endpoint marked offline, a path that no
// origin answers. Backend.start() points the setting valsafen.discovery.url here.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

object Discovery {
    /** [path] is what follows /discovery/v2/: "distributions/<id>" or "publications/<id>". */
    fun serve(catalog: Catalog, base: String, path: String): MockResponse {
        val kind = path.substringBefore('/')
        val id = path.substringAfter('/')
        val channel = catalog.data.getAsJsonArray("distributions").map { it.asJsonObject }.firstOrNull { it["id"].asString == id }
            ?: return notFound()
        // A publication is an older form: its endpoints' src is a HESP stream, so only channels that have one are publications.
        val endpoints = channel.getAsJsonArray("endpoints").map { it.asJsonObject }
        if (kind == "publications" && endpoints.none { it.has("hesp") }) return notFound()
        if (kind != "publications" && kind != "distributions") return notFound()
        val body = JsonObject().apply {
            addProperty("id", id)
            addProperty("name", channel["name"].asString)
            channel["targetLatency"]?.let { if (kind == "distributions") add("targetLatency", it) }
            if (kind == "publications") addProperty("mode", "PRODUCTION")
            add("endpoints", JsonArray().apply {
                endpoints.forEach { endpoint ->
                    val stream = endpoint["stream"].asString
                    val hls = if (endpoint["offline"]?.asBoolean == true) "${base}offline/$stream/index.m3u8" else "${base}streams/$stream/index.m3u8"
                    add(JsonObject().apply {
                        if (kind == "publications") {
                            addProperty("src", "${base}${endpoint["hesp"].asString}")
                            addProperty("type", "THEO_LIVE")
                        }
                        addProperty("hlsSrc", hls)
                        addProperty("weight", endpoint["weight"].asInt)
                        if (kind == "distributions") addProperty("priority", endpoint["priority"].asInt)
                    })
                }
            })
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun notFound() = MockResponse().setResponseCode(404).setHeader("Content-Type", "application/json").setBody("{\"error\":\"no such channel\"}")
}
