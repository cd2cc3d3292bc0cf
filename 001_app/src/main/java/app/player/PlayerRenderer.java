/*
 * Stores the arguments of one PlayerUiKt.SeekSlider call; when Compose restarts the scope, invoke
 * replays that call with the supplied Composer.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda that re-invokes SeekSlider with the captured arguments.
public final class PlayerRenderer implements Function2 {
    public final Modifier config;
    public final float scale;
    public final boolean fullscreen;
    /**
     * width is a boxed Float and may be null; it is forwarded unchanged.
     */
    public final Float width;
    public final boolean compact;
    public final Function1 onSize;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final boolean landscape;
    /**
     * Changed bits captured at construction and reused on every restart.
     */
    public final int flags;

    public PlayerRenderer(Modifier config, float scale, boolean fullscreen, Float width, boolean compact, Function1 onSize, Function0 onClick, Function0 onDismiss, boolean landscape, int flags) {
        this.config = config;
        this.scale = scale;
        this.fullscreen = fullscreen;
        this.width = width;
        this.compact = compact;
        this.onSize = onSize;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.landscape = landscape;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object arg, Object changedArg) {
        Composer composer = (Composer) arg;
        ((Integer) changedArg).intValue();
        // The force bit is ORed in before updateChangedFlags. For example, flags of 0x30 becomes
        // 0x31, keeping the captured bits.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        PlayerUiKt.SeekSlider(this.config, this.scale, this.fullscreen, this.width, this.compact, this.onSize, this.onClick, this.onDismiss, this.landscape, composer, $changed);
        return Unit.INSTANCE;
    }
}
