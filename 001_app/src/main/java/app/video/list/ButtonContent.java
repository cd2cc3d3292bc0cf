/*
 * Stores every argument of one ViewerScreen.render call so the call can be replayed. invoke takes
 * the composer from its first argument and derives two change masks from the stored flags and
 * changed values through X.t.H. It then calls ViewerScreen.render again with the stored values in
 * the order the constructor received them.
 */
package app.video.list;

import app.screens.ViewerScreen;

public final class ButtonContent implements Eb.n_2 {
    public final ViewerViewModel viewModel;
    public final Eb.k_2 onClick;
    public final Eb.n_2 content;
    public final String label;
    public final q0.w_2 textStyle;
    public final int minHeight;

    public final int minWidth;
    public final q0.w_2 colors;

    public final boolean enabled;

    public final Eb.a_2 leading;
    public final Eb.a_2 trailing;

    public final int flags;
    public final int changed;

    /**
     * The constructor takes minWidth before minHeight, and render receives them in that same
     * order.
     */
    public ButtonContent(
        ViewerViewModel viewModel,
        Eb.k_2 onClick,
        Eb.n_2 content,
        String label,
        q0.w_2 textStyle,
        int minWidth,
        int minHeight,
        q0.w_2 colors,
        boolean enabled,
        Eb.a_2 leading,
        Eb.a_2 trailing,
        int flags,
        int changed
    ) {
        this.viewModel = viewModel;
        this.onClick = onClick;
        this.content = content;
        this.label = label;
        this.textStyle = textStyle;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.colors = colors;
        this.enabled = enabled;
        this.leading = leading;
        this.trailing = trailing;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        X.n_2 composer = (X.n_2) object;
        ((Integer) object2).getClass();
        // The Integer passed to invoke is only cast and its value is not used. The masks come from
        // the stored ints: flags has its lowest bit forced on, while changed goes to X.t.H as
        // stored.
        int changed = X.t.H(this.flags | 1);
        int changed1 = X.t.H(this.changed);
        ViewerViewModel viewModel = this.viewModel;
        Eb.a_2 leading = this.leading;
        Eb.a_2 trailing = this.trailing;
        ViewerScreen.render(
            viewModel,
            onClick,
            content,
            label,
            textStyle,
            minWidth,
            minHeight,
            colors,
            enabled,
            leading,
            trailing,
            composer,
            changed,
            changed1
        );
        return qb.C_2.a;
    }
}
