/*
 * An AuthFailure with message rate_limited and a retry delay in seconds; equality and hash depend
 * only on that delay.
 */
package app.chat;

public final class RateLimited extends AuthFailure {
   public final int retryAfterSeconds;

   public RateLimited() {
      super("rate_limited");
      // The only constructor fixes the delay at 10, so all instances compare equal.
      this.retryAfterSeconds = 10;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof RateLimited)) {
         return false;
      }
      else {
         RateLimited value = (RateLimited)other;
         return this.retryAfterSeconds == value.retryAfterSeconds;
      }
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.retryAfterSeconds);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RateLimited(retryAfterSeconds=");
      // Renders as RateLimited(retryAfterSeconds=10).
      builder.append(this.retryAfterSeconds);
      builder.append(')');
      return builder.toString();
   }
}
