/*
 * Parameterless singleton event named "FAQ Viewed"; any two instances are equal, and its hash is a
 * constant.
 */
package analytics.events;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class FaqViewedEvent implements AnalyticsEvent {
   public static final FaqViewedEvent INSTANCE = new FaqViewedEvent();

   @Override
   public final Map getParams() {
      return MapsKt.emptyMap();
   }

   @Override
   public final boolean equals(Object other) {
      // Identity is checked first; the instanceof branch then accepts any other instance, since
      // there are no fields to compare.
      if(this == other) {
         return true;
      } else if(!(other instanceof FaqViewedEvent)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final String getName() {
      return "FAQ Viewed";
   }

   @Override
   public final int hashCode() {
      return 0 + -1641606123;
   }

   @Override
   public final String toString() {
      return "FaqViewed";
   }
}
