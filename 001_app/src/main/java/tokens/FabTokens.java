/*
 * Floating action button constants, of which only the icon size, 24, is a field.
 */
package tokens;

public abstract class FabTokens {
   public static final float iconSize;

   static {
      ShapeKey shape = ShapeKey.CornerFull;
      iconSize = 24.0F;
   }
}
