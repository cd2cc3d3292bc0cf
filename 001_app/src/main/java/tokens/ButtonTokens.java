/*
 * Size constants for a button; IconSize copies ContainerSize, so both are 24.
 */
package tokens;

public abstract class ButtonTokens {
   public static final float ContainerSize;
   public static final float IconSize;

   static {
      FeatureToggle color = FeatureToggle.OnSurface;
      float elevation = ZeroTokens.Value;
      ShapeKey shape = ShapeKey.CornerFull;
      ContainerSize = 24.0F;
      // Changing ContainerSize moves IconSize with it.
      IconSize = ContainerSize;
   }
}
