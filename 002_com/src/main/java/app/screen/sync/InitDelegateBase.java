/*
 * Every link of the init chain holds the same state object in value, implements two init steps and
 * returns the screen controller they produced. initApplication takes only the application;
 * initCore also takes the adapter and the options.
 */
package app.screen.sync;

import com.ralvonex.ballylive.TvApp;

import app.belsario.AppAdapter;
import config.SdkConfig;

/**
 * A link of the SDK init chain; value is the {@link InitDelegateState} the whole chain shares.
 */
public abstract class InitDelegateBase {
    public final Object value;

    public InitDelegateBase(Object state) {
        this.value = state;
    }

    public abstract void initApplication(TvApp application);

    public abstract void initCore(TvApp application, AppAdapter appAdapter, SdkConfig options);

    /** The screen controller the chain set up, or null before init. */
    public abstract BaseScreenController getState();
}
