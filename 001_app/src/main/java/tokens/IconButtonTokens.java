/*
 * Sizes and paddings for an icon button; each is built with Shapes.rounded from a float, while
 * zeroInset alone is a FixedCorner of 0.
 */
package tokens;

import corners.FixedCorner;
import corners.RoundedShape;
import corners.Shapes;

public abstract class IconButtonTokens {
   public static final RoundedShape iconSize;
   public static final RoundedShape containerSize;
   public static final FixedCorner zeroInset;
   public static final RoundedShape compactPadding;
   public static final RoundedShape mediumPadding;
   public static final RoundedShape minPadding;
   public static final RoundedShape smallPadding;
   public static final RoundedShape largeIconSize;
   public static final RoundedShape largePadding;

   static {
      // The 48 container shape passes through a local before it is stored.
      RoundedShape container = Shapes.rounded(48.0F);
      containerSize = container;
      iconSize = Shapes.rounded(28.0F);
      largeIconSize = Shapes.rounded(32.0F);
      // Paddings are, from smallest to largest: small 4, min 8, compact 12, medium 16, large 20.
      smallPadding = Shapes.rounded(4.0F);
      mediumPadding = Shapes.rounded(16.0F);
      largePadding = Shapes.rounded(20.0F);
      compactPadding = Shapes.rounded(12.0F);
      minPadding = Shapes.rounded(8.0F);
      new FixedCorner(48.0F);
      new FixedCorner(28.0F);
      new FixedCorner(32.0F);
      new FixedCorner(4.0F);
      new FixedCorner(16.0F);
      new FixedCorner(20.0F);
      new FixedCorner(12.0F);
      // zeroInset is the only FixedCorner stored in a field.
      zeroInset = new FixedCorner(0.0F);
      new FixedCorner(8.0F);
   }
}
