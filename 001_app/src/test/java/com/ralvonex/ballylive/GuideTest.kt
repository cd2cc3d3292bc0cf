/*
 * Checks the TV guide on three levels: the full app through TvHost key presses, the guide's scroll
 * jobs and key handler built directly against a fixed density, and TvGuideViewModel's gap filling
 * on a hand-made schedule. The jobs share an EpgUiState whose window starts at ten hours and spans
 * 72. Each run moves a ScrollController whose position the test reads back. All times are plain
 * milliseconds built from hour.
 */
package com.ralvonex.ballylive

import app.di.AppComponent
import app.di.analyticsTrackerProvider
import app.di.authRepositoryProvider
import app.di.scheduleRepositoryProvider
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.unit.Density
import app.density.UnitValue
import app.epg.EpgProgram
import app.epg.EpgProgramLayout
import app.epg.EpgUiState
import app.epg.KeyDpadHandler
import app.epg.ScrollToNowJob
import app.epg.ScrollToOffsetJob
import app.epg.ScrollToProgramJob
import app.epg.TvGuideViewModel
import app.ui.ScrollController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The guide hub from the start, and the time rules its rows rest on. */
@RunWith(TvRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = TvHost.QUALIFIERS)
class GuideTest {
    private val hour = 3_600_000L

