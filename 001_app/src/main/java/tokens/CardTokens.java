/*
 * Card styling constants: a corner radius of 20 and color roles taken from FeatureToggle.
 */
package tokens;

public abstract class CardTokens {
   public static final float cornerRadius;
   public static final FeatureToggle contentColor;
   public static final FeatureToggle disabledContentColor;
   public static final FeatureToggle primaryColor;
   public static final FeatureToggle supportingColor;

   static {
      cornerRadius = 20.0F;
      FeatureToggle onSurface = FeatureToggle.OnSurface;
      // Content and disabled content share the OnSurface role through one local.
      contentColor = onSurface;
      disabledContentColor = onSurface;
      primaryColor = FeatureToggle.Primary;
      supportingColor = FeatureToggle.OnSurfaceVariant;
   }
}
