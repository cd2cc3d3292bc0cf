/*
 * Constants for a progress track: the OnSurfaceVariant color at an opacity of 0.38.
 */
package tokens;

public abstract class ProgressTokens {
   public static final FeatureToggle trackColor;
   public static final float trackOpacity;

   static {
      trackColor = FeatureToggle.OnSurfaceVariant;
      trackOpacity = 0.38F;
   }
}
