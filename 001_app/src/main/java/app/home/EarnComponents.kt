/*
 * Provides the earn-area pills. IntegerBadge shows a number or a dash, SignInToEarnButton shows
 * fixed text, and both hand off to LabelChip, which draws the focusable, clickable pill. Each
 * function opens a restart group and builds a dirty bit set, three bits per parameter, from the
 * caller's flags and its own changed() checks. It skips its body when every parameter reads as
 * same or static. The outer two shift their flags into LabelChip's parameter positions, and each
 * function registers a lambda with its arguments so it can be recomposed alone.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.hub.ComposeInternals
import app.player.StateSetter as FocusStateUpdater
import app.theme.AppFonts
import java.text.NumberFormat

/**
 * Holds Color's packed ULong as raw Long bits; readers must call toULong() before passing it to
 * Color, as LabelChip does.
 */
@JvmField
val accentColor: Long = Color(4279045389L).value.toLong()

/**
 * Stored in the same packed form as accentColor; LabelChip uses it at 13% alpha for the border
 * while the pill is unfocused.
 */
@JvmField
val surfaceColor: Long = Color(4294046193L).value.toLong()

/**
 * Stored in the same packed form; LabelChip uses it at 87% alpha for the label text while the pill
 * is unfocused.
 */
@JvmField
val labelColor: Long = Color(4294046193L).value.toLong()

/**
 * Shows the number formatted as an integer, or a dash when there is none.
 */
fun IntegerBadge(
    integer: Int?,
    enabled: Boolean,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    upFocus: FocusRequester?,
    leftFocus: FocusRequester?,
    rightFocus: FocusRequester?,
    downFocus: FocusRequester?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(1201549374)
    // integer gets 4 if changed or 2 if same, and enabled gets 32 or 16. 0x180 marks modifier as
    // static, and leftFocus, rightFocus and downFocus get their own checks in slots 5 to 7.
    // focusRequester, upFocus and onClick keep only what the caller passed.
    val dirty = changed or (if (restartComposer.changed(integer)) 4 else 2) or (if (restartComposer.changed(enabled)) 32 else 16) or
        0x180 or (if (restartComposer.changed(leftFocus)) 131072 else 65536) or
        (if (restartComposer.changed(rightFocus)) 1048576 else 524288) or
        (if (restartComposer.changed(downFocus)) 8388608 else 4194304)
    val usedModifier: Modifier
    // 0x2492493 keeps the force bit and the low bit of each of nine slots. The body is skipped
    // only when every slot's low bit is set, which means same or static, and the force bit (dirty
    // and 1) is clear.
    if (restartComposer.shouldExecute((0x2492493 and dirty) != 38347922, dirty and 1)) {
        usedModifier = Modifier
        val integerText = if (integer != null) {
            // Formats with the default locale's grouping, so 12345 becomes "12,345" under an
            // English locale; a null integer shows an em dash instead.
            NumberFormat.getIntegerInstance().format(integer)
        } else {
            "—"
        }
        // Shifting right by 3 moves each slot down by one, so modifier lands in LabelChip's slot 1
        // and onClick in slot 7. The mask 0x1fffff0 clears the force bit and slot 0, so LabelChip
        // compares text itself. For example, leftFocus's changed flag 131072 becomes 16384, the
        // changed value of LabelChip's slot 4.
        LabelChip(
            integerText,
            usedModifier,
            focusRequester,
            upFocus,
            leftFocus,
            rightFocus,
            downFocus,
            onClick,
            restartComposer,
            (dirty shr 3) and 0x1fffff0
        )
    } else {
        // Nothing is emitted here; the composer jumps past the content already stored for this
        // group.
        restartComposer.skipToGroupEnd()
        usedModifier = modifier
    }
    // A non-null scope means the group can be recomposed on its own; the lambda reruns
    // IntegerBadge with the caller's original changed flags.
    val recomposeScope = restartComposer.endRestartGroup()
    if (recomposeScope != null) {
        recomposeScope.updateScope(IntegerBadgeRecompose(
            integer, enabled, usedModifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, changed
        ))
    }
}

/**
 * Focusable, clickable pill with an icon and a label; its look follows its own focus state.
 */
