/*
 * Hosts the SDK's DefaultUI in a bare activity and drives it through Compose semantics instead of
 * key presses. It walks the semantics tree of the newest window that holds a Compose root and
 * finds a label's nearest clickable ancestor. It then fires that ancestor's OnClick action and
 * settles. The player's licence refuses the stream, so the test checks the error, a Play that does
 * nothing, the speed choices and an empty set of tracks.
 */
package com.ralvonex.ballylive

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.ui.DefaultUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The SDK's default UI builds its player, shows the licence's refusal of the app's stream, and its menus list what the player reports. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class DefaultUITest {
    /**
     * Flattens the tree depth-first, each node before its children.
     */
    private fun nodes(node: SemanticsNode = root()): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Only the last window that holds a Compose root is searched; last() throws if there is none.
     */
    private fun root() = TvHost.windows().mapNotNull { it.findViewRoot() }.last().semanticsOwner.unmergedRootSemanticsNode

    /**
     * Returns the first view, depth-first, that is itself a Compose test root.
     */
    private fun android.view.View.findViewRoot(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findViewRoot() } }

    /** The clickable element that holds the text [label]. */
    private fun row(label: String): SemanticsNode {
        // Text is a list of strings, so joinToString makes a single-text node comparable. first()
        // throws if no node has the label.
        var node: SemanticsNode? = nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label }
        // Climbs to the nearest clickable ancestor; if none is found, node becomes null and the !!
        // below throws.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        return node!!
    }

    private fun click(label: String) {
        // The click action is invoked directly and then settled, so the next read sees the
        // recomposed UI.
        row(label).config[SemanticsActions.OnClick].action!!.invoke()
        TvHost.settle()
    }

    /**
     * A node without a Selected property counts as not selected.
     */
    private fun selected(label: String) = row(label).config.getOrNull(SemanticsProperties.Selected) == true

    @Test
    fun theDefaultUiShowsTheLicenceErrorAndItsMenusListWhatThePlayerReports() {
        // Touch mode is turned off so the UI behaves as it would under a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val stream = System.getProperty("app.api.baseUrl") + "streams/ballpark/index.m3u8"
        activity.setContent {
            DefaultUI(config = ValsaFenConfig.Builder().build(), source = SourceDescription.Builder(stream).build(), title = "Ballpark")
        }
        assertTrue(TvHost.await { "The provided video source is incompatible with the license for this player." in TvHost.texts() })
        assertTrue("Ballpark" in TvHost.texts())
        // The refused player doesn't play.
        click("Play")
        val bar = TvHost.texts()
        // Play is still shown after its click, and this snapshot of texts is reused as the
        // baseline for the Audio check.
        assertTrue("Play" in bar)

        click("Speed")
        // The filter keeps Normal and every label ending in x, in screen order, so the list is
        // exactly the six speeds.
        assertEquals(listOf("0.25x", "0.5x", "Normal", "1.25x", "1.5x", "2.0x"), TvHost.texts().filter { it == "Normal" || it.endsWith("x") })
        assertTrue(selected("Normal"))
        click("1.5x")
        // Speed is reopened to read the new mark, then clicked again to close the menu before
        // Quality.
        click("Speed")
        assertTrue(selected("1.5x"))
        click("Speed")

        // No tracks reach a refused player: quality is automatic, subtitles are off, no audio track is listed.
        click("Quality")
        assertTrue(selected("Automatic"))
        click("Subtitles")
        assertTrue(selected("Off"))
        click("Audio")
        // The Audio menu adds no texts at all, so the screen matches the earlier snapshot.
        assertEquals(bar, TvHost.texts())
    }
}
