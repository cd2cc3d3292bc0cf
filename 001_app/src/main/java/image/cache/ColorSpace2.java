/*
 * Lists the two color spaces, SRGB and DISPLAY_P3, as choices.
 */
package image.cache;

public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3
}
