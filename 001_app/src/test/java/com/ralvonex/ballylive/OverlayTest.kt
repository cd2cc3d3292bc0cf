/*
 * Plays the overlay's whole lifecycle from the home card, through the controller the app component
 * provides. The test waits for the overlay's WebView and its loaded URL, and fetches that URL over
 * HTTP to check the page. It then does what the engine and the page would: it calls onPageFinished
 * and sends bridge messages through the registered JavaScript interface. Status changes show in
 * statusFlow, the player's metadata arrives as broadcasts, and focus and descriptions are read
 * through TvHost. The later steps rely on the earlier ones having made the overlay Ready.
 */
package com.ralvonex.ballylive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import app.bridge2.WebViewBridge
import app.di.AppComponent
import app.di.ixleLorControllerProvider
import app.ixlelor.IxleLorController
import app.ixlelor.LoadingState
import app.ixlelor.Ready
import app.sydato.BroadcastHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The interactive stats overlay over the player, on the overlay stand-in (stubs/backend/Overlay.kt): the
 * project is looked up and the program's page loads in the overlay's web view; the page's bridge messages
 * make it ready, its icon opens it, the player's time reaches it through the bridge, and back closes it;
 * a malformed message is only reported, and a fatal error falls back to the static program.
 * Robolectric's WebView runs no page and has no size (so it takes no focus), so the test does the engine's
 * and the page's part: it ends the page's load and sends the page's messages through the bridge's
 * JavaScript interface.
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class OverlayTest {
    @Test
    fun theStatsIconOpensTheOverlayWhichGetsThePlayersTimeAndBackClosesIt() {
        TvHost.start()
        assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
        TvHost.press("CENTER")
        val overlay = ((RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent).ixleLorControllerProvider.get()
        // The web view exists only once the controller has built its view and plugin; the safe
        // calls keep the wait from throwing before that.
        assertTrue(TvHost.await { overlay.overlayView?.webViewPlugin?.webView != null })
        val webView = overlay.overlayView!!.webViewPlugin.webView
        val shadow = shadowOf(webView)
        assertTrue(TvHost.await { shadow.lastLoadedUrl?.contains("programId=game_2001") == true })
        val url = shadow.lastLoadedUrl
        // Fetches the loaded address with OkHttp, because Robolectric's WebView never requests it.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("game_2001") && page.contains("WebViewBridge.send(\"app.ready\")"))
        // Before the page reports ready, no Stats icon is shown.
        assertTrue(TvHost.descriptions().none { it == "Stats" })

        // The page has loaded: the bridge script runs in it, and the page reports itself ready and enabled.
        shadow.webViewClient.onPageFinished(webView, url)
        // Lets the work started by onPageFinished run before the evaluated script is read.
        TvHost.settle()
        assertTrue(shadow.lastEvaluatedJavascript.contains("window.WebViewBridge = {"))
        val bridge = shadow.getJavascriptInterface("WebViewBridgeAndroid") as WebViewBridge
        bridge.send("""{"event":"bridge.ready"}""")
        bridge.send("""{"event":"app.ready"}""")
        bridge.send("""{"event":"app.status","metadata":{"status":"enabled"}}""")
        TvHost.settle()
        // Ready follows from the three messages above.
        assertTrue(TvHost.await { overlay.statusFlow.value == Ready })

        // The page's status shows the overlay; its icon shows in the top row, and selecting it opens the overlay
        // in place of the controls and tells the page the program.
        assertTrue(TvHost.descriptions().contains("Stats"))
        val metadata = ArrayList<String>()
        // Collects the metadata extra of every player metadata broadcast, so that the message sent
        // on opening can be checked exactly.
        BroadcastHelper.registerReceiver(webView.context, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { metadata.add(intent.getStringExtra("metadata")!!) }
        }, IntentFilter("ixlelor.player.metadata"))
        // The layout two levels above the web view holds the overlay; it is already shown before
        // the icon is pressed.
        val layout = webView.parent.parent as View
        assertTrue(layout.isShown)
        TvHost.press("UP")
        TvHost.press("RIGHT")
        TvHost.press("RIGHT")
        // UP reaches the top row, two RIGHTs reach the Stats icon, and CENTER opens the overlay,
        // which hides every described control.
        TvHost.press("CENTER")
        assertTrue(TvHost.descriptions().isEmpty())
        // Opening sent exactly one metadata broadcast, and it carries the program id.
        assertEquals(listOf("""{"programId":"game_2001"}"""), metadata)
        // The player's time (the program's start, as its source is refused and it stays at 0) reaches the page.
        assertTrue(TvHost.await { shadow.lastEvaluatedJavascript.contains("player.time") })
        // Back closes it.
        TvHost.press("BACK")
        // Focus is back on the program's title row, and the Stats icon is there again.
        assertTrue(TvHost.focused().startsWith("[focused] Otters at Gulls LIVE") && TvHost.descriptions().contains("Stats"))

        // A message that isn't JSON is a non-fatal bridge error, which leaves the overlay ready; the page's
        // fatal error gives the program up for the static fallback program.
        bridge.send("not json")
        TvHost.settle()
        assertEquals(Ready, overlay.statusFlow.value)
        bridge.send("""{"event":"app.error","metadata":{"level":"fatal","component":"stats","description":"no data"}}""")
        // The fatal app.error switches the controller to the static program id and back to
        // LoadingState.
        assertTrue(TvHost.await { overlay.fallbackUsed && overlay.programId == IxleLorController.STATIC_PROGRAM_ID })
        assertEquals(LoadingState, overlay.statusFlow.value)
    }
}
