/*
 * Switch constants for the track, handle and icon, set in order in a static block; several fields
 * copy earlier ones, so a change to a source field carries over to its copies.
 */
package tokens;

public abstract class SwitchTokens {
   public static final float disabledHandleOpacity;
   public static final FeatureToggle disabledHandleColor;
   public static final float disabledTrackOpacity;
   public static final FeatureToggle disabledTrackColor;
   public static final float handleInset;
   public static final float handleSize;
   public static final float iconSize;
   public static final float pressedStateLayerOpacity;
   public static final FeatureToggle selectedIconColor;
   public static final FeatureToggle selectedHandleColor;
   public static final FeatureToggle selectedTrackColor;
   public static final float trackHeight;
   public static final FeatureToggle unselectedTrackColor;
   public static final float trackInset;

   static {
      // Assignment order matters: each copy reads a final field already set above, and Java
      // rejects reading a blank final before it is assigned.
      trackHeight = 6.0F;
      ShapeKey shape = ShapeKey.CornerFull;
      FeatureToggle primary = FeatureToggle.Primary;
      selectedTrackColor = primary;
      unselectedTrackColor = FeatureToggle.OnSurface;
      disabledTrackOpacity = 0.38F;
      FeatureToggle onSurface = unselectedTrackColor;
      disabledTrackColor = onSurface;
      disabledHandleOpacity = 0.38F;
      // disabledHandleColor equals disabledTrackColor, which equals unselectedTrackColor, which is
      // OnSurface.
      disabledHandleColor = disabledTrackColor;
      pressedStateLayerOpacity = 0.12F;
      FeatureToggle secondaryContainer = FeatureToggle.SecondaryContainer;
      // The selected handle and the selected track share Primary.
      selectedHandleColor = selectedTrackColor;
      handleSize = 44.0F;
      handleInset = 4.0F;
      selectedIconColor = secondaryContainer;
      iconSize = 16.0F;
      // trackInset copies handleInset, so both are 4.
      trackInset = handleInset;
      SemanticsPropertyKey labelStyle = SemanticsPropertyKey.BodyLarge;
   }
}
