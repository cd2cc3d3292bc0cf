/*
 * Supplies the default composable content that a dialog layout shows until other content is set.
 */
package app.window;

import composable.ComposableLambda;

public abstract class DialogDefaults {
    public static final ComposableLambda DEFAULT_PROPERTIES = new ComposableLambda(210148896, DefaultContent.INSTANCE, false);
}
