/*
 * Spacing values: SmallSpacing is 40 and MediumSpacing is 4, which LargeSpacing copies.
 */
package tokens;

public abstract class SpacingTokens {
   public static final float SmallSpacing = 40.0F;
   public static final float MediumSpacing;
   public static final float LargeSpacing;

   static {
      MediumSpacing = 4.0F;
      LargeSpacing = MediumSpacing;
   }
}
