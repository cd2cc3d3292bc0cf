/*
 * Holds a string array and tests candidates against it through one of three collection matchers,
 * selected by index.
 */
package com.valsafen.android.internal.cache.model.collection;

import com.valsafen.android.internal.cache.model.OfflineLicenseEntry;
import com.valsafen.android.internal.cache.model.ResponseEntry;
import com.valsafen.android.internal.cache.model.SegmentIndexEntry;
import com.valsafen.android.internal.util.Condition;

public final class StringArrayCondition implements Condition {
    public final int caseIndex;
    /**
     * The same array reference is passed to every matcher, so changes to its elements after
     * construction affect later checks.
     */
    public final String[] values;

    public StringArrayCondition(String[] strArr, int caseIndex) {
        this.caseIndex = caseIndex;
        this.values = strArr;
    }

    @Override
    public final boolean check(Object obj) {
        // Index 0 tests offline license entries and 1 response entries; anything else tests
        // segment index entries.
        switch (caseIndex) {
            case 0:
                return LicenseCollection.matchesAny(values, (OfflineLicenseEntry) obj);
            case 1:
                return ManifestCollection.matchesAny(values, (ResponseEntry) obj);
            default:
                return SegmentMetadataCollection.referencesMatch(values, (SegmentIndexEntry) obj);
        }
    }
}
