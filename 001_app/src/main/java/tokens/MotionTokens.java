/*
 * Easing curves built from four floats each; only two of them are kept in fields.
 */
package tokens;

import easing.CubicCurve;

public abstract class MotionTokens {
   public static final CubicCurve decelerateCurve;
   public static final CubicCurve standardCurve;

   static {
      new CubicCurve(0.2F, 0.0F, 0.0F, 1.0F);
      new CubicCurve(0.3F, 0.0F, 0.8F, 0.15F);
      decelerateCurve = new CubicCurve(0.05F, 0.7F, 0.1F, 1.0F);
      new CubicCurve(0.4F, 0.0F, 0.2F, 1.0F);
      new CubicCurve(0.4F, 0.0F, 1.0F, 1.0F);
      new CubicCurve(0.0F, 0.0F, 0.2F, 1.0F);
      new CubicCurve(0.0F, 0.0F, 1.0F, 1.0F);
      // standardCurve is built from 0.2, 0.0, 0.0, 1.0, and decelerateCurve from 0.05, 0.7, 0.1,
      // 1.0.
      standardCurve = new CubicCurve(0.2F, 0.0F, 0.0F, 1.0F);
      new CubicCurve(0.3F, 0.0F, 1.0F, 1.0F);
      new CubicCurve(0.0F, 0.0F, 0.0F, 1.0F);
   }
}
