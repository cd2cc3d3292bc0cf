/*
 * A single Function2 class that replays one of two composable calls, chosen by kind, using four
 * stored arguments and two flag words. Kind 0 calls PlayerControls.PlayerControlsWithDefaults and
 * is what that method registers for reruns. Any other kind calls DefaultUI with a modifier, a
 * config, a source description and a string.
 */
package app.player.ui;

import app.callbacks.Composer;

import app.callbacks.ComposerKt;

import coroutines.Unit;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.ui.DefaultUIKt;

import functions.Function2;

import modifier.Modifier;

public final class ThemedContentLambda implements Function2 {

    /**
     * The four arguments are stored untyped and cast in invoke. They must match the types the
     * chosen kind expects, or the cast throws ClassCastException.
     */
    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    public final Object fourthArg;

    public final int flags;

    public final int extraFlags;

    public final int kind;

    public ThemedContentLambda(Object arg0, Object arg1, Object arg2, Object arg3, int flags, int extraFlags, int kind) {
        this.kind = kind;
        firstArg = arg0;
        secondArg = arg1;
        thirdArg = arg2;
        fourthArg = arg3;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // Both branches pass the flags with bit 0 set through updateChangedFlags, and pass
                // extraFlags as the final argument.
                int changed = ComposerKt.updateChangedFlags(flags | 1);
                PlayerControls.PlayerControlsWithDefaults(
                    (ThemeColors) firstArg,
                    (ControlsConfig) secondArg,
                    (ControlsStyle) thirdArg,
                    (Function2) fourthArg,
                    composer,
                    changed,
                    extraFlags
                );
                return Unit.instance;
            }
            default: {
                Composer $composer = (Composer) p1;
                int $changed = ComposerKt.updateChangedFlags(flags | 1);
                DefaultUIKt.DefaultUI(
                    (Modifier) firstArg,
                    (ValsaFenConfig) secondArg,
                    (SourceDescription) thirdArg,
                    (String) fourthArg,
                    $composer,
                    $changed,
                    extraFlags
                );
                return Unit.instance;
            }
        }
    }
}
