// Part of the backend stand-in (see Backend.kt): the discovery service of the player SDK's
// low-latency channels, a server that can't be had here. It answers /discovery/v2/distributions/<id>
// from catalog.json's "distributions"; each endpoint's stream is this server's
// /streams/<stream>/index.m3u8, or, for an endpoint marked offline, a path that no origin answers.
// Its channels are all distributions: /discovery/v2/publications/<id> (the older form, whose endpoints
// are HESP streams, which can't play here) answers 404, and the SDK moves on to distributions.
// Backend.start() points the setting valsafen.discovery.url here.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

object Discovery {
    /** [path] is what follows /discovery/v2/: "distributions/<id>" or "publications/<id>". */
    fun serve(catalog: Catalog, base: String, path: String): MockResponse {
        val id = path.removePrefix("distributions/").takeIf { it != path } ?: return notFound()
        val channel = catalog.data.getAsJsonArray("distributions").map { it.asJsonObject }.firstOrNull { it["id"].asString == id }
            ?: return notFound()
        val body = JsonObject().apply {
            addProperty("id", id)
            addProperty("name", channel["name"].asString)
            channel["targetLatency"]?.let { add("targetLatency", it) }
            add("endpoints", JsonArray().apply {
                channel.getAsJsonArray("endpoints").map { it.asJsonObject }.forEach { endpoint ->
                    val stream = endpoint["stream"].asString
                    add(JsonObject().apply {
                        addProperty("hlsSrc", if (endpoint["offline"]?.asBoolean == true) "${base}offline/$stream/index.m3u8" else "${base}streams/$stream/index.m3u8")
                        addProperty("weight", endpoint["weight"].asInt)
                        addProperty("priority", endpoint["priority"].asInt)
                    })
                }
            })
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    private fun notFound() = MockResponse().setResponseCode(404).setHeader("Content-Type", "application/json").setBody("{\"error\":\"no such channel\"}")
}
