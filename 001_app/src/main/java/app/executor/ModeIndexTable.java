/*
 * Holds a static two-entry int table, filled once at class load with 1 at index 0 and 2 at index
 * 1.
 */
package app.executor;



public abstract class ModeIndexTable {
    public static final int[] copies;

    static {
        int[] iArr = new int[2];

        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        copies = iArr;
    }
}
