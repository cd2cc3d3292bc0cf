/*
 * Resets the shared cast player adapter, but only when the handler was built with enabled set to
 * true.
 */
package app.belsario;

import android.util.Log;

import app.cast.CastManager;
import logging.Logger2;

public final class PlayerAdapterHandler {

    public final boolean enabled;

    public PlayerAdapterHandler(boolean enabled) {
        this.enabled = enabled;
    }

    public final void reset() {
        Log.i("BelsarioPlayerAdapterHandler", "resetPlayerAdapter");
        // The call is logged even when disabled; a disabled handler returns before it fetches the
        // CastManager singleton.
        if (!enabled) return;

        CastManager playerAdapter = CastManager.getInstance();
        Logger2.info("VZBSDK_Belsario", "resetPlayerAdapter");
        playerAdapter.reset(true);
    }

}
