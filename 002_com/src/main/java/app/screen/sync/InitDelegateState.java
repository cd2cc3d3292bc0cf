/*
 * Mutable record of how initialization went: whether it completed, when and in which app state it
 * was requested and executed, and a duplicate count. toString renders both app states by name
 * through MetricsAdapter.Companion.appStateName instead of as raw numbers. stateUpdater is an
 * AppController created around this instance.
 */
package app.screen.sync;

import controller.AppController;

public final class InitDelegateState {
    public boolean isBelsarioInitialized = false;
    public long initTriggerTimeStamp = 0L;
    /**
     * 0 means no trigger has been recorded; the init delegate's initCore writes it only while it
     * is still 0.
     */
    public int initTriggerAppState = 0;
    public long initExecutionTimeStamp = 0L;
    public int initExecutionAppState = 0;
    public int initDuplicateCount = 0;
    public final AppController stateUpdater = new AppController(this, 25);

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BelsarioInitDelegateState{isBelsarioInitialized=");
        sb.append(this.isBelsarioInitialized);
        sb.append(", initTriggerTimeStamp=");
        sb.append(this.initTriggerTimeStamp);
        sb.append(", initTriggerAppState=");
        sb.append(MetricsAdapter.Companion.appStateName(this.initTriggerAppState));
        sb.append(", initExecutionTimeStamp=");
        sb.append(this.initExecutionTimeStamp);
        sb.append(", initExecutionAppState=");
        sb.append(MetricsAdapter.Companion.appStateName(this.initExecutionAppState));
        sb.append(", initDuplicateCount=");
        return TextFormat.appendAndClose(sb, this.initDuplicateCount, '}');
    }
}
