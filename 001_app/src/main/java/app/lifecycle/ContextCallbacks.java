/*
 * Declares attach and detach steps that take a Context, plus access to a PendingLoad.
 */
package app.lifecycle;

import app.device.PendingLoad;

import android.content.Context;

public interface ContextCallbacks {
    void attach(Context context);
    void detach(Context context);
    PendingLoad getSettings();
}
