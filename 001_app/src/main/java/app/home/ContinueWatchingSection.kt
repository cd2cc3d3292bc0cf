/*
 * Draws a fixed-size pill, 150 by 20 dp, that holds a 12 dp icon and the label "CONTINUE
 * WATCHING". The pill takes focus, passes its focus changes to a listener built over visibleState,
 * and runs onClick when clicked. invoke builds one modifier chain step by step and keeps the
 * focus-properties block and the focus listener in the composer's remembered slots. It then emits
 * a row node by hand and adds the image and label inside it before closing the node. The
 * properties block is rebuilt only when the composer reports that a neighbour changed.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.hub.ComposeInternals
import app.player.StateSetter as FocusStateUpdater

/**
 * Content of the animated "CONTINUE WATCHING" pill: a focusable, clickable row with an icon and a label.
 * Invoked with the animation scope, the composer and the changed flags.
 */
class ContinueWatchingSection(
    @JvmField val backgroundColor: Long,
    @JvmField val shape: Shape,
    @JvmField val focusRequester: FocusRequester?,
    @JvmField val upFocus: FocusRequester?,
    @JvmField val downFocus: FocusRequester?,
    @JvmField val leftFocus: FocusRequester?,
    @JvmField val rightFocus: FocusRequester?,
    @JvmField val onClick: () -> Unit,
    @JvmField val visibleState: MutableState<Any?>,
    @JvmField val iconRes: Int,
    @JvmField val titleColor: Long,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Only the second argument is used, and it must be the active Composer or this cast
        // throws.
        val composer = p2 as Composer
        val base = Modifier
        var modifier = base.height(20.dp).width(150.dp)
        // backgroundColor holds Color's packed value as a Long, so it is turned back with
        // toULong() rather than read as ARGB.
        modifier = modifier.background(Color(backgroundColor.toULong()), shape)
        modifier = modifier.then(if (focusRequester != null) base.focusRequester(focusRequester) else base)
        // Using `or` instead of `||` makes all four changed() calls run on every pass; each call
        // reads a slot in the composer, so short-circuiting would shift the slots that the later
        // reads rely on.
        val focusChanged = composer.changed(upFocus) or composer.changed(downFocus) or composer.changed(leftFocus) or
            composer.changed(rightFocus)
        val empty = Composer.Empty
        // Remembered values come back in the order they were stored, so this read must stay before
        // the listener read below; on first composition it returns Composer.Empty.
        var focusProperties = composer.rememberedValue()
        if (focusChanged || focusProperties === empty) {
            focusProperties = FocusPropertiesLambda(upFocus, downFocus, leftFocus, rightFocus, 0)
            composer.updateRememberedValue(focusProperties)
        }
        modifier = modifier.focusProperties(focusProperties as (FocusProperties) -> Unit)
        var focusListener = composer.rememberedValue()
        if (focusListener === empty) {
            // The listener is created once and then reused, so it keeps the visibleState it was
            // first given.
            focusListener = FocusStateUpdater(visibleState, 12)
            composer.updateRememberedValue(focusListener)
        }
        modifier = modifier.onFocusChanged(focusListener as (FocusState) -> Unit).focusable()
        val clickedModifier = modifier
        val modifierModifier2 = clickedModifier.clickable(onClick = onClick)
        val modifierWithOnClick = modifierModifier2.padding(horizontal = 14.dp, vertical = 0.dp)
        val alignment = Alignment.CenterVertically
        val rowPolicy = HomeCompose.rowMeasurePolicy(Arrangement.spacedBy(10.dp), alignment, composer, 54)
        val hash = composer.keyHash
        val locals = composer.currentCompositionLocalMap
        // materialize expands any composed modifiers in the chain against this composer before the
        // chain is stored on the node.
        val materialized = composer.materialize(modifierWithOnClick)
        val factory = ComposeInternals.nodeConstructor()
        // Row node: create or reuse it, then apply policy, locals and modifier
        composer.startReusableNode()
        // On first composition a new node is built from the factory; on later passes the node
        // already at this position is reused, and the set calls below write policy, locals, key
        // hash and modifier onto whichever node is current.
        if (composer.inserting) {
            composer.createNode(factory as () -> Any)
        } else {
            composer.useNode()
        }
        ComposeInternals.set(composer, rowPolicy, ComposeInternals.setMeasurePolicy())
        ComposeInternals.set(composer, locals, ComposeInternals.setResolvedCompositionLocals())
        ComposeInternals.set(composer, hash, ComposeInternals.setCompositeKeyHash())
        ComposeInternals.set(composer, materialized, ComposeInternals.setModifier())
        val resource = HomeCompose.painterResource(iconRes, composer, 0)
        // The icon is emitted before the label, so it sits on the left with the row's 10 dp
        // spacing before the text.
        HomeCompose.image(resource, null, base.size(12.dp), null, null, 0.0f, null, composer, 440, 120)
        val style = HomeCompose.typography(composer).titleSmall
        val fontSize = 8.sp
        label("CONTINUE WATCHING", null, titleColor, fontSize, null, null, 2, false, 1, style, composer)
        // endNode closes the row, so the image and label above become its children; it must pair
        // with startReusableNode.
        composer.endNode()
        return Unit
    }
}
