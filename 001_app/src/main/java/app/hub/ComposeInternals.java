package app.hub;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The layout-node plumbing and compiled composable entry points that the hub's hand-driven
 * composables (HomeScaffold, MenuAnimatedContent) call with an explicit composer. Kotlin sources
 * cannot name the node type; these hand the same objects on untyped.
 */
public final class ComposeInternals {
    private ComposeInternals() {
    }

    public static Function0 nodeConstructor() {
        return ComposeUiNode.Companion.getConstructor();
    }

    public static Function2 setMeasurePolicy() {
        return ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    public static Function2 setResolvedCompositionLocals() {
        return ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    public static Function2 setCompositeKeyHash() {
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    public static Function2 setModifier() {
        return ComposeUiNode.Companion.getSetModifier();
    }

    /** Measure policy of a Box with this alignment, shared between boxes that use the same one. */
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static BoxScope boxScope() {
        return BoxScopeInstance.INSTANCE;
    }

    /** An empty Box. */
    public static void box(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    public static void boxWithConstraints(Modifier modifier, Alignment alignment, Function3 content, Composer composer,
            int changed, int defaults) {
        BoxWithConstraintsKt.BoxWithConstraints(modifier, alignment, false, content, composer, changed, defaults);
    }

    public static State animateFloatAsState(float targetValue, AnimationSpec animationSpec, String label,
            Composer composer, int changed, int defaults) {
        return AnimateAsStateKt.animateFloatAsState(targetValue, animationSpec, 0.01f, label, null, composer, changed,
                defaults);
    }

    /** [content] is a composable lambda of the visibility scope (a Function3 taking the composer). */
    public static void animatedVisibility(boolean visible, Modifier modifier, EnterTransition enter, ExitTransition exit,
            String label, Object content, Composer composer, int changed, int defaults) {
        AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter, exit, label, (Function3) content, composer,
                changed, defaults);
    }

    /** Sets [value] on the current node through [setter] when it is new or differs from the last one. */
    public static void set(Composer composer, Object value, Function2 setter) {
        if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }
}