fun LabelChip(
    text: String,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    upFocus: FocusRequester?,
    leftFocus: FocusRequester?,
    rightFocus: FocusRequester?,
    downFocus: FocusRequester?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(1620679668)
    // For each slot the caller left at 0 (uncertain), the parameter is compared here. The changed
    // value is 4 for text, and each later slot multiplies it by 8, so 32 for modifier and 256 for
    // focusRequester. Slots the caller already filled are kept as given.
    var dirty = if ((changed and 6) == 0) (if (restartComposer.changed(text)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changed(focusRequester)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changed(upFocus)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changed(leftFocus)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.changed(rightFocus)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartComposer.changed(downFocus)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        // onClick is compared by instance identity, so a newly created lambda always counts as
        // changed.
        dirty = dirty or (if (restartComposer.changedInstance(onClick)) 8388608 else 4194304)
    }
    // 0x492493 covers the force bit and eight slots; the body runs unless all eight are same or
    // static and the force bit is clear.
    if (restartComposer.shouldExecute((dirty and 0x492493) != 4793490, dirty and 1)) {
        val empty = Composer.Empty
        // The three remembered values are read in a fixed order: focus state, then properties
        // block, then listener. Adding, removing or reordering a read would hand each one
        // another's stored value.
        var focusedState = restartComposer.rememberedValue()
        if (focusedState === empty) {
            // The state starts as false, so the first frame uses the accent fill, the border, the
            // unfocused icon and normal weight.
            focusedState = mutableStateOf<Any?>(false)
            restartComposer.updateRememberedValue(focusedState)
        }
        @Suppress("UNCHECKED_CAST") val isFocused = focusedState as MutableState<Any?>
        // 50 means 50 percent of the smaller side, which rounds both ends into a full pill.
        val shape = RoundedCornerShape(50)
        // Focused, the pill gets a white fill and a black label; unfocused, it gets the accent
        // fill at 62% alpha and the label colour at 87%.
        val fill = if (isFocused.value as Boolean) Color.White else Color(accentColor.toULong()).copy(alpha = 0.62f)
        val stroke = if (isFocused.value as Boolean) Color.Black else Color(labelColor.toULong()).copy(alpha = 0.87f)
        val withBackground = modifier.background(fill, shape)
        val focused = isFocused.value as Boolean
        val base = Modifier
        // The 0.5 dp border is added only while unfocused; when focused, an empty Modifier goes
        // into the chain instead.
        val focusModifier = withBackground
            .then(if (!focused) base.border(0.5.dp, Color(surfaceColor.toULong()).copy(alpha = 0.13f), shape) else base)
            .then(if (focusRequester != null) base.focusRequester(focusRequester) else base)
        // Each test takes one slot's bits and matches the changed value: up in slot 3, left in
        // slot 4, right in slot 5 and down in slot 6. If any neighbour changed, the remembered
        // block is rebuilt; otherwise the stored one keeps its earlier neighbours.
        val focusChanged = (dirty and 0x1c00) == 2048 || (0x380000 and dirty) == 1048576 ||
            (0xe000 and dirty) == 16384 || (0x70000 and dirty) == 131072
        var focusProperties = restartComposer.rememberedValue()
        if (focusChanged || focusProperties === empty) {
            // Kind 1 behaves like kind 0: only non-null neighbours are set, and the others stay at
            // their defaults.
            focusProperties = FocusPropertiesLambda(upFocus, downFocus, leftFocus, rightFocus, 1)
            restartComposer.updateRememberedValue(focusProperties)
        }
        val withFocusProperties = focusModifier.focusProperties(focusProperties as (FocusProperties) -> Unit)
        var focusListener = restartComposer.rememberedValue()
        if (focusListener === empty) {
            // Built once over isFocused, the same state that the fill, label colour, icon and font
            // weight read, and reused on later passes.
            focusListener = FocusStateUpdater(isFocused, 13)
            restartComposer.updateRememberedValue(focusListener)
        }
        // The click's own focus target takes the focus, so the remote's center key reaches it.
        val clickable = withFocusProperties.onFocusChanged(focusListener as (FocusState) -> Unit).clickable(onClick = onClick)
        // 6 dp serves as both the horizontal padding and the gap between icon and label.
        val spacing = 6f
        val padded = clickable.padding(horizontal = spacing.dp, vertical = 4.dp)
        val alignment = Alignment.CenterVertically
        val rowPolicy = HomeCompose.rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), alignment, restartComposer, 54)
        val hash = restartComposer.keyHash
        val locals = restartComposer.currentCompositionLocalMap
        val materialized = restartComposer.materialize(padded)
        val factory = ComposeInternals.nodeConstructor()
        // Row node: create or reuse it, then apply policy, locals and modifier
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(factory as () -> Any)
        } else {
            restartComposer.useNode()
        }
        ComposeInternals.set(restartComposer, rowPolicy, ComposeInternals.setMeasurePolicy())
        ComposeInternals.set(restartComposer, locals, ComposeInternals.setResolvedCompositionLocals())
        ComposeInternals.set(restartComposer, hash, ComposeInternals.setCompositeKeyHash())
        ComposeInternals.set(restartComposer, materialized, ComposeInternals.setModifier())
        HomeCompose.image(
            HomeCompose.painterResource(if (isFocused.value as Boolean) 2131230947 else 2131230946, restartComposer, 0),
            null,
            base.size(16.dp),
            null,
            null,
            0.0f,
            null,
            restartComposer,
            440,
            120
        )
        val fontSize = 12.sp
        val fontFamily = AppFonts.fontFamily
        // The weight becomes SemiBold on focus; the label's 3 dp end padding keeps the text off
        // the pill's right edge.
        val fontWeight = if (isFocused.value as Boolean) FontWeight.SemiBold else FontWeight.Normal
        label(
            text, base.padding(end = 3.dp), stroke.value.toLong(), fontSize, fontWeight, fontFamily, 0,
            false, 0, null, restartComposer
        )
        // Closes the row node; the icon and label emitted since startReusableNode become its
        // children.
        restartComposer.endNode()
    } else {
        restartComposer.skipToGroupEnd()
    }
    val recomposeScope = restartComposer.endRestartGroup()
    if (recomposeScope != null) {
        // The original changed flags are passed rather than dirty, so the restarted call repeats
        // its own comparisons.
        recomposeScope.updateScope(LabelChipRecompose(
            text, modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, changed
        ))
    }
}

