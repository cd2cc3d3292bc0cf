package app.subtitle;

import types.PrimitiveKind;

/**
 * Base type holding one shared instance per primitive Java type:
 * <ul>
 *   <li>{@code boolean}</li>
 *   <li>{@code char}</li>
 *   <li>{@code byte}</li>
 *   <li>{@code short}</li>
 *   <li>{@code int}</li>
 *   <li>{@code float}</li>
 *   <li>{@code long}</li>
 *   <li>{@code double}</li>
 * </ul>
 *
 * These are represented by the enum {@link PrimitiveKind}.
 *
 */
public abstract class PrimitiveTypes {

    /**
     * One instance per kind, created at class initialization. Each final field returns the same
     * object on every access.
     */
    public static final PrimitiveType booleanType = new PrimitiveType(PrimitiveKind.BOOLEAN);
    public static final PrimitiveType charType = new PrimitiveType(PrimitiveKind.CHAR);
    public static final PrimitiveType byteType = new PrimitiveType(PrimitiveKind.BYTE);
    public static final PrimitiveType shortType = new PrimitiveType(PrimitiveKind.SHORT);
    public static final PrimitiveType intType = new PrimitiveType(PrimitiveKind.INT);
    public static final PrimitiveType floatType = new PrimitiveType(PrimitiveKind.FLOAT);
    public static final PrimitiveType longType = new PrimitiveType(PrimitiveKind.LONG);
    public static final PrimitiveType doubleType = new PrimitiveType(PrimitiveKind.DOUBLE);

    @Override
    public final String toString() {
        // Final, so every subclass, PrimitiveType included, gets its text from TypeFormatter.
        return TypeFormatter.describe(this);
    }
}
