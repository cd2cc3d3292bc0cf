package ui.node;

public final class ItemKind {

    public final int kind;

    public ItemKind(int id) {
        this.kind = id;
    }

    // Reads the 15-bit field at the given index of a packed value
    public static final int extractBits(int index, long pack) {
        int defaultIndex = PackedFlags.defaultIndex;
        // The field is 15 bits wide at bit index × 15. For example, index 2 reads bits 30 to 44.
        return (int) (pack >> index * 15) & 0x7fff;
    }

    public int getBitsPerItem() {
        switch (kind) {
            case 0:
                return 16;
            default:
                return 8;
        }
    }
}
