/*
 * Six shared palettes each hold three alpha, three lightness and three saturation levels. The
 * constructor gives every palette the same defaults, and the static initializer then overwrites
 * chosen slots per palette. Any slot it never touches keeps its default value. The arrays are
 * final but their elements stay writable, so a change to one of these shared instances is seen by
 * every reader of it.
 */
package color;

public final class Palette {
    public static final Palette defaultPalette;
    public static final Palette primary;
    public static final Palette secondary;
    public static final Palette tertiary;
    public static final Palette accent;
    public static final Palette highlight;
    public final float[] alphas;
    public final float[] lightnesses = new float[3];
    public final float[] saturations = new float[3];

    static {
        defaultPalette = new Palette();
        primary = new Palette();
        secondary = new Palette();
        tertiary = new Palette();
        accent = new Palette();
        highlight = new Palette();
        // Only the slots written below differ from the constructor defaults of 0, 0.5 and 1 for
        // both lightness and saturation.
        defaultPalette.lightnesses[0] = 0.55f;
        defaultPalette.lightnesses[1] = 0.74f;
        defaultPalette.saturations[0] = 0.35f;
        defaultPalette.saturations[1] = 1f;
        Palette.primary.lightnesses[0] = 0.3f;
        Palette.primary.lightnesses[1] = 0.5f;
        Palette.primary.lightnesses[2] = 0.7f;
        Palette.primary.saturations[0] = 0.35f;
        Palette.primary.saturations[1] = 1f;
        // Slot 0 is not written here, so secondary lightnesses end as {0, 0.26, 0.45}; highlight
        // below ends the same way.
        Palette.secondary.lightnesses[1] = 0.26f;
        Palette.secondary.lightnesses[2] = 0.45f;
        Palette.secondary.saturations[0] = 0.35f;
        Palette.secondary.saturations[1] = 1f;
        Palette.tertiary.lightnesses[0] = 0.55f;
        Palette.tertiary.lightnesses[1] = 0.74f;
        Palette.tertiary.saturations[1] = 0.3f;
        Palette.tertiary.saturations[2] = 0.4f;
        Palette.accent.lightnesses[0] = 0.3f;
        Palette.accent.lightnesses[1] = 0.5f;
        Palette.accent.lightnesses[2] = 0.7f;
        Palette.accent.saturations[1] = 0.3f;
        Palette.accent.saturations[2] = 0.4f;
        Palette.highlight.lightnesses[1] = 0.26f;
        Palette.highlight.lightnesses[2] = 0.45f;
        Palette.highlight.saturations[1] = 0.3f;
        Palette.highlight.saturations[2] = 0.4f;
    }

    /**
     * Field initializers have already created lightnesses and saturations before this body runs,
     * so writing their slots here is valid.
     */
    public Palette() {
        this.alphas = new float[3];
        this.saturations[0] = 0f;
        this.saturations[1] = 0.5f;
        this.saturations[2] = 1f;
        this.lightnesses[0] = 0f;
        this.lightnesses[1] = 0.5f;
        this.lightnesses[2] = 1f;
        this.alphas[0] = 0.24f;
        this.alphas[1] = 0.52f;
        this.alphas[2] = 0.24f;
    }
}
