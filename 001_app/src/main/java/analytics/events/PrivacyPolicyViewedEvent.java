/*
 * Parameterless singleton event named "Privacy Policy Viewed"; equality depends on the class only.
 */
package analytics.events;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class PrivacyPolicyViewedEvent implements AnalyticsEvent {
   public static final PrivacyPolicyViewedEvent INSTANCE = new PrivacyPolicyViewedEvent();

   @Override
   public final Map getParams() {
      // No parameters accompany this event.
      return MapsKt.emptyMap();
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PrivacyPolicyViewedEvent)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final String getName() {
      return "Privacy Policy Viewed";
   }

   @Override
   public final int hashCode() {
      // Fixed hash, consistent with the class-only equals.
      return 0 + -457089255;
   }

   @Override
   public final String toString() {
      // Compact debug label; getName gives the spaced name.
      return "PrivacyPolicyViewed";
   }
}
