/*
 * Parameterless singleton event reported under the name "Crowd Chat QR Code Viewed"; equality
 * depends on the class alone.
 */
package analytics.events;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class CrowdChatQrCodeViewedEvent implements AnalyticsEvent {
   public static final CrowdChatQrCodeViewedEvent INSTANCE = new CrowdChatQrCodeViewedEvent();

   @Override
   public final Map getParams() {
      // Always empty, because the event carries no parameters.
      return MapsKt.emptyMap();
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CrowdChatQrCodeViewedEvent)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final String getName() {
      return "Crowd Chat QR Code Viewed";
   }

   @Override
   public final int hashCode() {
      // A constant hash keeps hashCode consistent with the class-only equals.
      return 0 + -168278926;
   }

   @Override
   public final String toString() {
      // Differs from getName, which returns the spaced display form.
      return "CrowdChatQrCodeViewed";
   }
}
