/*
 * Two bitmap format preferences, with DEFAULT naming the ARGB_8888 one.
 */
package image.cache;

public enum BitmapFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final BitmapFormat DEFAULT = PREFER_ARGB_8888;

    BitmapFormat() {
    }
}
