/*
 * Immutable bundle of boolean flags and up to three links to other FlagSets. The constructor takes
 * a bit mask that chooses which arguments to replace with defaults. The static DEFAULT is built on
 * a base instance that has every default bit set.
 */
package app.subtitle;

public final class FlagSet {

    public final boolean isPublic;

    public final boolean isStatic;

    public final boolean isFinal;

    public final boolean isAbstract;

    public final boolean isSynthetic;

    public final FlagSet parent;

    public final boolean isOptional;

    public final FlagSet fallback;

    public final FlagSet override;

    public final boolean isSealed;

    // Each set bit in defaults replaces the matching argument with its default value.
    public FlagSet(
            boolean isPublic,
            boolean isStatic,
            boolean isFinal,
            boolean isAbstract,
            boolean isSynthetic,
            FlagSet parent,
            final boolean isOptional,
            final FlagSet fallback,
            final FlagSet override,
            final int defaults
    ) {
        if ((defaults & 1) != 0) {
            isPublic = true;
        }
        if ((defaults & 2) != 0) {
            isStatic = true;
        }
        if ((defaults & 4) != 0) {
            isFinal = false;
        }
        if ((defaults & 8) != 0) {
            isAbstract = false;
        }
        if ((defaults & 16) != 0) {
            isSynthetic = false;
        }
        if ((defaults & 32) != 0) {
            parent = null;
        }
        boolean optional = (defaults & 64) != 0 ? true : isOptional;
        // Bits 128 and 256 point fallback and override at parent after bit 32 has been applied, so
        // when 32 is also set both become null.
        FlagSet fallbackValue = (defaults & 128) != 0 ? parent : fallback;
        FlagSet overrideValue = (defaults & 256) != 0 ? parent : override;
        // isSealed has no argument of its own: it is true only when bit 512 is clear.
        boolean sealed = (defaults & 512) == 0;
        this.isPublic = isPublic;
        this.isStatic = isStatic;
        this.isFinal = isFinal;
        this.isAbstract = isAbstract;
        this.isSynthetic = isSynthetic;
        this.parent = parent;
        this.isOptional = optional;
        this.fallback = fallbackValue;
        this.override = overrideValue;
        this.isSealed = sealed;
    }

    static {
        // 1023 sets all ten bits: public, static and optional become true, the other flags false,
        // and all three links null.
        FlagSet base = new FlagSet(false, false, false, false, false, (FlagSet) null, false, (FlagSet) null, (FlagSet) null, 1023);
        // 988 = 4+8+16+64+128+256+512 leaves bits 1, 2 and 32 clear. DEFAULT therefore keeps
        // public and static false, uses base as parent, fallback and override, and gets optional
        // true and sealed false.
        DEFAULT = new FlagSet(false, false, false, false, false, base, false, (FlagSet) null, (FlagSet) null, 988);
    }

    public static final FlagSet DEFAULT;
}
