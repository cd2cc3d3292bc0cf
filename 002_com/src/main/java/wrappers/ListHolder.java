/*
 * Builds an AltRoute over the list with the callback wrapped in a CallbackFunction, and keeps the
 * callback itself as a field.
 */
package wrappers;

import callbacks.Callback;

import java.util.List;

public final class ListHolder extends AltRoute {
    public final Callback callback;

    public ListHolder(List list, Callback callback) {
        super(list, new CallbackFunction(callback, 1));
        this.callback = callback;
    }
}
