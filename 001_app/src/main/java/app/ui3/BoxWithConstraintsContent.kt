/*
 * Composes a full-width panel pinned to the bottom start of a BoxWithConstraints. Its height is a
 * fixed share of the box's maxHeight, and it writes its focus state into containerFocused. The
 * panel's layout node is built by hand through the composer. SectionsPanelContent is then composed
 * inside that node with LocalTextStyle set to AppTextStyles.sectionText. Every field is forwarded
 * unchanged to SectionsPanelContent together with the computed panel height, and only
 * containerFocused is also used here, for the focus callback.
 */
package app.ui3

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.player.StateSetter
import app.model.HomeSection
import app.theme.AppTextStyles
import kotlinx.coroutines.CoroutineScope

class BoxWithConstraintsContent(
    val onSectionFocused: Function1<*, *>,
    val onItemClick: Function1<*, *>,
    val onItemFocused: Function2<*, *, *>,
    val onItemSelected: Function4<*, *, *, *, *>,
    val listState: LazyListState,
    val focusedIndex: MutableIntState,
    val containerFocused: MutableState<Boolean>,
    val scope: CoroutineScope,
    val title: String,
    val sections: List<HomeSection>,
    val rowKeys: List<*>,
    val rowFocus: List<*>,
    val rowStates: List<*>,
    val focusRequester: FocusRequester,
    val fallbackFocusRequester: FocusRequester,
    val focusPosition: Pair<Int, Int>,
    val isTv: Boolean,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    /**
     * Runs as the content of a BoxWithConstraints: constraintsScope supplies maxHeight and the
     * align modifier, and changed carries the caller's bits that decide whether this body may be
     * skipped.
     */
    override fun invoke(
        constraintsScope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the bits under mask 6 are clear, they are filled from
        // composer.changed(constraintsScope): 4 if the scope differs from the last composition, 2
        // if not.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(constraintsScope)) 4 else 2
        }

        // The body runs unless dirty's bits under 0x13 equal 18; when it is skipped,
        // skipToGroupEnd keeps the composer positioned past this group.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // The panel takes the bottom 62.5% of the available height.
            val panelHeight = constraintsScope.maxHeight * 0.625f
            // align belongs to the box scope, hence with(constraintsScope); a maxHeight of 800.dp
            // gives a 500.dp panel at the bottom start corner, and clipToBounds keeps its children
            // from drawing outside it.
            val alignedModifier = with(constraintsScope) {
                Modifier.fillMaxWidth(1f).height(panelHeight).align(Alignment.BottomStart)
            }.clipToBounds()
            // Composer.Empty means this slot holds no value yet, so the StateSetter is created
            // once and the same instance is reused on later recompositions, keeping the
            // onFocusChanged input stable.
            var onFocusChanged = composer.rememberedValue()
            if (onFocusChanged === Composer.Empty) {
                onFocusChanged = StateSetter(containerFocused, 22)
                composer.updateRememberedValue(onFocusChanged)
            }
            @Suppress("UNCHECKED_CAST")
            val modifier = alignedModifier.onFocusChanged(onFocusChanged as (FocusState) -> Unit)

            // Inlined Box(modifier) layout node
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val factory = ComposeUiNode.Constructor
            // This must stay paired with the endNode after the content; a new ComposeUiNode is
            // created while inserting, and the existing node is reused otherwise.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Applies the measure policy, composition locals, key hash and materialized modifier
            // to the node; the modifier was materialized against this composer so composed
            // modifiers resolve here.
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).init(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            // Everything composed inside the panel reads AppTextStyles.sectionText as
            // LocalTextStyle unless it sets its own.
            CompositionLocalProvider(
                LocalTextStyle provides AppTextStyles.sectionText,
                composableLambda(
                    composer,
                    960577671,
                    true,
                    SectionsPanelContent(
                        panelHeight,
                        listState,
                        sections,
                        rowKeys,
                        rowFocus,
                        rowStates,
                        focusPosition,
                        focusRequester,
                        title,
                        isTv,
                        fallbackFocusRequester,
                        onItemSelected,
                        onItemFocused,
                        onSectionFocused,
                        scope,
                        onItemClick,
                        containerFocused,
                        focusedIndex
                    )
                ),
                composer,
                56
            )
            // Closes the node opened by startReusableNode; what was composed between them becomes
            // the node's children.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
