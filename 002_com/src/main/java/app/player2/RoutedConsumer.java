/*
 * Wraps a ResultListener with a route number and hands each result on to that listener.
 */
package app.player2;

import app.callbacks.ResultListener;

import org.json.JSONObject;

public final class RoutedConsumer implements ResultListener {
    public final ResultListener delegate;
    public final int route;

    public RoutedConsumer(ResultListener listener, int route) {
        this.route = route;
        this.delegate = listener;
    }

    // Every route forwards the result unchanged.
    @Override
    public final void onResult(Object obj) {
        // Each branch casts to JSONObject, so a non-null result of another type throws
        // ClassCastException before the delegate is reached.
        switch (this.route) {
            case 0:
                this.delegate.onResult((JSONObject) obj);
                return;
            case 1:
                this.delegate.onResult((JSONObject) obj);
                return;
            default:
                this.delegate.onResult((JSONObject) obj);
                return;
        }
    }
}
