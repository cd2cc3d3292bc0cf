/*
 * Wraps an ErrorListener with a route number; onError hands each Failure to that listener, and the
 * route only chooses between branches that do the same thing.
 */
package app.player2;

import app.callbacks.ErrorListener;
import app.callbacks.Failure;

public final class RoutedHandler implements ErrorListener {
    public final ErrorListener delegate;
    public final int route;

    public RoutedHandler(ErrorListener listener, int route) {
        this.route = route;
        this.delegate = listener;
    }

    // Every route forwards the error unchanged.
    @Override
    public final void onError(Failure failure) {
        switch (this.route) {
            case 0:
                this.delegate.onError(failure);
                return;
            default:
                this.delegate.onError(failure);
                return;
        }
    }
}
