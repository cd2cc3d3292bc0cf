/*
 * Icon constants: a CornerFull shape, size 40, padding 8.
 */
package tokens;

public abstract class IconTokens {
   public static final ShapeKey IconShape;
   public static final float IconSize = 40.0F;
   public static final float IconPadding;

   static {
      ShapeKey shape = ShapeKey.CornerFull;
      IconShape = shape;
      IconPadding = 8.0F;
   }
}
