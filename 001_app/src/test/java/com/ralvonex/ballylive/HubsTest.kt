/*
 * Starts the app and checks the Home and league-zone hubs through TvHost. One class runs with the
 * backend working, the other with the CMS page path failing through the backend.unavailable
 * property. The shows helper waits until every given text is on screen at once.
 */
package com.ralvonex.ballylive

import app.di.AppComponent
import app.di.backgroundPlayerControllerProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

private fun shows(vararg texts: String) = TvHost.await { TvHost.texts().containsAll(texts.toList()) }

/** The shell's hubs from the start: Home's CMS rows with live viewer counts and the default channel, the league zone's level filter. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class HubsTest {
    /**
     * Matches a viewer-count label such as 12 watching; the test reads the first such label twice
     * to see it change.
     */
    private val count = Regex("\\d+ watching")

    @Test
    fun homeShowsThePagesSectionsWithLiveCountsAndHandsTheDefaultChannelToThePlayerAndTheZoneFiltersByLevel() {
        TvHost.start()
        assertTrue(shows("Live Now", "Channels", "Coming Up"))
        // A guest gets no personal rows; later items show their start time.
        assertFalse(TvHost.texts().contains("For You"))
        // A start time shows as three word characters, a space and hh:mm.
        assertTrue(TvHost.texts().any { it.matches(Regex("\\w{3} \\d\\d:\\d\\d")) })
        val controller = ((RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent)
            .backgroundPlayerControllerProvider.get()
        // No player view is attached on the hub yet: the default channel waits in the controller.
        assertTrue(TvHost.await { controller.awaitingPlayback })
        // The counts follow the viewer-count socket.
        val first = TvHost.texts().first(count::matches)
        // Waits until the first count label differs from the one read before; a count that never
        // changes fails the wait.
        assertTrue(TvHost.await { TvHost.texts().first(count::matches) != first })

        listOf("LEFT", "DOWN", "CENTER").forEach(TvHost::press)
        assertTrue(shows("Triple-A", "Live Games", "Upcoming Games", "Foxes at Hawks"))
        // Two RIGHTs move across the level filters and CENTER selects one.
        listOf("RIGHT", "RIGHT", "CENTER").forEach(TvHost::press)
        // The Hawks play Double-A.
        assertTrue(TvHost.await { !TvHost.texts().contains("Foxes at Hawks") })
        assertTrue(TvHost.texts().contains("Otters at Gulls"))
    }
}

/** The hubs when the backend's CMS pages fail. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class HubErrorsTest {
    @Test
    fun aFailingPageShowsTheHomeErrorAndTheZonesEmptyStateWhoseRetryReportsTheError() {
        // Set before start so that the first CMS page load already fails.
        System.setProperty("backend.unavailable", "/api/v3/public/catalog/cms/page")
        TvHost.start()
        assertTrue(shows("HTTP 503 Server Error", "Retry"))

        listOf("LEFT", "DOWN", "CENTER").forEach(TvHost::press)
        assertTrue(shows("Nothing to watch here yet"))
        // Past the level filters to the retry, which runs the zone's own load and reports its error.
        listOf("RIGHT", "DOWN", "CENTER").forEach(TvHost::press)
        // The same error text shows again, this time from the zone's own load run by the retry.
        assertTrue(shows("HTTP 503 Server Error"))
    }
}
