/*
 * Parameterless singleton event recorded as "Log Out Dialog Viewed".
 */
package analytics.events;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class LogOutDialogViewedEvent implements AnalyticsEvent {
   public static final LogOutDialogViewedEvent INSTANCE = new LogOutDialogViewedEvent();

   @Override
   public final Map getParams() {
      return MapsKt.emptyMap();
   }

   /**
    * Equal to any LogOutDialogViewedEvent and to nothing else, since there is no state to compare.
    */
   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof LogOutDialogViewedEvent)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final String getName() {
      return "Log Out Dialog Viewed";
   }

   @Override
   public final int hashCode() {
      // Constant, so equal instances share a hash as the equals/hashCode contract requires.
      return 0 + -606524677;
   }

   @Override
   public final String toString() {
      // Short debug label; the reported name comes from getName.
      return "LogOutDialogViewed";
   }
}
