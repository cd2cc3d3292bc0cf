package com.ralvonex.ballylive

import app.di.AppComponent
import app.di.analyticsTrackerProvider
import app.di.authRepositoryProvider
import app.di.scheduleRepositoryProvider
import app.epg.EpgProgram
import app.epg.TvGuideViewModel
import org.junit.Assert.assertEquals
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

    private fun focused() = TvHost.texts().firstOrNull { it.startsWith("[focused]") }.orEmpty()

    @Test
    fun theGuideShowsEachChannelsProgramsWithTheCurrentOneMarkedAndOpensALaterOnesDetails() {
        TvHost.start()
        listOf("LEFT", "DOWN", "DOWN", "CENTER").forEach(TvHost::press)
        assertTrue(TvHost.await { TvHost.texts().containsAll(listOf("Ballpark Live", "Diamond Classics", "Sports Talk Now")) })
        assertTrue(TvHost.texts().any { it.startsWith("NOW · ") })

        TvHost.press("RIGHT")
        assertTrue(focused().contains("NOW · "))
        // Right along the row to the first program that isn't on air, which opens its details.
        repeat(4) { if (focused().contains("NOW · ")) TvHost.press("RIGHT") }
        val later = focused()
        assertTrue(later.startsWith("[focused] ") && !later.contains("NOW · "))
        TvHost.press("CENTER")
        assertTrue(TvHost.await { TvHost.texts().contains("No description available.") })
    }

    @Test
    fun gapsInAChannelsScheduleAreFilledAcrossTheWindow() {
        val component = (RuntimeEnvironment.getApplication() as TvApp).generatedComponent() as AppComponent
        val guide = TvGuideViewModel(
            component.scheduleRepositoryProvider.get(),
            component.analyticsTrackerProvider.get(),
            component.authRepositoryProvider.get(),
        )
        val start = 10 * hour
        fun program(id: String, from: Long, to: Long) = EpgProgram(id = id, channelId = "1", title = id, startTime = from, endTime = to)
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
        fun ratios(values: List<Float>) = values.map { Math.round(it * 10_000) }
        assertEquals(ratios(listOf(0f, 1f / 6, 1f / 3, 2f / 3)), ratios(rows.map { it.offsetRatio }))
        assertEquals(ratios(listOf(1f / 3, 1f / 180, 1f / 3, 1f / 3)), ratios(rows.map { it.widthRatio }))
        assertTrue(rows[2].program.isPlaceholder)
    }
}
