package com.ralvonex.ballylive

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Deep links open the player: a program id before a channel, and a URI with nothing usable changes nothing. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class DeepLinkTest {
    @Test
    fun aProgramIdWinsOverAChannelAndAnUnusableUriLeavesThePlayerAsItIs() {
        // The program id is read before the channel (whose airing game is another one).
        val activity = TvHost.start("tvapp://play?programId=game_2003&channelUuid=1001")
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Hawks at Otters") })
        // It is a replay, so its controls show no live marker.
        assertFalse(TvHost.texts().contains("LIVE"))

        // A URI that arrives later with nothing usable in it.
        val onNewIntent = activity.javaClass.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
        onNewIntent.invoke(activity, Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://settings/general?programId=")))
        TvHost.settle()
        assertTrue(TvHost.focused().startsWith("[focused] Hawks at Otters"))

        // A channel's link opens the player on the channel, which shows the program on air.
        onNewIntent.invoke(activity, Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://play/channel/1001")))
        assertTrue(TvHost.await { TvHost.focused().startsWith("[focused] Otters at Gulls") })
    }
}
