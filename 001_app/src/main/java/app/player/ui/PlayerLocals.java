/*
 * Holds the composition local through which PlayerControls provides the ControlsStyle; its default
 * comes from DefaultValue(29).
 */
package app.player.ui;

import app.ads.DefaultValue;

import app.callbacks.CompositionLocal;

public abstract class PlayerLocals {

    public static final CompositionLocal playerLocals;

    static {
        DefaultValue block = new DefaultValue(29);
        CompositionLocal provided = new CompositionLocal(block);
        playerLocals = provided;
    }
}
