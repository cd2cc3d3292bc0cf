/*
 * Holds two shared float sizes: a border width and a corner radius.
 */
package ui.theme;

public abstract class Dimensions {
    public static final float thinBorder = 1f;
    public static final float cornerRadius = 8f;
}
