/*
 * Default height, count and spacing constants, plus a lookup that depends on composition.
 * getDefaultHeight must run inside composition because it reads the current ThemeColors from
 * BridgeLocal and resolves ChipTokens.token against them into a long.
 */
package app.player.ui;

import app.callbacks.Composer;
import app.callbacks.ComposerImpl;

import tokens.ChipToken;
import tokens.ChipTokens;
import tokens.SpacingTokens;

public abstract class SizeDefaults {

    public static final float defaultHeight = SpacingTokens.LargeSpacing;

    public static final int defaultCount = 1;

    public static final float defaultSpacing = SpacingTokens.MediumSpacing;

    public static long getDefaultHeight(Composer composer) {
        ChipToken token = ChipTokens.token;
        ComposerImpl stack = (ComposerImpl) composer;
        ThemeColors bridge = (ThemeColors) stack.consume(BridgeLocal.INSTANCE);
        return BridgeLocal.resolveSize(bridge, token);
    }
}
