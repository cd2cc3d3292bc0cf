/*
 * Wraps one string as a Condition over cache model entries; the index given at construction
 * decides which field-matching helper of which collection runs, and so which entry type the
 * candidate must be. A candidate of any other type makes check throw ClassCastException.
 */
package com.valsafen.android.internal.cache.model.collection;

import com.valsafen.android.internal.cache.model.CacheEntry;
import com.valsafen.android.internal.cache.model.CachingTask2;
import com.valsafen.android.internal.cache.model.OfflineLicenseEntry;
import com.valsafen.android.internal.cache.model.ResponseEntry;
import com.valsafen.android.internal.cache.model.SegmentEntry;
import com.valsafen.android.internal.cache.model.SegmentIndexEntry;
import com.valsafen.android.internal.util.Condition;

public final class StringCondition implements Condition {
    public final int caseIndex;
    public final String value;

    public StringCondition(String str, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = str;
    }

    @Override
    public final boolean check(Object obj) {
        // Indexes 0 to 8 each map to a distinct helper; 9 and every value outside 0 to 8,
        // including negatives, reach the default segment URL match.
        switch (caseIndex) {
            case 0:
                return CachingTaskCollection.matchesId(value, (CachingTask2) obj);
            case 1:
                return FileBackedCollection.matches(value, (CacheEntry) obj);
            case 2:
                return LicenseCollection.matches(value, (OfflineLicenseEntry) obj);
            // Cases 3 and 4 both take a response entry but compare different fields, id versus
            // URL.
            case 3:
                return ManifestCollection.idMatches(value, (ResponseEntry) obj);
            case 4:
                return ManifestCollection.urlMatches(value, (ResponseEntry) obj);
            // Cases 5 and 6 follow the same id-versus-URL split for segment entries.
            case 5:
                return SegmentCollection.idMatches(value, (SegmentEntry) obj);
            case 6:
                return SegmentCollection.urlMatches(value, (SegmentEntry) obj);
            // Cases 7, 8 and the default all take a segment index entry, matching quality id,
            // manifest URL and segment URL respectively.
            case 7:
                return SegmentMetadataCollection.qualityIdMatches(value, (SegmentIndexEntry) obj);
            case 8:
                return SegmentMetadataCollection.manifestUrlMatches(value, (SegmentIndexEntry) obj);
            default:
                return SegmentMetadataCollection.segmentUrlMatches(value, (SegmentIndexEntry) obj);
        }
    }
}
