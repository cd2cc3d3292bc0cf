/*
 * Login event whose parameters are built once, at construction, and hold method "anonymous".
 */
package analytics.events;

import builders.ParamMapBuilder;
import java.util.Map;

public final class LoginEvent implements AnalyticsEvent {
   public final ParamMapBuilder params;

   public LoginEvent() {
      ParamMapBuilder builder = new ParamMapBuilder();
      builder.put("method", "anonymous");
      this.params = builder.build();
   }

   @Override
   public final Map getParams() {
      return this.params;
   }

   @Override
   public final boolean equals(Object other) {
      // Any two LoginEvent objects are equal, because the only state is the fixed method entry.
      if(this != other) {
         if(!(other instanceof LoginEvent)) {
            return false;
         }

         LoginEvent event = (LoginEvent)other;
         event.getClass();
      }

      return true;
   }

   @Override
   public final String getName() {
      return "Login";
   }

   @Override
   public final int hashCode() {
      // Same constant that LoginFailedEvent adds to the hash of its error.
      return 0 + -545646285;
   }

   @Override
   public final String toString() {
      // Hard-coded text in which error is always shown as null.
      return "Login(method=anonymous, error=null)";
   }
}
