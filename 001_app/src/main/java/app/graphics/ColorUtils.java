/*
 * Colour maths on packed ARGB ints: HSL conversion, XYZ-to-sRGB conversion, relative luminance,
 * contrast ratio, alpha compositing and a search for the lowest alpha that still meets a contrast
 * target. calculateContrast flattens a translucent foreground onto the opaque background and
 * compares luminances. findMinAlphaForContrast calls it repeatedly through setAlphaComponent.
 * calculateLuminance reuses one three-element array per thread.
 */
package app.graphics;

import android.graphics.Color;

public abstract class ColorUtils {
  public static final ThreadLocal xyzCache = new ThreadLocal();

  /**
   * Takes 0–255 channels and writes hue in degrees plus saturation and lightness in 0–1 into
   * hsl[0..2]. For (255,0,0): delta 1 and l 0.5 give s = 1/(1-0) = 1, so hsl = {0, 1, 0.5}.
   */
  public static void RGBToHSL(int r, int g, int b, float[] hsl) {
    float rPrime = r / 255f;
    float gPrime = g / 255f;
    float bPrime = b / 255f;
    float cMax = Math.max(rPrime, Math.max(gPrime, bPrime));
    float cMin = Math.min(rPrime, Math.min(gPrime, bPrime));
    float delta = cMax - cMin;
    float l = (cMax + cMin) / 2f;
    float h = 0f;
    float s = 0f;
    // When all channels are equal, h and s stay 0, which also avoids dividing by a zero delta.
    if (cMax != cMin) {
      if (cMax == rPrime) {
        h = (gPrime - bPrime) / delta % 6f;
      } else if (cMax == gPrime) {
        h = ((bPrime - rPrime) / delta) + 2f;
      } else {
        h = 4f + ((rPrime - gPrime) / delta);
      }
      s = delta / (1f - Math.abs((2f * l) - 1f));
    }
    h *= 60f;
    // The % 6 in the red branch keeps the sign, so h can be negative here. For (255,0,128), h is
    // -0.502·60 ≈ -30.1, and the step below turns it into about 329.9.
    h = h % 360f;
    if (h < 0f) {
      h += 360f;
    }
    hsl[0] = h < 0f ? 0f : Math.min(h, 360f);
    hsl[1] = s < 0f ? 0f : Math.min(s, 1f);
    hsl[2] = l < 0f ? 0f : Math.min(l, 1f);
  }

  /**
   * Applies a linear 3x3 matrix to XYZ (Y on a 0–100 scale), then sRGB gamma: exponent 1/2.4 above
   * 0.0031308, or a 12.92 slope below it. Each channel is then rounded and clamped to 0–255.
   */
  public static int XYZToColor(double x, double y, double z) {
    double rLinear = (((-1.5372 * y) + (3.2406 * x)) + (-0.4986 * z)) / 100.0;
    double gLinear = (((1.8758 * y) + (-0.9689 * x)) + (0.0415 * z)) / 100.0;
    double bLinear = (((0.0557 * x) + (-0.204 * y)) + (1.057 * z)) / 100.0;
    double r = rLinear > 0.0031308 ? (1.055d * Math.pow(rLinear, (double)
        0.4166666666666667)) - 0.055d : 12.92d * rLinear;
    double g = gLinear > 0.0031308 ? (1.055d * Math.pow(gLinear, (double)
        0.4166666666666667)) - 0.055d : 12.92d * gLinear;
    double b = bLinear > 0.0031308 ? (1.055d * Math.pow(bLinear, (double)
        0.4166666666666667)) - 0.055d : 12.92d * bLinear;
    int iR = (int) Math.round(r * 255.0);
    int iR2 = iR < 0 ? 0 : Math.min(iR, 255);
    int iG = (int) Math.round(g * 255.0);
    int iG2 = iG < 0 ? 0 : Math.min(iG, 255);
    int iB = (int) Math.round(b * 255.0);
    int iB2 = iB < 0 ? 0 : Math.min(iB, 255);
    return Color.rgb(iR2, iG2, iB2);
  }

