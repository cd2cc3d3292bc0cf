/*
 * A single shared AuthFailure whose message is form_identifier_not_found.
 */
package app.chat;

public final class IdentifierNotFound extends AuthFailure {
   public static final IdentifierNotFound INSTANCE;

   @Override
   public boolean equals(Object other) {
      // Equality goes by type alone, so every instance equals INSTANCE and the constant hash stays
      // consistent with it.
      if (this == other) return true;
      return other instanceof IdentifierNotFound;
   }

   @Override
   public int hashCode() {
      return -906285475;
   }

   @Override
   public String toString() {
      return "IdentifierNotFound";
   }

   public IdentifierNotFound(String message) {
      super(message);
   }

   static {
      IdentifierNotFound instance = new IdentifierNotFound("form_identifier_not_found");
      INSTANCE = instance;
   }
}
