/*
 * Holds the shell's key handlers, a focus-trapping modifier, and small function objects the page
 * uses. Both key handlers return true to consume a key. The root handler counts interactions and
 * brings hidden content back, while the content-area handler blocks keys whenever an overlay is
 * open or the hub is hidden. MenuVisibilityCallback mirrors the menu's expanded state into shared
 * MutableState before notifying the shell. ScaffoldContent renders the slot it was given.
 * HubColors and HubTransitions expose colors as packed Long values and fades or slides as plain
 * static functions.
 */
package app.hub

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.foundation.focusGroup
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.background
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import app.model.ContentItem

/**
 * Key handler of the shell's root. While the hub's content is hidden (the background channel shown
 * full screen) the first key brings it back and is consumed; every key on a bare hub counts as an
 * interaction.
 */
class ChangeHandler(
    private val enabled: Boolean,
    private val selectedItem: ContentItem?,
    private val profileOpen: Boolean,
    private val rewardsOpen: MutableState<Boolean>,
    private val contentShown: MutableState<Boolean>,
    private val interactions: MutableIntState,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down events pass, so each press is handled once and not again on key-up; a
        // disabled handler lets every key through untouched.
        if (!enabled || event.type != KeyEventType.KeyDown) return false
        // While details, profile or rewards are open, that overlay owns the keys, so the root
        // neither counts nor consumes them.
        if (selectedItem != null || profileOpen || rewardsOpen.value) return false
        // Counted before the visibility check, so the very key that reveals the content also
        // counts as an interaction.
        interactions.intValue += 1
        // Example: content hidden and a key is pressed, so the content becomes visible and true
        // consumes the key, keeping it from also acting on the focused element; the next press
        // returns false and flows on.
        if (!contentShown.value) {
            contentShown.value = true
            return true
        }
        return false
    }
}

/**
 * Preview key handler of the hub's content area: while the details or the profile panel is open,
 * or the hub is not shown, the content takes no keys.
 */
class ScaffoldKeyHandler(
    private val item: ContentItem?,
    private val profileOpen: Boolean,
    private val isVisible: Boolean,
    private val menuFocus: FocusRequester,
    private val rewardsOpen: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    /**
     * The event itself is not inspected: any key is consumed while details or profile is open, the
     * hub is not visible, or rewards is up, and otherwise it passes through.
     */
    override fun invoke(event: KeyEvent): Boolean = item != null || profileOpen || !isVisible || rewardsOpen.value
}

/** A panel over the hub: the remote's keys keep the focus in it, where BACK closes it; requests may still move it. */
internal fun Modifier.keepsFocus(): Modifier =
    focusProperties { onExit = { if (requestedFocusDirection != FocusDirection.Enter) cancelFocusChange() } }.focusGroup()

/** Expanding or collapsing the side menu: records it and tells the shell whether the menu has focus. */
class MenuVisibilityCallback(
    private val onMenuFocusChanged: Function1<*, *>,
    private val menuOpen: MutableState<Boolean>,
    private val kind: Int,
) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(expanded: Boolean) {
        // Stored before the callback runs, so anything the callback reads from menuOpen already
        // sees the new value.
        menuOpen.value = expanded
        (onMenuFocusChanged as (Boolean) -> Unit).invoke(expanded)
    }
}

/** The hub's content inside the scaffold's constraints box: the player slot (rows and player). */
class ScaffoldContent(
    private val contentSlot: ComposableLambda,
    private val state: UiState,
    private val guideFocus: FocusRequester,
    private val menuFocus: FocusRequester,
    private val hubFocusHandled: MutableState<Boolean>,
    private val headerFocus: FocusRequester,
    private val locked: Boolean,
    private val focusCounter: MutableIntState,
    private val focusSlot: MutableIntState,
    private val menuFocusVersion: MutableIntState,
    private val menuFocused: MutableState<Boolean>,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // Passes 0 as the changed flags, so the slot gets no hint that its inputs are unchanged
        // and decides recomposition on its own.
        contentSlot.invoke(composer, 0)
    }
}

/** Content of the options hint's animated visibility. */
internal val hintContent: @Composable AnimatedVisibilityScope.() -> Unit = { OptionsHint() }

/** Colors of the shell's layers, as packed color values for the page's compiled code. */
object HubColors {
    @JvmField
    val Black: Long = Color.Black.value.toLong()

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    @JvmStatic
    fun copy(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

/** A packed color value with another alpha. */
internal fun Long.copy(alpha: Float): Color = Color(toULong()).copy(alpha = alpha)

/** Enter and exit transitions of the shell's layers, for the page's compiled code. */
object HubTransitions {
    @JvmStatic
    fun fadeIn(durationMillis: Int): androidx.compose.animation.EnterTransition =
        androidx.compose.animation.fadeIn(androidx.compose.animation.core.tween(durationMillis))

    @JvmStatic
    fun fadeOut(durationMillis: Int): androidx.compose.animation.ExitTransition =
        androidx.compose.animation.fadeOut(androidx.compose.animation.core.tween(durationMillis))

    @JvmStatic
    fun fadeIn(): androidx.compose.animation.EnterTransition = androidx.compose.animation.fadeIn()

    @JvmStatic
    fun fadeOut(): androidx.compose.animation.ExitTransition = androidx.compose.animation.fadeOut()

    /** Slides in from the offset [initialOffsetX] gives for the layer's width. */
    @JvmStatic
    fun slideIn(initialOffsetX: (Int) -> Int): androidx.compose.animation.EnterTransition =
        androidx.compose.animation.slideInHorizontally(initialOffsetX = initialOffsetX)

    /** Slides out to the offset [targetOffsetX] gives for the layer's width. */
    @JvmStatic
    fun slideOut(targetOffsetX: (Int) -> Int): androidx.compose.animation.ExitTransition =
        androidx.compose.animation.slideOutHorizontally(targetOffsetX = targetOffsetX)
}
