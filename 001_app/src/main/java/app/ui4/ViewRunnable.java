package app.ui4;

import android.view.View;

import app.core.TaggedView;
import app.ui.tags.ViewTagCache;

/**
 * Runs one state reset on the stored view; mode picks which ViewTagCache call is used.
 */
public final class ViewRunnable implements ViewAction {

    public final int mode;
    public final View view;
    public ViewRunnable(final View view, int param) {
        this.mode = param;
        this.view = view;
    }

    @Override
    public final void perform() {
        // Mode 0 needs the view to be a TaggedView or the cast throws; every other mode accepts
        // any View.
        switch (mode) {
            case 0: {
                ViewTagCache.setTaggedState((TaggedView) view, 0);
                break;
            }
            default: {
                ViewTagCache.setState(view, 0);
                break;
            }
        }
    }
}
