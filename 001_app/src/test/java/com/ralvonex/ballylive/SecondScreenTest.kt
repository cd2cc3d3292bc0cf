package com.ralvonex.ballylive

import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import app.commands.CommandCallback
import app.commands.ForwardingCallback
import app.commands.NetworkError
import app.config3.SdkHolder
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaManager
import config.ConfigDb
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The second-screen SDK from the start: on Wi-Fi it fetches its config from the stand-in, and an active
 * screen runs its Cast receiver, where a sender's load request or sync start opens the program.
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class SecondScreenTest {
    @Test
    fun anActiveScreensSendersOpenProgramsByCastLoadAndSyncStartAndAnUnknownAppOrABadConfigGetsNone() {
        val activity = TvHost.start()
        assertTrue(TvHost.await(20) { CastReceiverContext.getInstance() != null })
        assertTrue(ConfigDb.configJson!!.getJSONObject("data").getBoolean("isActive"))
        assertEquals("127.0.0.1", ConfigDb.ipv6Address)

        val media = MediaInfo.Builder("game_2003").setCustomData(JSONObject().put("guid", "game_2003")).build()
        val load = Intent(MediaManager.ACTION_LOAD).putExtra(MediaManager.EXTRA_LOAD_REQUEST_DATA, MediaLoadRequestData.Builder().setMediaInfo(media).build())
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, load)
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Hawks at Otters") })

        val start = """{"h":{"id":2,"from":"phone"},"t":"cmd","n":"start","b":{"guid":"game_2001","live":true}}"""
        assertTrue(CastReceiverContext.getInstance().dispatchMessage("urn:x-cast:tv.belsario.sync", "phone", start))
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Otters at Gulls") })

        // The config service doesn't know this app: the fetch ends in its client error, without retries.
        ConfigDb.appId = "unknown_app"
        val result = CompletableFuture<Any?>()
        SdkHolder.fetchApiConfig(object : CommandCallback {
            override fun onSuccess(any: Any?) { result.complete(any) }
            override fun onError(error: NetworkError) { result.complete(error) }
        })
        assertEquals("HTTP_4XX_ERROR", (result.get(30, TimeUnit.SECONDS) as NetworkError).code)
        // A config without its data is a parse error, and the config in use stays.
        val parsed = CompletableFuture<Any?>()
        ForwardingCallback(1, object : CommandCallback {
            override fun onSuccess(any: Any?) { parsed.complete(any) }
            override fun onError(error: NetworkError) { parsed.complete(error) }
        }, "config").onSuccess("""{"kind":"tv"}""")
        assertEquals("UNKNOWN", (parsed.get() as NetworkError).code)
        assertTrue(ConfigDb.configJson!!.getJSONObject("data").getBoolean("isActive"))
    }
}
