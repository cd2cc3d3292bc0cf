/*
 * Load callback that records the outcome in a holder. Success sets the shared state to true and
 * stores a true holder, and failure stores the shared false holder.
 */
package ui.text;

import app.core.MultiTypeHolder;
import callbacks.ContentProtection;
import loading.LoadCallback;

public final class StateUpdater extends LoadCallback {
    public final ContentProtection loadedState;
    public final MultiTypeHolder holder;

    public StateUpdater(ContentProtection contentProtection, MultiTypeHolder multiTypeHolder) {
        this.loadedState = contentProtection;
        this.holder = multiTypeHolder;
    }

    @Override // loading.LoadCallback
    public final void onFailed() {
        // Failure leaves loadedState untouched and reuses the single shared false instance instead
        // of allocating a new one.
        BooleanValueHolder booleanValueHolder = TextDrawUtils.notLoaded;
        this.holder.value = booleanValueHolder;
    }

    @Override // loading.LoadCallback
    public final void onLoaded() {
        // The state is set before the holder is replaced, so the holder changes last.
        this.loadedState.setValue(Boolean.TRUE);
        this.holder.value = new BooleanValueHolder(true);
    }
}
