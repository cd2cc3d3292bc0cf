// Stand-in for the interactive overlay's services, servers that can't be had here, served beside the
// backend (Backend.kt points the settings app.ixlelor.serviceUrl and app.ixlelor.appUrl at it): the
// project service answers GET /api/v1/projects/live/<projectId> with the project from catalog.json's
// "overlay_projects" (404 for a project it doesn't know), and the overlay app is a plain page that
// speaks the bridge: it reports itself ready and enabled, shows the program and the player's time,
// and keeps the bridge alive.
package backend

import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse

object Overlay {
    fun serve(catalog: Catalog, url: HttpUrl, path: String): MockResponse {
        if (path == "app/") return MockResponse().setHeader("Content-Type", "text/html").setBody(page(url.queryParameter("programId")))
        if (!path.startsWith("api/v1/projects/live/")) throw HttpError(404, "not found")
        val id = url.pathSegments.last()
        val project = catalog.data.getAsJsonObject("overlay_projects")[id]?.asJsonObject ?: throw HttpError(404, "unknown project $id")
        return json(project.deepCopy().apply { addProperty("id", id); addProperty("env", url.queryParameter("env")) })
    }

    private fun page(programId: String?) = """<!DOCTYPE html>
<html><body style="background: transparent; color: white">
<h1 id="program">${programId.orEmpty().replace(Regex("[^A-Za-z0-9_-]"), "")}</h1><p id="time"></p>
<script>
function start() {
    if (!window.WebViewBridge) { setTimeout(start, 100); return; }
    WebViewBridge.addListener(function (message) {
        if (message.event === "player.time") document.getElementById("time").textContent = new Date(message.metadata.timecode).toISOString();
    });
    WebViewBridge.send("app.ready");
    WebViewBridge.send("app.status", { status: "enabled" });
    setInterval(function () { WebViewBridge.send("app.keepalive"); }, 10000);
}
start();
</script>
</body></html>
"""
}