  /**
   * Throws unless the background is fully opaque. The ratio is (lighter + 0.05) / (darker + 0.05),
   * so white on black gives 1.05/0.05 = 21 and equal colours give 1.
   */
  public static double calculateContrast(int foreground, int background) {
    if (Color.alpha(background) != 255) {
      throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
    }
    if (Color.alpha(foreground) < 255) {
      foreground = compositeColors(foreground, background);
    }
    double luminance1 = calculateLuminance(foreground) + 0.05;
    double luminance2 = calculateLuminance(background) + 0.05;
    return Math.max(luminance1, luminance2) / Math.min(luminance1, luminance2);
  }

  /**
   * Linearises each channel (divide by 12.92 below 0.04045, otherwise the 2.4 power curve). It
   * fills the array with XYZ on a 0–100 scale and returns Y/100, so the result lies in 0–1.
   */
  public static double calculateLuminance(int color) {
    ThreadLocal xyzCacheTl = xyzCache;
    double[] xyz = (double[]) xyzCacheTl.get();
    // Each thread creates its array on first use, and every later call on that thread overwrites
    // it.
    if (xyz == null) {
      xyz = new double[3];
      xyzCacheTl.set(xyz);
    }
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    if (xyz.length != 3) {
      throw new IllegalArgumentException("outXyz must have a length of 3.");
    }
    double sr = red / 255.0;
    double r = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
    double sg = green / 255.0;
    double g = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
    double sb = blue / 255.0;
    double b = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
    xyz[0] = 100.0 * (0.4124 * r + 0.3576 * g + 0.1805 * b);
    xyz[1] = 100.0 * (0.2126 * r + 0.7152 * g + 0.0722 * b);
    xyz[2] = 100.0 * (0.0193 * r + 0.1192 * g + 0.9505 * b);
    return xyz[1] / 100.0;
  }

  /**
   * Returns -1 if even the fully opaque foreground misses minContrast; otherwise returns the
   * lowest alpha the search found that meets the target.
   */
  public static int findMinAlphaForContrast(float minContrast, int foreground, int background) {
    if (Color.alpha(background) != 255) {
      throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
    }
    if (calculateContrast(setAlphaComponent(foreground, 255), background) < minContrast) {
      return -1;
    }
    int minAlpha = 0;
    int maxAlpha = 255;
    int iteration = 0;
    // Binary search over alpha, at most 10 steps.
    while (iteration <= 10 && maxAlpha - minAlpha > 1) {
      int testAlpha = (minAlpha + maxAlpha) / 2;
      if (calculateContrast(setAlphaComponent(foreground, testAlpha), background) < minContrast) {
        // Too little contrast means the alpha must rise. maxAlpha only ever holds a passing value,
        // starting from 255, which passed the check above.
        minAlpha = testAlpha;
      } else {
        maxAlpha = testAlpha;
      }
      iteration++;
    }
    return maxAlpha;
  }

  /**
   * Source-over blend. For a1 = 128 over an opaque background, the result alpha is 255 - 127·0/255
   * = 255.
   */
  public static int compositeColors(int foreground, int background) {
    int a2 = Color.alpha(background);
    int a1 = Color.alpha(foreground);
    int alpha2 = 255 - ((255 - a1) * (255 - a2)) / 255;
    return Color.argb(alpha2, compositeComponent(Color.red(foreground),
        a1, Color.red(background), a2, alpha2), compositeComponent(Color.green(foreground),
        a1, Color.green(background), a2, alpha2), compositeComponent(Color.blue(foreground),
        a1, Color.blue(background), a2, alpha2));
  }

  public static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
    // A fully transparent result returns 0 instead of dividing by zero.
    if (a == 0) {
      return 0;
    }
    return ((((255 - fgA) * (bgC * bgA)) + (fgC * 255 * fgA)) / (255 * a));
  }

  /**
   * Keeps the low 24 RGB bits of color and puts alpha into the top byte.
   */
  public static int setAlphaComponent(int color, int alpha) {
    if (alpha < 0 || alpha > 255) {
      throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
    return (color & 16777215) | (alpha << 24);
  }
}
