/*
 * Divider constants, of which only the opacity, 0.38, is a field.
 */
package tokens;

public abstract class DividerTokens {
   public static final float opacity;

   static {
      FeatureToggle color = FeatureToggle.OnSurface;
      opacity = 0.38F;
   }
}
