/*
 * Contract for an analytics event: a display name plus a map of parameters.
 */
package analytics.events;

import java.util.Map;

public interface AnalyticsEvent {
   Map getParams();

   String getName();
}