/**
 * Pill labelled "Sign In to Earn".
 */
fun SignInToEarnButton(
    modifier: Modifier,
    focusRequester: FocusRequester?,
    upFocus: FocusRequester?,
    leftFocus: FocusRequester?,
    rightFocus: FocusRequester?,
    downFocus: FocusRequester?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(-878605851)
    // 6 marks modifier (slot 0) as static. left, right and down get their own checks in slots 3 to
    // 5, for example 2048 for a changed leftFocus. focusRequester, upFocus and onClick keep the
    // caller's bits.
    val dirty = changed or 6 or (if (restartComposer.changed(leftFocus)) 2048 else 1024) or
        (if (restartComposer.changed(rightFocus)) 16384 else 8192) or
        (if (restartComposer.changed(downFocus)) 131072 else 65536)
    val usedModifier: Modifier
    // 0x92493 covers the force bit and seven slots; the pill is skipped only when all seven are
    // same or static and the force bit is clear.
    if (restartComposer.shouldExecute((0x92493 and dirty) != 599186, dirty and 1)) {
        usedModifier = Modifier
        // Shifting by 3 moves this function's neighbour flags into LabelChip's slots. 0x36 marks
        // text and modifier as static; focusRequester, up and onClick keep the caller's flags.
        val shifted = dirty shl 3
        // For example, a changed leftFocus, 2048 here, becomes 16384 after the shift, which
        // LabelChip reads as a change in its own leftFocus slot.
        LabelChip(
            "Sign In to Earn",
            usedModifier,
            focusRequester,
            upFocus,
            leftFocus,
            rightFocus,
            downFocus,
            onClick,
            restartComposer,
            (shifted and 0x380000) or ((0xe000 and shifted) or 0x36 or (0x70000 and shifted)) or (0x1c01f80 and shifted)
        )
    } else {
        restartComposer.skipToGroupEnd()
        usedModifier = modifier
    }
    val recomposeScope = restartComposer.endRestartGroup()
    if (recomposeScope != null) {
        recomposeScope.updateScope(ChipRecompose(
            usedModifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, changed, 1
        ))
    }
}
