/*
 * Immutable value holding x and y scale factors, a pivot point and a duration in milliseconds,
 * with field-by-field equality, hashing and text output.
 */
package app.ixlelor;

public final class VideoScale
{
    /**
     * No scaling on either axis (1.0), pivot at (0.0, 0.5), and 200 ms.
     */
    public static final VideoScale DEFAULT;

    public final float scaleX;
    public final float scaleY;
    public final float pivotX;
    public final float pivotY;
    public final int durationMs;

    static
    {
        VideoScale videoScale = new VideoScale(1.0f, 1.0f, 0.0f, 0.5f, 200);
        DEFAULT = videoScale;
    }

    public VideoScale(float scaleX, float scaleY, float pivotX, float pivotY, int durationMs)
    {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.durationMs = durationMs;
    }

    public final boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof VideoScale)) return false;

        VideoScale that = (VideoScale) other;

        // Float.compare is used instead of ==, so NaN matches NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.scaleX, that.scaleX) != 0) {
            return false;
        } else if (Float.compare(this.scaleY, that.scaleY) != 0) {
            return false;
        } else if (Float.compare(this.pivotX, that.pivotX) != 0) {
            return false;
        } else if (Float.compare(this.pivotY, that.pivotY) != 0) {
            return false;
        } else if (this.durationMs != that.durationMs) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        // Computes ((((h(scaleX)*31 + h(scaleY))*31 + h(pivotX))*31 + h(pivotY))*31) + durationMs,
        // wrapping on int overflow, so every field affects the result.
        int result = Float.hashCode(this.scaleX) * 31;
        result = (result + Float.hashCode(this.scaleY)) * 31;
        result = (result + Float.hashCode(this.pivotX)) * 31;
        result = (result + Float.hashCode(this.pivotY)) * 31;
        result = Integer.hashCode(this.durationMs) + result;
        return result;
    }

    public final String toString()
    {
        StringBuilder sb = new StringBuilder("IxleLorVideoScale(scaleX=");
        sb.append(this.scaleX);
        sb.append(", scaleY=");
        sb.append(this.scaleY);
        sb.append(", pivotX=");
        sb.append(this.pivotX);
        sb.append(", pivotY=");
        sb.append(this.pivotY);
        sb.append(", durationMs=");
        return sb.append(this.durationMs).append(")").toString();
    }
}
