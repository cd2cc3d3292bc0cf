package com.ralvonex.ballylive

import androidx.activity.ComponentActivity
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.ima.GoogleImaIntegrationFactory
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.ads.ima.AdCuePointScheduler
import com.valsafen.android.internal.network.DefaultNetwork
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The player SDK's client-side ads (Google IMA), behind the licence check: the cue points that decide when an
 * ad tag is requested, and an IMA error reaching the app. IMA's own ad logic is web code that can't load under
 * Robolectric (a request gets no answer at all), so its error is handed to the integration as IMA would.
 */
@RunWith(TvRunner::class)
@Config(qualifiers = TvHost.QUALIFIERS)
class ImaAdsTest {
    @Test
    fun cuePointsFireOnceWhenThePlayheadPassesThemAndTheEndOnesAtTheEnd() {
        val config = ValsaFenConfig.Builder().build()
        val player = PlaybackTest.contentPlayer(config, DefaultNetwork())
        val reached = CopyOnWriteArrayList<String>()
        val scheduler = AdCuePointScheduler(player, object : AdCuePointScheduler.AdSourceListener {
            override fun onAdSourceReached(adSource: String) { reached += adSource }
        })
        // The offsets' forms: a preroll, hh:mm:ss, seconds, a percentage of a duration not known yet
        // (the stream's 10 s), and the end; one that isn't a number counts as 0.
        assertEquals(4.5, scheduler.parseTimeOffset("00:00:04.5"), 0.0)
        assertEquals(0.0, scheduler.parseTimeOffset("5.5%"), 0.0)
        scheduler.addCuePoint(scheduler.parseTimeOffset("start"), "pre")
        scheduler.addCuePoint(scheduler.parseTimeOffset("00:00:02"), "mid")
        scheduler.addCuePoint(4.0, "skipped")
        scheduler.addCuePoint(scheduler.parseTimeOffset("6"), "late")
        scheduler.addCuePoint(scheduler.parseTimeOffset("80%"), "80%", "80%")
        scheduler.addCuePoint(scheduler.parseTimeOffset("end"), "post")
        player.setSource(SourceDescription.Builder(System.getProperty("app.api.baseUrl") + "streams/ballpark/index.m3u8").build(), config, null)
        player.play()
        assertTrue(TvHost.playUntil { "mid" in reached })
        assertEquals(listOf("pre", "mid"), reached)
        // A seek back doesn't fire a cue point again; a seek past two fires the later one only.
        player.currentTime = 1.0
        assertTrue(TvHost.playUntil { player.currentTime in 1.5..2.5 })
        player.currentTime = 7.0
        assertTrue(TvHost.playUntil { player.isEnded })
        assertEquals(listOf("pre", "mid", "late", "80%", "post"), reached)
    }

    @Test
    fun anImaErrorReachesTheAppsListener() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ValsaFenView(activity, ValsaFenConfig.Builder().autoIntegrations(false).build())
        val ima = GoogleImaIntegrationFactory.createGoogleImaIntegration(view)
        view.player.addIntegration(ima)
        val errors = CopyOnWriteArrayList<String>()
        view.player.ads.addEventListener(AdsEventTypes.AD_ERROR) { errors += it.error.orEmpty() }
        // The integration is the error listener that it gives IMA's ads manager.
        val controller = ima.javaClass.getDeclaredField("controller").apply { isAccessible = true }.get(ima) as AdErrorEvent.AdErrorListener
        controller.onAdError(object : AdErrorEvent {
            override fun getError() = AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_LOAD_TIMEOUT, "VAST timed out")
            override fun getUserRequestContext(): Any = Unit
        })
        assertTrue(TvHost.await { errors.isNotEmpty() })
        assertEquals(listOf("VAST timed out"), errors)
    }
}
