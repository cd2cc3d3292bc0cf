/*
 * Immutable value of three floats, with equals and hashCode taken field by field.
 */
package app.player;

public final class ViewportBounds {
    public final float width;
    public final float height;
    public final float offset;

    public ViewportBounds(float width, float height, float offset) {
        this.width = width;
        this.height = height;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ViewportBounds)) return false;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.width, ((ViewportBounds) other).width) != 0) return false;
        if (Float.compare(this.height, ((ViewportBounds) other).height) != 0) return false;
        return Float.compare(this.offset, ((ViewportBounds) other).offset) == 0;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(this.width) * 0x1f + Float.hashCode(this.height)) * 0x1f) + Float.hashCode(this.offset);
    }

    @Override
    public String toString() {
        // The text labels the fields widthFraction, heightFraction and topOffsetFraction, which
        // differ from the field names.
        return "ViewportBounds(widthFraction=" + this.width + ", heightFraction=" + this.height + ", topOffsetFraction=" + this.offset + ")";
    }
}
