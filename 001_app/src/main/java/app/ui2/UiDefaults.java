/*
 * Supplies a remembered, saveable LazyItemsFactory for composition, plus a shared default
 * LayoutInfo that describes an empty vertical layout.
 */
package app.ui2;

import app.ads.ValueFactory;
import androidx.compose.runtime.Composer;
import app.callbacks.ComposerConstants;
import app.callbacks.ComposerImpl;
import app.collections.EmptyList;
import app.compat.Orientation;
import app.contexts.EmptyContext;
import kotlin.jvm.functions.Function0;
import app.launch.ScopeBuilder;
import app.saveable.RememberSaveable;
import app.saving.SaverKey;
import app.scope.Scope;
import app.text.TextLayoutUtils;
import app.units.Constraints;
import app.units.Density;

public abstract class UiDefaults {

    /**
     * Built once in the static block with zero sizes, an empty item list and vertical orientation.
     */
    public static final LayoutInfo defaultModifier;

    /**
     * Remembers the factory's creation function in the composer, then lets RememberSaveable
     * restore or create the factory under the SAVER key.
     */
    public static final LazyItemsFactory rememberContentLayout(Composer composer) {
        SaverKey contentLayoutKey = LazyItemsFactory.SAVER;
        // Both checks compare against 0, and a change reported by either one forces a new creation
        // function.
        boolean hasChanged = ((ComposerImpl) composer).changed(0) | ((ComposerImpl) composer).changed(0);
        Object localValue = ((ComposerImpl) composer).rememberedValue();
        // EMPTY means nothing has been remembered yet, as on the first composition.
        if (hasChanged || localValue == ComposerConstants.EMPTY) {
            localValue = new ValueFactory(5);
            ((ComposerImpl) composer).updateRememberedValue(localValue);
        }
        // The empty input array means no input change ever forces a new factory.
        LazyItemsFactory contentLayout = (LazyItemsFactory) RememberSaveable.remember(
                new Object[0],
                contentLayoutKey,
                (Function0) localValue,
                (ComposerImpl) composer,
                0
        );
        return contentLayout;
    }

    static {

        EmptyLayoutResult emptyLayoutResult = new EmptyLayoutResult();
        EmptyList emptyList = EmptyList.INSTANCE;
        Orientation orientation = Orientation.Vertical;
        // The default coroutine scope is built on an empty context.
        Scope coroutineContext = ScopeBuilder.create(EmptyContext.INSTANCE);
        Density density = TextLayoutUtils.defaultDensity();
        // Zero-size constraints, matching the empty layout result and the zero offsets below.
        long zeroConstraints = Constraints.create(0, 0, 15);
        defaultModifier = new LayoutInfo(
                null,
                0,
                false,
                0.0F,
                emptyLayoutResult,
                0.0F,
                false,
                coroutineContext,
                density,
                zeroConstraints,
                emptyList,
                0,
                0,
                0,
                orientation,
                0,
                0
        );
    }
}
