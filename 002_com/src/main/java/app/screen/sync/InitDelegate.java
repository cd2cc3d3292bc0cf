/*
 * Picks an initialization path by mode. Mode 0 checks its arguments, lets initialization happen
 * only once and counts duplicate calls on the shared InitDelegateState. Any other mode sets the
 * global Logger2 level from the config and then always initializes.
 */
package app.screen.sync;

import android.text.TextUtils;
import android.util.Log;

import app.belsario.AppAdapter;
import com.ralvonex.ballylive.TvApp;
import config.SdkConfig;
import controller.AppController;
import logging.Logger2;

public final class InitDelegate extends InitDelegateExtension {
    /**
     * Fixed at construction: 0 selects the guarded path, and any other value selects the log-level
     * path.
     */
    public final int mode;

    public InitDelegate(InitDelegateBase callback, InitDelegateState state, int mode) {
        super(callback, state);
        this.mode = mode;
    }

    @Override
    public final void initCore(TvApp app, AppAdapter adapter, SdkConfig config) {
        switch (this.mode) {
            case 0:
                if (TextUtils.isEmpty("YOUR_APP_ID")) {
                    Log.e("VZBSDK_BelsarioInitDelegate", "API USAGE ERROR - Init API cannot be called with an empty app Id.");
                } else if (adapter == null) {
                    Log.e("VZBSDK_BelsarioInitDelegate", "API USAGE ERROR - Init API cannot be called with a null ISmartPlayAdapter reference.");
                } else {
                    InitDelegateState initDelegateState = (InitDelegateState) this.value;
                    AppController controller = initDelegateState.stateUpdater;
                    // The flag is read through value but written through the controller's target,
                    // both cast to InitDelegateState; it is set before super.initCore, so every
                    // later call is counted as a duplicate instead.
                    if (initDelegateState.isBelsarioInitialized) {
                        Log.w("VZBSDK_BelsarioInitDelegate", "Ignoring duplicate Belsario SDK initialization API call");
                        ((InitDelegateState) controller.target).initDuplicateCount++;
                    } else {
                        ((InitDelegateState) controller.target).isBelsarioInitialized = true;
                        super.initCore(app, adapter, config);
                    }
                }
                // Returning here keeps mode 0 from reaching the log-level step.
                return;
            default:
                // The log level comes from config.logLevel. Any
                // value other than 1 or 2 gives level 1.
                switch (config.logLevel) {
                    case 1:
                        Logger2.level = 6;
                        break;
                    case 2:
                        Logger2.level = 3;
                        break;
                    default:
                        Logger2.level = 1;
                        break;
                }

                // Unlike mode 0, this path has no duplicate guard, so each call reaches the base
                // initCore.
                super.initCore(app, adapter, config);
        }
    }
}
