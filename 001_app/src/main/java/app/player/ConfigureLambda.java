/*
 * Composable content lambda that calls PlayerUiKt.TabBar again with the modifier, item list, five
 * boolean flags and two callbacks captured at construction. This lets Compose re-run that call on
 * recomposition without its caller.
 */
package app.player;

import X.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import l0.m_2;

import java.util.List;

public final class ConfigureLambda implements Function2 {
    public final m_2 cacheStore;
    public final List items;
    public final boolean allowSeek;
    public final boolean allowPause;
    public final boolean allowMute;
    public final boolean allowFullscreen;
    public final boolean allowCaptions;
    public final Function0 onStart;
    public final Function0 onStop;

    public ConfigureLambda(m_2 modifier, List list, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, Function0 function0, Function0 function02, int i) {
        this.cacheStore = modifier;
        this.items = list;
        this.allowSeek = z;
        this.allowPause = z2;
        this.allowMute = z3;
        this.allowFullscreen = z4;
        this.allowCaptions = z5;
        this.onStart = function0;
        this.onStop = function02;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        n_2 composer2 = (n_2) composer;
        ((Integer) changed).intValue();
        // The composer flags come from X.t.H(1), not from the changed argument, which is only
        // unboxed.
        int flags = X.t.H(1);
        // The arguments follow TabBar's parameter order, so the booleans must stay in the order
        // allowSeek, allowPause, allowMute, allowFullscreen, allowCaptions.
        PlayerUiKt.TabBar(this.cacheStore, this.items, this.allowSeek, this.allowPause, this.allowMute, this.allowFullscreen, this.allowCaptions, this.onStart, this.onStop, composer2, flags);
        return Unit.INSTANCE;
    }
}
