/*
 * Constants: packedDefault with only the top bit set, and index 0.
 */
package ui.node;

public abstract class PackedFlags {
    public static final long packedDefault = 0x8000000000000000L;
    public static final int defaultIndex = 0;
}
