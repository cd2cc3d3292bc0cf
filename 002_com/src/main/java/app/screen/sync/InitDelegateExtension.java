/*
 * Wraps another InitDelegateBase and forwards initApplication, initCore and getState to it, so
 * extensions can stack over a core implementation and override only what they change.
 */
package app.screen.sync;

import com.ralvonex.ballylive.TvApp;


import logging.Logger;

import app.belsario.AppAdapter;

import config.SdkConfig;

public abstract class InitDelegateExtension extends InitDelegateBase {

    public final InitDelegateBase inner;

    public InitDelegateExtension(InitDelegateBase inner, InitDelegateState state) {
        super(state);
        this.inner = inner;
    }

    /**
     * Walks the chain recursively, logging each extension's class name, then logs the first inner
     * delegate that is not an extension as the core implementation.
     */
    public final void logInitChain() {
        Logger.debug("VZBSDK_BelsarioInitDelegate", "[Init Delegate Extension] " + getClass().getSimpleName());
        if (inner instanceof InitDelegateExtension) {
            ((InitDelegateExtension)inner).logInitChain();
        } else {
            Logger.debug("VZBSDK_BelsarioInitDelegate", "[Init Delegate Core Impl] " + inner.getClass().getSimpleName());
        }
    }

    @Override
    public void initApplication(TvApp application) {
        inner.initApplication(application);
    }

    @Override
    public void initCore(TvApp application, AppAdapter appAdapter, SdkConfig options) {
        inner.initCore(application, appAdapter, options);
    }

    @Override
    public final BaseScreenController getState() {
        return inner.getState();
    }
}
