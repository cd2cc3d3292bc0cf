/*
 * Wraps a cacher in a Condition whose check runs one of three self-reference tests, chosen once by
 * the index given at construction.
 */
package com.valsafen.android.internal.cache;

import com.valsafen.android.internal.cache.model.OfflineLicenseEntry;
import com.valsafen.android.internal.cache.model.ResponseEntry;
import com.valsafen.android.internal.cache.model.SegmentIndexEntry;
import com.valsafen.android.internal.util.Condition;

public final class CacheConditionSelector implements Condition {
    // Selects which entry type the condition checks.
    public final int caseIndex;
    /**
     * Passed as the first argument to whichever test the index selects.
     */
    public final AndroidCoreSourceCacher cacheFilter;

    public CacheConditionSelector(AndroidCoreSourceCacher androidSourceCacher, int caseIndex) {
        this.caseIndex = caseIndex;
        this.cacheFilter = androidSourceCacher;
    }

    @Override
    public final boolean check(Object obj) {
        // Index 0 casts the candidate to a response entry and 1 to an offline license entry; any
        // other value, including negatives, treats it as a segment index entry, and an object of
        // the wrong type throws ClassCastException.
        switch (caseIndex) {
            case 0:
                return AndroidCoreSourceCacher.hasManifestSelfReference(cacheFilter, (ResponseEntry) obj);
            case 1:
                return AndroidCoreSourceCacher.hasLicenseSelfReference(cacheFilter, (OfflineLicenseEntry) obj);
            default:
                return AndroidCoreSourceCacher.hasSegmentSelfReference(cacheFilter, (SegmentIndexEntry) obj);
        }
    }
}
