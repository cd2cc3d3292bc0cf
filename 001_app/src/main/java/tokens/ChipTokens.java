/*
 * Chip constants, of which only the label color, Primary, is a field.
 */
package tokens;

public abstract class ChipTokens {
   public static final FeatureToggle labelColor;

   static {
      ShapeKey shape = ShapeKey.CornerFull;
      labelColor = FeatureToggle.Primary;
   }
}
