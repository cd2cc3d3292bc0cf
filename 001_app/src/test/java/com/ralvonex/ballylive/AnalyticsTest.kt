/*
 * Checks that analytics events leave the app with the right properties and identity by reading
 * back what the test Mixpanel server recorded. The test pulls the app's own tracker and Mixpanel
 * client from the application component and flushes the queue by hand instead of waiting. It then
 * plays a game, picks a channel and signs out. Each event is polled for, because delivery runs
 * asynchronously. Opting out and back in shows which events are kept.
 */
package com.ralvonex.ballylive

import analytics.events.FaqViewedEvent
import analytics.mixpanel.MixpanelManager
import app.di.AppComponent
import app.di.analyticsTrackerProvider
import app.di.backgroundPlayerControllerProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's events reach the Mixpanel stand-in (stubs/backend/Mixpanel.kt) with their properties, the super
 * properties and the signed-in user's identity, which signing out resets; none while tracking is opted out.
 */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class AnalyticsTest {
    /** The first event named [name] that the stand-in received, as the client sent it. */
    private fun received(name: String): JsonObject? =
        JsonParser.parseString(URL(System.getProperty("app.mixpanel.serverUrl") + "/records").readText()).asJsonArray
            .map { it.asJsonObject }.firstOrNull { it["event"].asString == name }

    @Test
    fun aSignedInUsersEventsCarryTheirIdentityUntilTheySignOut() {
        TvHost.signUp("+15550191")
        TvHost.start()
        assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
        TvHost.press("CENTER")
        // The client sends its queue each minute; the test asks for it now.
        val component = (RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent
        val tracker = component.analyticsTrackerProvider.get() as MixpanelManager
        val mixpanel = tracker.mixpanel!!
        mixpanel.flush()
        var launched: JsonObject? = null
        // received is polled and its result kept through the lambda, since the flushed batch
        // reaches the server some time later.
        assertTrue(TvHost.await { launched = received("Video Player Launched"); launched != null })
        val properties = launched!!["properties"].asJsonObject
        assertEquals("home", properties["launch_location"].asString)
        assertEquals("bsl_androidtv", properties["device_platform"].asString)
        // Every event carries the tracker's current session id.
        assertEquals(tracker.getSessionId(), properties["session_id"].asString)
        // The user's id, not the device's.
        assertEquals(mixpanel.distinctId, properties["distinct_id"].asString)
        // Mixpanel prefixes an anonymous device id with $device:, so its absence shows the
        // signed-in user was identified.
        assertFalse(mixpanel.distinctId.startsWith("\$device:"))

        // The player's Mux monitor (stand-in) was made for the game (titled by league and teams), with the Mixpanel session in its custom data.
        val mux = component.backgroundPlayerControllerProvider.get().muxMetadataBuilder
        // The Mux monitor's player is attached only once playback begins, hence the wait.
        assertTrue(TvHost.await { mux.player != null })
        assertEquals("MiLB RCO @ HTG", mux.videoMetadata!!.videoTitle)
        assertEquals("true", mux.customData!!.customData3)
        // The Mixpanel session is embedded in customData10 rather than being its whole value.
        assertTrue(mux.customData!!.customData10!!.contains(tracker.getSessionId()))

        // A channel chosen in the player's channel row sends "Channel Selected" with the channel, once the row has its channels.
        TvHost.press("DOWN")
        // The channel row fills in asynchronously, so selection waits until Ballpark Live holds
        // the focus.
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Ballpark Live") })
        TvHost.press("CENTER")
        mixpanel.flush()
        var selected: JsonObject? = null
        assertTrue(TvHost.await { selected = received("Channel Selected"); selected != null })
        assertEquals("Ballpark Live", selected!!["properties"].asJsonObject["channel_name"].asString)
        // Log Out in the account panel resets the identity to the device's.
        repeat(2) { TvHost.press("BACK") }
        // LEFT, UP, CENTER open the account panel. Two DOWNs reach Log Out, then CENTER, RIGHT and
        // CENTER confirm it, as in the account test.
        listOf("LEFT", "UP", "CENTER", "DOWN", "DOWN", "CENTER", "RIGHT", "CENTER").forEach(TvHost::press)
        assertTrue(TvHost.await { mixpanel.distinctId.startsWith("\$device:") })

        // While tracking is opted out, an event is not sent; the opt-in after it is.
        mixpanel.optOutTracking()
        tracker.track(FaqViewedEvent.INSTANCE)
        mixpanel.optInTracking()
        mixpanel.flush()
        // The $opt_in event is awaited first so that the flushed batch has certainly arrived
        // before the FAQ event's absence is checked.
        assertTrue(TvHost.await { received("\$opt_in") != null })
        assertNull(received(FaqViewedEvent.INSTANCE.name))
    }
}
