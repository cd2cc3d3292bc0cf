/*
 * Runnable that performs one deferred callback on target, chosen by kind, passing value on as its
 * argument: a typeface-loaded notice, a show or hide pass over ItemCallback listeners, a sound
 * lookup on a SearchBar, or a cancel on a SystemForegroundService. Each kind must be built with a
 * matching target type or the casts in run throw ClassCastException.
 */
package app.tasks;

import androidx.leanback.widget.SearchBar;
import androidx.work.impl.foreground.SystemForegroundService;

import app.typeface.CallbackHolder;

import app.fonts.FontCallback;

import java.util.ArrayList;
import java.util.List;

import app.checks.Indices;
import app.listeners.ItemCallback;

public final class ListenerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public ListenerRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CallbackHolder callbackHolder = (CallbackHolder) this.target;
                FontCallback fontCallback = (FontCallback) callbackHolder.callback;
                // A holder whose callback is null is skipped without error, so the notice is
                // simply dropped.
                if (fontCallback != null) {
                    fontCallback.onTypefaceLoaded(this.value);
                }
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.target;
                int size = arrayList.size();
                int i = this.value;
                int index = 0;
                // value 1 means hide: every callback gets onHide, while any other value, 0
                // included, calls onShow on all of them.
                if (i != 1) {
                    while (index < size) {
                        ((ItemCallback) arrayList.get(index)).onShow();
                        index++;
                    }
                    return;
                } else {
                    while (index < size) {
                        ((ItemCallback) arrayList.get(index)).onHide();
                        index++;
                    }
                    return;
                }
            case 2:
                SearchBar searchBar = (SearchBar) this.target;
                // value is a key into searchBar.u, not the id itself; the id read there is what
                // goes to t.play.
                int soundId = searchBar.u.get(this.value);
                searchBar.t.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                return;
            default:
                ((SystemForegroundService) this.target).e.cancel(this.value);
                return;
        }
    }

    public ListenerRunnable(List list, int value, Throwable throwable) {
        this.kind = 1;
        Indices.checkNotNull(list, "initCallbacks cannot be null");
        // Copies the list so that later changes to the caller's list do not change which callbacks
        // run; the throwable argument is not stored.
        this.target = new ArrayList(list);
        this.value = value;
    }
}
