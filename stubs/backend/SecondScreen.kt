// Stand-in for the second-screen SDK's services, servers that can't be had here, served beside the
// backend (Backend.kt points the settings app.secondScreen.configUrl and app.secondScreen.ipUrl at it):
// the config service answers GET /apps/<appId>/<deviceType> with the app's config from catalog.json's
// "second_screen_apps" (404 for an app it doesn't know), and the address probe answers with the
// address that the request reached this machine at, in the X-Vzb-Client-Ip header.
package backend

import com.google.gson.JsonObject
import java.net.InetAddress
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse

object SecondScreen {
    fun serve(catalog: Catalog, url: HttpUrl, path: String): MockResponse {
        val address = InetAddress.getByName(url.host).hostAddress
        if (path == "ip") return MockResponse().setHeader("X-Vzb-Client-Ip", address)
        val app = path.removePrefix("apps/").substringBefore('/')
        val config = catalog.data.getAsJsonObject("second_screen_apps")[app]?.asJsonObject ?: throw HttpError(404, "unknown app $app")
        return json(JsonObject().apply { add("data", config.deepCopy().apply { addProperty("external_ipv4_address", address) }) })
    }
}
