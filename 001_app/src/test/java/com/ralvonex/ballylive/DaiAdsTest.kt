/*
 * Requests a live Google DAI stream through the player SDK's DAI integration attached to a bare
 * player view, with no answer ever coming back. The main looper is advanced in virtual time across
 * the integration's 15 s timeout: nothing happens before it and one failure after it. Two lists
 * gather what the source callback and the player's ERROR listener receive, and both are checked
 * after the timeout.
 */
package com.ralvonex.ballylive

import android.os.Looper
import androidx.activity.ComponentActivity
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.dai.GoogleDaiIntegrationFactory
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.GoogleDaiTypedSource
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration
import com.valsafen.android.internal.ads.dai.GoogleDaiIntegrationImpl
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The player SDK's server-side ads (Google DAI), behind the licence check: a live DAI source, in the form the
 * app builds for a channel with an ad asset key, asks IMA for its stream. IMA's stream manager is web code that
 * can't load under Robolectric, so no stream comes back: after the integration's 15 s the request fails with
 * the SDK's error and the source's callback gets no stream.
 */
@RunWith(TvRunner::class)
@Config(qualifiers = TvHost.QUALIFIERS)
class DaiAdsTest {
    @Test
    fun aStreamRequestWithoutAnAnswerFailsAfterItsTimeout() {
        // A plain ComponentActivity is enough to host the player view.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ValsaFenView(activity, ValsaFenConfig.Builder().autoIntegrations(false).build())
        val dai = GoogleDaiIntegrationFactory.createGoogleDaiIntegration(view) as GoogleDaiIntegrationImpl
        view.player.addIntegration(dai)
        // The lists are thread-safe because the listener and the callback may not run on the test
        // thread.
        val errors = CopyOnWriteArrayList<String>()
        view.player.addEventListener(PlayerEventTypes.ERROR) { errors += it.errorObject.message.orEmpty() }
        val results = CopyOnWriteArrayList<Any?>()
        val live = GoogleDaiLiveConfiguration("", "asset-1", adTagParameters = mapOf("caid" to "c1", "csid" to "tv"))
        dai.setSource(SourceDescription(listOf(GoogleDaiTypedSource(live))), ValsaFenConfig.Builder().build()) { results += it }
        // Fourteen virtual seconds stays under the 15 s timeout, so no result is expected yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertTrue(results.isEmpty())
        // Two more seconds bring the total to 16 s, past the timeout, so the callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(TvHost.await { results.isNotEmpty() })
        // One callback, carrying null, means no stream was returned.
        assertEquals(listOf(null), results)
        assertEquals(listOf("Failed to request the stream from ads loader."), errors)
    }
}
