package app.subtitle;

import types.PrimitiveKind;

    /**
     * Represents a primitive Java type:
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
    public final class PrimitiveType extends PrimitiveTypes {

        /**
         * The shared instance for each kind is a static field of PrimitiveTypes.
         */
        public final PrimitiveKind kind;

        public PrimitiveType(final PrimitiveKind kind) {
            this.kind = kind;
        }
    }
