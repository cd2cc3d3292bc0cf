/*
 * Shows ItemDetailPanel for the ContentItem held in visibleState, at the end edge and vertically
 * centred in a full-size box, and shows nothing when the state holds null. Reading
 * visibleState.value during composition makes this block recompose when the item changes. The
 * three callbacks given to the panel are remembered and rebuilt only when the item or the callback
 * instances they capture change.
 */
package app.hub

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.detail.ItemDetailPanel
import app.model.AuthState
import app.model.ContentItem

/** AnimatedVisibility content showing the detail panel for the item held in [visibleState]. */
class MenuAnimatedContent(
    val visibleState: MutableState<ContentItem?>,
    val onShow: (ContentItem) -> Unit,
    val onHide: (ContentItem) -> Unit,
    val animated: Boolean,
    val style: AuthState,
    val enabled: Boolean,
    val onOpen: () -> Unit,
    val onClose: () -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val item = visibleState.value
        // A null item still opens and closes an empty replace group, which keeps the composer's
        // slots aligned between the two cases.
        if (item != null) {
            composer.startReplaceGroup(-1811602368)
            val boxModifier = Modifier.fillMaxSize(1f).keepsFocus()
            // CenterEnd places the panel against the end edge, centred vertically.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.CenterEnd, false)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(boxModifier)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).init(ComposeUiNode.ApplyOnDeviceModifier)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val show = onShow
            // Uses or rather than || so both changed() checks run on every pass. The action is
            // bound to this item, so a new item yields a new callback instead of one that still
            // holds the old item.
            val showInvalid = composer.changedInstance(show) or composer.changed(item)
            var showAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (showInvalid || showAction === empty) {
                showAction = ItemCallback(show, item, 1)
                composer.updateRememberedValue(showAction)
            }
            val hide = onHide
            // The hide action follows the same rule: it is rebuilt for a new onHide instance or a
            // new item.
            val hideInvalid = composer.changedInstance(hide) or composer.changed(item)
            var hideAction = composer.rememberedValue()
            if (hideInvalid || hideAction === empty) {
                hideAction = ItemCallback(hide, item, 0)
                composer.updateRememberedValue(hideAction)
            }
            val open = onOpen
            val openChanged = composer.changedInstance(open)
            val close = onClose
            // The close action joins onOpen and onClose and is rebuilt if either instance changes.
            val closeInvalid = openChanged or composer.changedInstance(close)
            var closeAction = composer.rememberedValue()
            if (closeInvalid || closeAction === empty) {
                closeAction = CombinedAction(open, close, 1)
                composer.updateRememberedValue(closeAction)
            }
            val isEnabled = enabled
            ItemDetailPanel(
                null,
                item,
                showAction as () -> Unit,
                hideAction as () -> Unit,
                animated,
                style,
                isEnabled,
                closeAction as () -> Unit,
                null,
                composer,
                0,
            )
            // Ends the box node before its replace group closes, keeping node and group nesting
            // balanced.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1837759207)
            composer.endReplaceGroup()
        }
    }
}
