/*
 * Lays out the guide as a fixed channel-name column beside rows that scroll through time. One
 * horizontal ScrollController is shared by the time header and every row, and a second one scrolls
 * the channel list vertically. Launched jobs react to state keys: one ticks a clock, one scrolls
 * to now and may refresh, others follow the focused program and row, and one retries the initial
 * focus. Key handling reads the last focus position from plain refs. Clicks read the newest state
 * through a held reference.
 */
package app.epg

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.density.UnitValue
import app.model.ContentItem
import app.player.PlayerActionHandler
import app.theme.AppFonts
import app.ui.ScrollController
import app.ui2.ComposeLambdaAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The guide's grid: the half-hour slots of the window along the top, then one row per channel with
 * its programs placed on the same time axis (an hour is [PlayerEventHandler.hourWidth] wide). It
 * takes focus once loaded, scrolls to the current time when a window loads, and follows the focused
 * program and channel row. Selecting a program plays its channel when it is on air, else opens its
 * details ([PlayerActionHandler] kind 18).
 */
@Composable
internal fun GuideGrid(
    viewModel: TvGuideViewModel,
    state: EpgUiState,
    onPlay: (ContentItem) -> Unit,
    onDetails: (ContentItem) -> Unit,
) {
    // Wraps the current density so the scroll jobs can turn dp offsets into pixels.
    val density = UnitValue(LocalDensity.current)
    // One horizontal scroll state is shared by the time header and every channel row, so they
    // always scroll together.
    val across = remember { ScrollController(ScrollState(0)) }
    // Vertical scroll of the channel list, moved by ScrollToOffsetJob when the focused row
    // changes.
    val down = remember { ScrollController(ScrollState(0)) }
    // Current time in milliseconds. PeriodicRefreshJob updates it, and each change reruns the
    // scroll-to-now effect.
    val clock = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val current = remember { mutableStateOf(state) }
    // Rewritten on every composition so the click handler reads the newest state, not the state
    // from its first composition.
    current.value = state
    val first = remember { FocusRequester() }
    // Plain refs rather than state, so the key handler can read the focused indices without their
    // writes causing recomposition.
    val lastRow = remember { Ref.IntRef() }
    val lastProgram = remember { Ref.IntRef() }
    lastRow.element = state.focusedChannelIndex
    lastProgram.element = state.focusedProgramIndex
    // The width of the whole window. For example, an hourWidth of 300 and a 4-hour window give
    // 1200 dp.
    val totalWidth = (PlayerEventHandler.hourWidth * state.windowHours).dp
    // Remembered so the formatter is built only once, in the device locale.
    val time = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }

    // Keyed on Unit, so the clock job starts once and lives as long as the grid.
    LaunchedEffect(Unit) { PeriodicRefreshJob(clock).run() }
    // Reruns when a new window loads or the clock ticks. The job may call refresh(true) through
    // the lambda it is given.
    LaunchedEffect(state.windowStartTime, clock.longValue) {
        ScrollToNowJob(state, { viewModel.refresh(true) }, density, across, clock).run()
    }
    // Follows focus horizontally. The last argument is the width of every hour but one, for
    // example 3 × hourWidth for a 4-hour window.
    LaunchedEffect(state.focusedChannelId, state.focusedProgramId) {
        ScrollToProgramJob(state, density, across, PlayerEventHandler.hourWidth * (state.windowHours - 1)).run()
    }
    // Scrolls the channel list whenever the focused row index changes.
    LaunchedEffect(state.focusedChannelIndex) { ScrollToOffsetJob(density, down, state).run() }
    // Reruns when loading ends or the channel list changes, so focus is requested again once the
    // programs exist.
    LaunchedEffect(state.isLoading, state.channels) { FocusRetryJob(state, first).run() }

    Column(modifier = Modifier.fillMaxSize().padding(start = 36.dp, top = 26.dp, end = 24.dp)) {
        Row {
            // A spacer as wide as the name column keeps the time labels above the program area.
            Spacer(modifier = Modifier.width(ChannelColumnWidth))
            // User scrolling is disabled here; the header only mirrors the rows through the shared
            // state.
            Row(modifier = Modifier.horizontalScroll(across.state, enabled = false)) {
                // Each slot label is half an hour wide, so two labels span one hour of programs.
                state.timeSlots.forEach { slot ->
                    Text(
                        text = slot.label,
                        color = Color(0x99FFFFFF),
                        fontSize = 11.sp,
                        fontFamily = AppFonts.primary,
                        modifier = Modifier.width((PlayerEventHandler.hourWidth / 2).dp).padding(start = 4.dp, bottom = 6.dp),
                    )
                }
            }
        }
        // Lines for the channel count are drawn behind the rows and scroll with them.
        Column(modifier = Modifier.verticalScroll(down.state).drawBehind(DrawGridLines(state.channels.size))) {
            state.channels.forEachIndexed { row, channel ->
                val layouts = state.programLayouts[channel.id].orEmpty()
                // Rebuilt when the row's layouts change, so requesters[index] always matches
                // layouts[index].
                val requesters = remember(layouts) { layouts.map { FocusRequester() } }
                // A per-row flag, handed to the key handler together with this row's index, the
                // focus refs and the requesters.
                val held = remember { mutableStateOf(false) }
                // Uses the same rowHeight as GridStyle's line spacing. onPreviewKeyEvent sees
                // D-pad keys before the programs inside the row do.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .height(PlayerEventHandler.rowHeight.dp)
                        .onPreviewKeyEvent(KeyDpadHandler(held, layouts, row, lastRow, lastProgram, first, requesters)),
                ) {
                    Text(
                        text = channel.name,
                        color = Color.White,
                        fontSize = 14.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontFamily = AppFonts.primary,
                        modifier = Modifier.width(ChannelColumnWidth),
                    )
                    // Rows scroll through the shared state, so moving focus in one row scrolls all
                    // rows and the header.
                    Box(modifier = Modifier.horizontalScroll(across.state)) {
                        // Programs are placed inside this full-window box by offset rather than by
                        // flow, so gaps in the schedule stay empty.
                        Box(modifier = Modifier.width(totalWidth).fillMaxHeight()) {
                            layouts.forEachIndexed { index, layout ->
                                val program = layout.program
                                // A per-program focus flag that drives the white 2 dp border.
                                val focused = remember { mutableStateOf(false) }
                                val shape = RoundedCornerShape(6.dp)
                                // Only the program at the state's focused row and index gets the
                                // shared requester that FocusRetryJob targets.
                                val start = if (row == state.focusedChannelIndex && index == state.focusedProgramIndex) {
                                    Modifier.focusRequester(first)
                                } else {
                                    Modifier
                                }
                                // Position and width are ratios of the window. For example,
                                // offsetRatio 0.25 and widthRatio 0.125 in a 1200 dp window give x
                                // 300 dp and width 150 dp.
                                Column(
                                    modifier = Modifier
                                        .offset(x = totalWidth * layout.offsetRatio)
                                        .width(totalWidth * layout.widthRatio)
                                        .fillMaxHeight()
                                        .padding(horizontal = 2.dp, vertical = 4.dp)
                                        .then(start)
                                        .focusRequester(requesters[index])
                                        .background(
                                            when {
                                                // Placeholders are darkest, on-air programs
                                                // lightest, and other programs in between.
                                                program.isPlaceholder -> Color(0xFF121212)
                                                program.isOnAir -> Color(0xFF2A2A2A)
                                                else -> Color(0xFF1A1A1A)
                                            },
                                            shape,
                                        )
                                        .border(if (focused.value) 2.dp else 0.dp, if (focused.value) Color.White else Color.Transparent, shape)
                                        .onFocusChanged {
                                            // Each focus change updates the border. Gaining focus
                                            // passes the row, channel id and program id to the
                                            // view model through ComposeLambdaAdapter kind 2.
                                            focused.value = it.isFocused
                                            if (it.isFocused) ComposeLambdaAdapter(viewModel, 2).invoke(null, row, channel.id, program.id)
                                        }
                                        .clickable { PlayerActionHandler(viewModel, onPlay, onDetails, current, 18).invoke(program) }
                                        .padding(horizontal = 8.dp, vertical = 6.dp),
                                ) {
                                    // Placeholder titles are dimmed to half-white.
                                    Text(
                                        text = program.title,
                                        color = if (program.isPlaceholder) Color(0x80FFFFFF) else Color.White,
                                        fontSize = 13.sp,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                        fontFamily = AppFonts.primary,
                                    )
                                    // Start and end are epoch milliseconds, shown as 24-hour times
                                    // in the device time zone.
                                    Text(
                                        // The program on air now is marked.
                                        text = (if (program.isOnAir) "NOW · " else "") +
                                            time.format(Date(program.startTime)) + " – " + time.format(Date(program.endTime)),
                                        color = if (program.isOnAir) Color(0xFFFF8A80) else Color(0x99FFFFFF),
                                        fontSize = 11.sp,
                                        maxLines = 1,
                                        fontFamily = AppFonts.primary,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared by the header spacer and each row's name column. Both must stay equal for the time labels
 * to line up with the programs.
 */
private val ChannelColumnWidth = 160.dp
