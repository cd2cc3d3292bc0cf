package app.hub

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize

// The hub's hand-driven composables (HomeScaffold, MenuAnimatedContent) emit their layout nodes and
// call composables with an explicit composer, as compiled code does. These declarations give them
// the node factory and setters, the box policy and the composer-taking entry points they use.

/** Layout node factory and setters, typed by this marker. */
@Suppress("UNCHECKED_CAST")
internal object ComposeUiNode {
    // Typed on Any, so the node (not a ComposeUiNode marker) can be handed to it.
    private val NoOp: (Any?) -> Unit = {}

    val Constructor: () -> ComposeUiNode = ComposeInternals.nodeConstructor() as () -> ComposeUiNode
    val SetMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit =
        ComposeInternals.setMeasurePolicy() as ComposeUiNode.(MeasurePolicy) -> Unit
    val SetResolvedCompositionLocals: ComposeUiNode.(androidx.compose.runtime.CompositionLocalMap) -> Unit =
        ComposeInternals.setResolvedCompositionLocals() as ComposeUiNode.(androidx.compose.runtime.CompositionLocalMap) -> Unit
    val SetCompositeKeyHash: ComposeUiNode.(Int) -> Unit =
        ComposeInternals.setCompositeKeyHash() as ComposeUiNode.(Int) -> Unit
    val SetModifier: ComposeUiNode.(Modifier) -> Unit = ComposeInternals.setModifier() as ComposeUiNode.(Modifier) -> Unit

    /** Nothing more to apply once the node is created: the modifier setter attaches it. */
    val ApplyOnDeviceModifier: ComposeUiNode.() -> Unit = NoOp as ComposeUiNode.() -> Unit
}

internal fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
    ComposeInternals.boxMeasurePolicy(alignment, propagateMinConstraints)

internal val BoxScopeInstance: BoxScope get() = ComposeInternals.boxScope()

/** Key of the current composition position, as the node's key hash. */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
internal val Composer.compositeKeyHashCode: Int get() = compoundKeyHash

internal fun Composer.materializeModifier(modifier: Modifier): Modifier = materialize(modifier)

internal fun Box(modifier: Modifier, composer: Composer, changed: Int) = ComposeInternals.box(modifier, composer, changed)

internal fun BoxWithConstraints(
    modifier: Modifier,
    contentAlignment: Alignment?,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = ComposeInternals.boxWithConstraints(modifier, contentAlignment, content, composer, changed, defaults)

@Suppress("UNCHECKED_CAST")
internal fun animateFloatAsState(
    targetValue: Float,
    animationSpec: AnimationSpec<Float>,
    label: String,
    composer: Composer,
    changed: Int,
    defaults: Int,
): State<Float> = ComposeInternals.animateFloatAsState(targetValue, animationSpec, label, composer, changed, defaults) as State<Float>

internal fun AnimatedVisibility(
    visible: Boolean,
    modifier: Modifier,
    enter: EnterTransition,
    exit: ExitTransition,
    label: String?,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = ComposeInternals.animatedVisibility(
    visible, modifier, enter, exit, label,
    content,
    composer, changed, defaults,
)

/** The remembered composable lambda of [block] at this position, as compiled code obtains it. */
internal fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
    androidx.compose.runtime.internal.composableLambda(composer, key, true, block)
