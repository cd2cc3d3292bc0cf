/*
 * Contract for reporting to a RUM monitor. It covers access to the monitor holder, view and
 * user-action tracking, error logging with a level and an optional throwable, shared global
 * attributes, and named custom events tied to a screen id.
 */
package app.rum;

import java.util.LinkedHashMap;
import java.util.Map;

public interface ErrorReporter {

    RumMonitorHolder getMonitor();

    void addViewAttribute(Object key, String value);

    void startView(Object key, Map attributes);

    void stopAction(UserActionType type, String name, Map attributes);

    void logError(String message, int level, Throwable throwable, Map attributes);

    void addGlobalAttributes(LinkedHashMap attributes);

    Map getGlobalAttributes();

    void startAction(UserActionType type, LinkedHashMap attributes);

    void sendCustomEvent(String eventName, String screenId, Map attributes);
}
