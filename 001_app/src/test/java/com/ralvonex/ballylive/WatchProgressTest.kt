package com.ralvonex.ballylive

import android.os.Looper
import app.di.AppComponent
import app.di.apiServiceProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A signed-in user's watching is recorded: the program opened in the player, then its progress every minute. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class WatchProgressTest {
    @Test
    fun theProgramInThePlayerIsRecordedThenItsProgressEveryMinute() {
        val component = (RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent
        TvHost.signUp("+15550162")
        val api = component.apiServiceProvider.get()
        fun watched() = runBlocking { api.getRecentlyWatched() }.data.firstOrNull { it.title == "Otters at Gulls" }
        TvHost.start()
        assertTrue(TvHost.awaitCard("LIVE Otters at Gulls"))
        assertEquals(null, watched())
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Otters at Gulls LIVE") })
        // Its start, with no offset yet; a minute on, the live program's offset (the time since it began).
        assertTrue(TvHost.await { watched() != null })
        assertEquals(0, watched()!!.watchProgress?.offsetSeconds)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(TvHost.await { (watched()?.watchProgress?.offsetSeconds ?: 0) > 0 })
    }
}
