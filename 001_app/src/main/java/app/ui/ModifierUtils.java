/*
 * Holds one StateCache built from a ClerkFactory at class load, and chains an ActionModifier onto
 * a modifier when an action is given.
 */
package app.ui;

import androidx.compose.ui.Modifier;

import app.auth.ClerkFactory;
import app.callbacks.StateCache;
import app.scroll.ScrollConfig;

public abstract class ModifierUtils {
    public static final StateCache defaultCache;

    static {
        ClerkFactory factory = new ClerkFactory(8);
        defaultCache = new StateCache(factory);
    }

    public static final Modifier applyModifier(Modifier modifier, ScrollConfig config, ModifierAction action) {
        // A null action returns the same modifier instance, adding nothing to the chain.
        if (action == null) return modifier;
        return modifier.then(new ActionModifier(config, action));
    }
}
