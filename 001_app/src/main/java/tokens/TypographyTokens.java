/*
 * Style constants built in a static block, mostly by copying one field into the next. The chains
 * resolve in two ways: the disabled content, label and icon colors all become OnSurface, while the
 * supporting, trailing, leading-icon and trailing-icon colors all become OnSurfaceVariant.
 */
package tokens;

public abstract class TypographyTokens {
   public static final FeatureToggle containerColor = FeatureToggle.Surface;
   /**
    * Zero, taken from ZeroTokens.
    */
   public static final float containerInset = ZeroTokens.Value;
   public static final ShapeKey containerShape;
   public static final FeatureToggle contentColor;
   /**
    * The three disabled opacities are each 0.38, declared as separate constants.
    */
   public static final float disabledContentOpacity = 0.38F;
   public static final FeatureToggle disabledContentColor;
   public static final float disabledLabelOpacity = 0.38F;
   public static final FeatureToggle disabledLabelColor;
   public static final float disabledIconOpacity = 0.38F;
   public static final FeatureToggle disabledIconColor;
   public static final SemanticsPropertyKey labelTextStyle;
   public static final FeatureToggle supportingTextColor;
   public static final float minHeight;
   public static final float maxHeight;
   public static final float maxWidth;
   public static final FeatureToggle trailingColor;
   public static final FeatureToggle leadingIconColor;
   public static final SemanticsPropertyKey supportingTextStyle;
   public static final FeatureToggle trailingIconColor;

   static {
      ShapeKey shape = ShapeKey.CornerNone;
      containerShape = shape;
      FeatureToggle onSurface = FeatureToggle.OnSurface;
      contentColor = onSurface;
      disabledContentColor = onSurface;
      // Each copy reads a field set just above it; keep this order, because a blank final cannot
      // be read before it is assigned.
      disabledLabelColor = disabledContentColor;
      disabledIconColor = disabledLabelColor;
      labelTextStyle = SemanticsPropertyKey.BodyLarge;
      FeatureToggle onSurfaceVariant = FeatureToggle.OnSurfaceVariant;
      supportingTextColor = onSurfaceVariant;
      minHeight = 56.0F;
      trailingColor = supportingTextColor;
      SemanticsPropertyKey overlineStyle = SemanticsPropertyKey.LabelSmall;
      leadingIconColor = trailingColor;
      supportingTextStyle = SemanticsPropertyKey.BodyMedium;
      // Heights range from 56 to 88, and maxWidth is 72.
      maxHeight = 88.0F;
      trailingIconColor = leadingIconColor;
      maxWidth = 72.0F;
   }
}
