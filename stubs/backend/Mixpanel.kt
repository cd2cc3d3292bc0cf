// Stand-in for Mixpanel's ingestion service, a server that can't be had here, served beside the backend
// (Backend.kt points the app's setting app.mixpanel.serverUrl at it). It takes the batches that the app's
// Mixpanel client posts to /track/ (events) and /engage/ (people updates) in the client's form (the field
// "data": a JSON array in base64), prints each record and keeps the events, which GET /records lists.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.util.Base64
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object Mixpanel {
    /** The events received, as the client sent them: "event" and its "properties". */
    private val events = JsonArray()

    fun serve(request: RecordedRequest, path: String): MockResponse {
        if (path == "records" && request.method == "GET") return synchronized(events) { json(events.deepCopy()) }
        if (!path.startsWith("track") && !path.startsWith("engage")) throw HttpError(404, "not found")
        val form = request.body.readUtf8().split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val data = form["data"] ?: throw HttpError(400, "data missing")
        JsonParser.parseString(String(Base64.getDecoder().decode(data))).asJsonArray.forEach {
            println("mixpanel: $path $it")
            if (path.startsWith("track")) synchronized(events) { events.add(it) }
        }
        // Answers 1 for any batch that parses and checks no project token, where Mixpanel's own
        // service answers 0 when it rejects the data.
        return MockResponse().setBody("1")
    }
}
