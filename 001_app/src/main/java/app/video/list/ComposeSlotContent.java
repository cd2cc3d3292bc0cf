/*
 * Captures the arguments of one PendingLoad.render call and replays it. invoke reads the composer
 * from its first argument and turns the two stored change masks into new ones through X.t.H. It
 * passes every other stored value to PendingLoad.render in constructor order.
 */
package app.video.list;

import app.screens.PendingLoad;

public final class ComposeSlotContent implements Eb.n_2 {
    public final UiState context;
    public final FocusState options;
    public final boolean enabled;
    public final String text;
    public final Eb.k_2 onValueChange;
    public final Eb.k_2 onFocus;
    public final Eb.k_2 onBlur;
    public final Eb.n_2 valueContent;
    public final Eb.p_2 contentBuilder;
    public final Eb.a_2 keyboardActions;
    public final q0.w_2 style;
    public final q0.w_2 shape;
    public final boolean visible;
    public final Eb.a_2 colors;
    public final int flags;
    public final int maxLines;
    public final int changed;
    public final int changed1;

    /**
     * Parameter order differs from field order: valueContent comes before onFocus and onBlur. The
     * keyboardOptions argument is stored in flags, which render receives in that same slot.
     */
    public ComposeSlotContent(
        UiState context,
        FocusState options,
        boolean enabled,
        String text,
        Eb.k_2 onValueChange,
        Eb.n_2 valueContent,
        Eb.k_2 onFocus,
        Eb.k_2 onBlur,
        Eb.p_2 contentBuilder,
        Eb.a_2 keyboardActions,
        q0.w_2 style,
        int keyboardOptions,
        int maxLines,
        q0.w_2 shape,
        boolean visible,
        Eb.a_2 colors,
        int changed,
        int changed1
    ) {
        this.context = context;
        this.options = options;
        this.enabled = enabled;
        this.text = text;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.valueContent = valueContent;
        this.contentBuilder = contentBuilder;
        this.keyboardActions = keyboardActions;
        this.style = style;
        this.shape = shape;
        this.visible = visible;
        this.colors = colors;
        this.flags = keyboardOptions;
        this.maxLines = maxLines;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        X.n_2 composer = (X.n_2) object;
        Integer num = (Integer) object2;
        // The Integer argument is unboxed, but its value is not used; the stored masks drive the
        // call.
        num.intValue();
        // Only the first mask gets its lowest bit forced on; changed1 goes to X.t.H as stored.
        int changed = X.t.H(this.changed | 1);
        int changed1 = X.t.H(this.changed1);
        boolean visible = this.visible;
        Eb.a_2 colors = this.colors;
        PendingLoad.render(
            this.context,
            this.options,
            this.enabled,
            this.text,
            this.onValueChange,
            this.valueContent,
            this.onFocus,
            this.onBlur,
            this.contentBuilder,
            this.keyboardActions,
            this.style,
            this.flags,
            this.maxLines,
            this.shape,
            visible,
            colors,
            composer,
            changed,
            changed1
        );
        // Returns qb.C_2.a as the lambda's result; nothing else is produced.
        return qb.C_2.a;
    }
}
