/*
 * Function2 that stores every argument of one AdConfig.Image call and replays that call when
 * invoked with a composer and a flags Integer, returning Unit.
 */
package app.ui;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWrapper implements Function2 {
    public final x0.b_2 painter;
    public final String contentDescription;
    public final Modifier modifier;
    public final l0.e_2 alignment;
    public final J0.i_2 contentScale;
    public final float alpha;
    public final s0.l_2 colorFilter;
    public final int changed;
    public final int defaults;

    public ComposeCallWrapper(x0.b_2 painter, String contentDescription, Modifier modifier, l0.e_2 alignment, J0.i_2 contentScale, float alpha, s0.l_2 colorFilter, int changed, int defaults) {
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object flags) {
        // The composer argument must be an X.n_2 and flags a non-null Integer, or these lines
        // throw before the call is made.
        X.n_2 composer = (X.n_2) composerObject;
        ((Integer) flags).getClass();
        // changed goes through X.t.H after 1 is OR-ed in, so its low bit is always set on the way
        // in; defaults passes through unchanged.
        AdConfig.Image(this.painter, this.contentDescription, this.modifier, this.alignment, this.contentScale, this.alpha, this.colorFilter, composer, X.t.H(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
