/*
 * Immutable left/top/right/bottom values that convert to and from android.graphics.Insets. Every
 * static factory goes through of, which returns the shared ZERO for all-zero input. equals
 * compares the four fields, so the result does not depend on object identity.
 */
package app.graphics;

import android.graphics.Insets;

public final class EdgeInsets {
  public static final EdgeInsets ZERO = new EdgeInsets(0, 0, 0, 0);
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  /**
   * The public constructor can still make a separate all-zero object; equals treats it the same as
   * ZERO.
   */
  public EdgeInsets(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Takes the larger value on each side, for example (4,0,2,0) and (1,8,2,0) give (4,8,2,0).
   */
  public static EdgeInsets union(EdgeInsets a, EdgeInsets b) {
    return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right),
        Math.max(a.bottom, b.bottom));
  }

  public static EdgeInsets of(int left, int top, int right, int bottom) {
    if (left == 0 && top == 0 && right == 0 && bottom == 0) return ZERO;
    return new EdgeInsets(left, top, right, bottom);
  }

  public static EdgeInsets fromPlatform(Insets insets) {
    return of(insets.left, insets.top, insets.right, insets.bottom);
  }

  public final Insets toPlatform() {
    return Insets.of(left, top, right, bottom);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    EdgeInsets that = (EdgeInsets) obj;
    if (bottom != that.bottom) return false;
    if (left != that.left) return false;
    if (right != that.right) return false;
    return top == that.top;
  }

  @Override
  public final int hashCode() {
    int result = left;
    result = 31 * result + top;
    result = 31 * result + right;
    result = 31 * result + bottom;
    return result;
  }

  @Override
  public final String toString() {
    // The text starts with "Insets{" rather than the class name.
    StringBuilder sb = new StringBuilder("Insets{");
    sb.append("left=");
    sb.append(left);
    sb.append(", top=");
    sb.append(top);
    sb.append(", right=");
    sb.append(right);
    sb.append(", bottom=");
    sb.append(bottom);
    sb.append('}');
    return sb.toString();
  }
}
