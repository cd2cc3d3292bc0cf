/*
 * Re-runs the StatsBadge composable with the health, speed, config and fps values captured at
 * construction, taking the Composer from the first argument and ignoring the second. Bit 0 is set
 * in the saved change flags, which then pass through updateChangedFlags before the call.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerRecomposeAction implements Function2 {
    public final float $health;
    public final double $speed;
    public final ScrubBarState $config;
    public final int $fps;
    public final int $$changed;

    public PlayerRecomposeAction(float health, double speed, ScrubBarState config, int fps, int changed) {
        this.$health = health;
        this.$speed = speed;
        this.$config = config;
        this.$fps = fps;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int iH = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PlayerUiKt.StatsBadge(this.$health, this.$speed, this.$config, this.$fps, composer, iH);
        return Unit.INSTANCE;
    }
}
