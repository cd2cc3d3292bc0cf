/*
 * Binds one stored argument into a Condition whose check applies one of three matching tests to
 * each candidate, chosen by index.
 */
package com.valsafen.android.internal.cache.model.collection;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.cache.model.CachingTask2;
import com.valsafen.android.internal.cache.model.SegmentIndexEntry;
import com.valsafen.android.internal.util.Condition;

public final class ArgumentCondition implements Condition {
    public final int caseIndex;
    /**
     * Its runtime type must fit the index: caching parameters for 0, a source description for 1, a
     * double array otherwise, or check throws ClassCastException.
     */
    public final Object argument;

    public ArgumentCondition(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.argument = obj;
    }

    @Override
    public final boolean check(Object obj) {
        switch (caseIndex) {
            case 0:
                return CachingTaskCollection.matchesParameters((CachingParameters) argument, (CachingTask2) obj);
            case 1:
                return CachingTaskCollection.matchesSourceDescription((SourceDescription) argument, (CachingTask2) obj);
            default:
                // Any index other than 0 or 1 lands here and treats the candidate as a segment
                // index entry.
                return SegmentMetadataCollection.startsAndEndsMatch((double[]) argument, (SegmentIndexEntry) obj);
        }
    }
}
