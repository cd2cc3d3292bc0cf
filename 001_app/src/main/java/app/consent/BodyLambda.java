/*
 * A two-argument callable that, on invoke, casts its first argument to X.n_2 and forwards the
 * stored onDismiss, onConfirm and modifier to one of two dialog functions chosen by variant: 0
 * selects ConfirmDialogKt.ConfirmDialog and any other value selects HubScreenKt.HubConfirmDialog.
 * The second argument is cast to Integer and ignored.
 */
package app.consent;

import app.hub.HubScreenKt;

public final class BodyLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final l0.j_2 modifier;

    /**
     * The fourth int argument is not stored; only the fifth becomes variant.
     */
    public BodyLambda(kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, l0.j_2 modifier, int i, int i2) {
        this.variant = i2;
        this.onDismiss = function0;
        this.onConfirm = function02;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        X.n_2 composer = (X.n_2) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                {
                    // Both branches pass the same flag value, X.t.H(49), so the int given to
                    // invoke has no effect on it.
                    int updateChangedFlags = X.t.H(49);
                    kotlin.jvm.functions.Function0 function02 = this.onConfirm;
                    l0.j_2 modifier = this.modifier;
                    ConfirmDialogKt.ConfirmDialog(onDismiss, function02, modifier, composer, updateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = X.t.H(49);
                    kotlin.jvm.functions.Function0 function02 = this.onConfirm;
                    l0.j_2 modifier = this.modifier;
                    HubScreenKt.HubConfirmDialog(onDismiss, function02, modifier, composer, updateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
