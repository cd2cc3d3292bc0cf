/*
 * Parameterless singleton event named "Terms And Conditions Viewed"; every instance equals every
 * other.
 */
package analytics.events;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class TermsAndConditionsViewedEvent implements AnalyticsEvent {
   public static final TermsAndConditionsViewedEvent INSTANCE = new TermsAndConditionsViewedEvent();

   @Override
   public final Map getParams() {
      return MapsKt.emptyMap();
   }

   @Override
   public final boolean equals(Object other) {
      // The same object returns at once; otherwise any instance of this class matches.
      if(this == other) {
         return true;
      } else if(!(other instanceof TermsAndConditionsViewedEvent)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final String getName() {
      return "Terms And Conditions Viewed";
   }

   @Override
   public final int hashCode() {
      // Constant hash for a stateless event.
      return 0 + 167211281;
   }

   @Override
   public final String toString() {
      // Compact label, distinct from the spaced value that getName returns.
      return "TermsAndConditionsViewed";
   }
}
