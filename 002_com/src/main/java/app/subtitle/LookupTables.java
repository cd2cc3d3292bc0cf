/*
 * Plain holder for three HashMaps supplied by the caller and stored as they are; it adds no lookup
 * logic.
 */
package app.subtitle;

import java.util.HashMap;

public final class LookupTables {

    public final HashMap mapA;

    public final HashMap mapB;

    public final HashMap mapC;

    public LookupTables(
            final HashMap mapA,
            final HashMap mapB,
            final HashMap mapC
    ) {
        this.mapA = mapA;
        this.mapB = mapB;
        this.mapC = mapC;
    }
}
