/*
 * Singleton analytics event with a fixed name and no parameters; all instances compare equal, so
 * INSTANCE is the one to use.
 */
package analytics.events;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class AppInitializedEvent implements AnalyticsEvent {
   public static final AppInitializedEvent INSTANCE = new AppInitializedEvent();

   @Override
   public final Map getParams() {
      return MapsKt.emptyMap();
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AppInitializedEvent)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final String getName() {
      return "App initialized";
   }

   @Override
   public final int hashCode() {
      // Fixed hash, matching equals, which treats every instance of this class as equal.
      return 0 + 327168888;
   }

   @Override
   public final String toString() {
      // Compact form, unlike the spaced name that getName reports.
      return "AppInitialized";
   }
}
