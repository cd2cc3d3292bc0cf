/*
 * Failed-login event that carries an error string and reports method "anonymous" together with
 * that error as its parameters.
 */
package analytics.events;


import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class LoginFailedEvent implements AnalyticsEvent {
   public final String error;
   public final Object params;

   /**
    * error should be non-null, because equals and hashCode call methods on it.
    */
   public LoginFailedEvent(String error) {
      this.error = error;
      // Two entries, method and error, built once per event.
      this.params = MapsKt.mapOf(new Pair[]{new Pair("method", "anonymous"), new Pair("error", this.error)});
   }

   @Override
   public final Map getParams() {
      return (Map)this.params;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof LoginFailedEvent) {
            LoginFailedEvent event = (LoginFailedEvent)other;
            event.getClass();
            String ownError = this.error;
            String otherError = event.error;
            // Two events are equal only when their error strings are equal, for example two events
            // that both carry "timeout".
            if(ownError.equals(otherError)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final String getName() {
      return "Login Failed";
   }

   @Override
   public final int hashCode() {
      // The hash of the error plus the constant that LoginEvent uses.
      return this.error.hashCode() + -545646285;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("LoginFailed(method=anonymous, error=");
      // For example, error "timeout" gives "LoginFailed(method=anonymous, error=timeout)".
      return builder.append(this.error).append(")").toString();
   }
}
