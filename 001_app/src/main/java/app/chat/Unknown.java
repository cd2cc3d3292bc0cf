/*
 * A single shared AuthFailure with a null message; equality goes by type, so every instance equals
 * INSTANCE and shares the fixed hash.
 */
package app.chat;

public final class Unknown extends AuthFailure {
   public static final Unknown INSTANCE = new Unknown(null);

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      return other instanceof Unknown;
   }

   @Override
   public int hashCode() {
      return 1765802821;
   }

   @Override
   public String toString() {
      return "Unknown";
   }

   public Unknown(String message) {
      super(message);
   }
}