    @Test
    fun theGuideShowsEachChannelsProgramsWithTheCurrentOneMarkedAndOpensALaterOnesDetails() {
        TvHost.start()
        // LEFT, two DOWNs and CENTER lead from the start screen to the guide.
        listOf("LEFT", "DOWN", "DOWN", "CENTER").forEach(TvHost::press)
        assertTrue(TvHost.await { TvHost.texts().containsAll(listOf("Ballpark Live", "Diamond Classics", "Sports Talk Now")) })
        // The grid takes the focus on its first channel's program on air.
        assertTrue(TvHost.await { TvHost.focused().contains("NOW · ") })
        // Right along the row to the first program that isn't on air, which opens its details.
        repeat(4) { if (TvHost.focused().contains("NOW · ")) TvHost.press("RIGHT") }
        // Up to four RIGHT presses were made while focus stayed on an on-air cell; this reads the
        // cell where they stopped.
        val later = TvHost.focused()
        assertTrue(later.startsWith("[focused] ") && !later.contains("NOW · "))
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.texts().contains("No description available.") })
        // The remote's keys keep the focus in the open panel; BACK closes it and the grid moves on.
        listOf("LEFT", "RIGHT").forEach(TvHost::press)
        assertTrue(TvHost.focused().contains("No description available."))
        TvHost.press("BACK")
        assertTrue(TvHost.await { !TvHost.texts().contains("No description available.") })
        val cell = TvHost.focused()
        TvHost.press("RIGHT")
        // After BACK the grid takes keys again, so RIGHT moves focus to a different cell.
        assertTrue(TvHost.focused().let { it.startsWith("[focused] ") && it != cell })
    }

    @Test
    fun theGridScrollsToTheCurrentTimeTheFocusedProgramAndRowAndJumpsOnALongPressDown() = runBlocking {
        // 2 px a dp: an hour is 480 px wide, a row 128 px high.
        val density = UnitValue(Density(2f))
        val across = ScrollController(ScrollState(0))
        val start = 10 * hour
        val state = EpgUiState(windowStartTime = start, windowEndTime = start + 72 * hour)
        var expired = 0
        // Half an hour into the window scrolls half an hour's width; the same time again stays put.
        repeat(2) { ScrollToNowJob(state, { expired++ }, density, across, mutableLongStateOf(start + hour / 2)).run() }
        // Half an hour at 480 px an hour gives 240 px; the second run with the same time leaves
        // the position there.
        assertEquals(240, across.position.value)
        // An hour after its start the window is stale: it is reloaded, not scrolled.
        ScrollToNowJob(state, { expired++ }, density, across, mutableLongStateOf(start + hour)).run()
        // Only this third run calls the expiry callback, so the count is 1, and the position stays
        // at 240.
        assertEquals(1 to 240, expired to across.position.value)

        // The focused program's start goes to the left edge; an unknown program moves nothing.
        val program = EpgProgram(id = "p", channelId = "1", title = "p", startTime = start + 18 * hour, endTime = start + 19 * hour)
        // An offset ratio of 0.25 of the 72-hour window is 18 hours, the program's start; 18 times
        // 480 px gives the 8640 px expected next.
        val layouts = mapOf("1" to listOf(EpgProgramLayout(program, 0.25f, 1f / 72)))
        ScrollToProgramJob(state.copy(programLayouts = layouts, focusedChannelId = "1", focusedProgramId = "p"), density, across, 240f * 71).run()
        assertEquals(8640, across.position.value)
        // Only the focused program id changes; with no layout for q, the position is left at 8640.
        ScrollToProgramJob(state.copy(programLayouts = layouts, focusedChannelId = "1", focusedProgramId = "q"), density, across, 240f * 71).run()
        assertEquals(8640, across.position.value)

        // The focused row keeps the row above it in view; the first row scrolls to the top.
        val down = ScrollController(ScrollState(0))
        ScrollToOffsetJob(density, down, state.copy(focusedChannelIndex = 5)).run()
        // Rows are 128 px high, so index 5 scrolls to the top of row 4: 4 times 128 = 512, which
        // keeps the row above in view.
        assertEquals(512, down.position.value)
        ScrollToOffsetJob(density, down, state.copy(focusedChannelIndex = 0)).run()
        // Index 0 scrolls to 0 rather than past the top.
        assertEquals(0, down.position.value)

        // Holding DOWN: a plain press moves focus as usual, the repeats are held back, and the
        // release lets the next hold jump again.
        val held = mutableStateOf(false)
        // The handler gets channel 1's program layouts and writes the held flag that the
        // assertions below read.
        val keys = KeyDpadHandler(held, layouts.getValue("1"), 0, Ref.IntRef(), Ref.IntRef(), FocusRequester(), listOf(FocusRequester()))
        // Builds a DPAD_DOWN event with the given action and repeat count, and returns whether the
        // handler consumed it.
        fun key(action: Int, repeat: Int) = keys(KeyEvent(android.view.KeyEvent(0, 0, action, android.view.KeyEvent.KEYCODE_DPAD_DOWN, repeat)))
        // Repeat count 0 is not consumed, so focus moves as usual; counts 1 and 2 are consumed and
        // set held.
        assertEquals(listOf(false, true, true), listOf(0, 1, 2).map { key(android.view.KeyEvent.ACTION_DOWN, it) })
        assertTrue(held.value)
        key(android.view.KeyEvent.ACTION_UP, 0)
        assertFalse(held.value)
    }

    @Test
    fun gapsInAChannelsScheduleAreFilledAcrossTheWindow() {
        // The view model is built from the app's own repositories and tracker; only groupWithGaps
        // is called on it here.
        val component = (RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent
        val guide = TvGuideViewModel(
            component.scheduleRepositoryProvider.get(),
            component.analyticsTrackerProvider.get(),
            component.authRepositoryProvider.get(),
        )
        val start = 10 * hour
        fun program(id: String, from: Long, to: Long) = EpgProgram(id = id, channelId = "1", title = id, startTime = from, endTime = to)
        // The window runs from 10 to 13 hours. The programs are given out of order, and the result
        // comes back ordered by start.
        val rows = guide.groupWithGaps(
            mapOf(
                "1" to listOf(
                    program("late", start + 2 * hour, start + 4 * hour),
                    program("gone", start - 2 * hour, start - hour),
                    program("early", start - hour, start + hour),
                    program("inside", start + hour / 2, start + hour / 2 + 60_000),
                ),
            ),
            start,
            start + 3 * hour,
        ).getValue("1")
        // Ended programs are left out; one that began earlier starts at the window; the hole gets a
        // placeholder; a program inside another doesn't move the row back; the last is cut at the end.
        assertEquals(listOf("early", "inside", "No Data", "late"), rows.map { it.program.title })
        // Rounds ratios to four decimals so that float error between the two computations doesn't
        // fail the comparison.
        fun ratios(values: List<Float>) = values.map { Math.round(it * 10_000) }
        // Offsets over the 3-hour window: early, clipped to 10h, is 0; inside, at 10:30, is 1/6;
        // the placeholder from 11h (the end of early, not of inside) is 1/3; late, at 12h, is 2/3.
        assertEquals(ratios(listOf(0f, 1f / 6, 1f / 3, 2f / 3)), ratios(rows.map { it.offsetRatio }))
        // Widths: early's 10–11h is 1/3; inside's one minute is 60000 / 10800000 = 1/180; the gap
        // from 11 to 12h is 1/3; and late, cut at 13h, is 1/3.
        assertEquals(ratios(listOf(1f / 3, 1f / 180, 1f / 3, 1f / 3)), ratios(rows.map { it.widthRatio }))
        assertTrue(rows[2].program.isPlaceholder)
    }
}
