/*
 * Immutable pair of a font-padding flag and an int emoji-match setting, with value equality over
 * both fields.
 */
package credential.mapping;

public final class PlatformParagraphStyle {
   public final boolean includeFontPadding;
   public final int emojiSupportMatch;

   /**
    * Defaults are match 0 and padding off.
    */
   public PlatformParagraphStyle() {
      this(0, false);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PlatformParagraphStyle)) {
         return false;
      } else {
         PlatformParagraphStyle style = (PlatformParagraphStyle)other;
         // The padding flag is compared first, and the match values only when the flags agree.
         if(this.includeFontPadding != style.includeFontPadding) {
            return false;
         } else {
            int otherMatch = style.emojiSupportMatch;
            boolean same;
            if(this.emojiSupportMatch == otherMatch) {
               same = true;
            } else {
               same = false;
            }

            return same;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false; for example, false with match 0
      // gives 1237*31 = 38347.
      return Boolean.hashCode(this.includeFontPadding) * 31 + Integer.hashCode(this.emojiSupportMatch);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PlatformParagraphStyle(includeFontPadding=");
      builder.append(this.includeFontPadding);
      builder.append(", emojiSupportMatch=");
      // The match value is printed through UrlRule.nameOf rather than as a bare int.
      builder.append(UrlRule.nameOf(this.emojiSupportMatch));
      builder.append(")");
      return builder.toString();
   }

   /**
    * The arguments come match first, then the flag, which is the reverse of the field order.
    */
   public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
      this.includeFontPadding = includeFontPadding;
      this.emojiSupportMatch = emojiSupportMatch;
   }
}
