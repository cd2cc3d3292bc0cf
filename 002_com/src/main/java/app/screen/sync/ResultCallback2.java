/*
 * Callback whose kind selects both the target type and the handling. Kind 0 only logs whether a
 * ReversedEvent was sent, kind 1 passes a config fetch result on to a TaggedHolder, and any other
 * kind finishes a ConfigManager2 fetch. In that last case it updates the manager's flags and
 * modes, replays the result to every listener waiting on the manager, then empties the list; run()
 * starts the fetch with this object as the listener.
 */
package app.screen.sync;

import app.commands.CommandCallback;
import app.commands.NetworkError;
import app.compat.TaggedHolder;
import app.config3.SdkHolder;
import app.config2.ConfigManager2;
import app.config2.SdkMode;

import events2.ReversedEvent;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ResultCallback2 implements CommandCallback, Runnable {
    public final int kind;
    public final Object target;

    public ResultCallback2(final Object object, final int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onError(final NetworkError networkError) {
        switch (kind) {
            case 0: {
                Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", "[" + ResultCallback2.class.getSimpleName() + "] Failed to send OLLEH message " + (ReversedEvent) this.target);
                return;
            }
            case 1:{
                Log.Logger2.i("VZBSDK_ConfigHandler", "Failed fetching config");
                ((TaggedHolder) this.target).broadcastConfigStatus(false);
                return;
            }

            // Failure leaves the manager neither initialised nor initialising, with mode 5 and
            // SdkMode.INACTIVE, before any listener is told.
            default: {
                ((ConfigManager2)this.target).initialised = false;
                ((ConfigManager2)this.target).initialising = false;
                ((ConfigManager2)this.target).mode = 5;
                ((ConfigManager2)this.target).sdkMode = SdkMode.INACTIVE;
                // A CopyOnWriteArrayList is iterated over a snapshot, so a listener that changes
                // the list from its callback does not break the loop; clearing the list afterwards
                // means each waiting listener hears only once.
                for (final CommandCallback listener : (CopyOnWriteArrayList<CommandCallback>) ((ConfigManager2) this.target).listeners) {
                    listener.onError(networkError);
                }
                ((ConfigManager2) this.target).listeners.clear();
                ((ConfigManager2) this.target).logConfigState("Failed fetching config data from config service");
                return;
            }
        }
    }

    /**
     * Run for a ConfigManager2 target: fetches the config with this callback as its listener.
     */
    @Override
    public final void run() {
        SdkHolder.fetchApiConfig(this);
    }

    @Override
    public final void onSuccess(final Object obj) {
        switch (kind) {
            case 0: {
                final Boolean sent = (Boolean) obj;
                Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", "[" + ResultCallback2.class.getSimpleName() + "] Successfully sent OLLEH message " + (ReversedEvent) target);
                return;
            }
            case 1: {
                // obj must be an SdkMode here, because the cast happens even though the value is
                // only logged.
                Log.Logger2.i("VZBSDK_ConfigHandler", "Successfully fetched config." + (SdkMode) obj);
                final TaggedHolder sessionConfig = (TaggedHolder)this.target;
                sessionConfig.setFlag(true);
                sessionConfig.broadcastConfigStatus(true);
                return;
            }

            default: {
                final Boolean fetched = (Boolean) obj;
                ((ConfigManager2)this.target).mode = 3;
                ((ConfigManager2)this.target).sdkMode = SdkMode.ACTIVE;
                ((ConfigManager2)this.target).logConfigState("Finished fetching config data from config service");
                final ConfigManager2 target3 = (ConfigManager2) this.target;
                Log.Logger2.d("c", "In onConfigFetchSuccess");
                // Mode 3 and ACTIVE are set before the listeners run, so each one receives
                // SdkMode.ACTIVE.
                target3.initialised = true;
                target3.initialising = false;
                for (final CommandCallback listener : (CopyOnWriteArrayList<CommandCallback>) target3.listeners) {
                    listener.onSuccess(target3.sdkMode);
                }
                target3.listeners.clear();
                return;
            }
        }
    }
}
