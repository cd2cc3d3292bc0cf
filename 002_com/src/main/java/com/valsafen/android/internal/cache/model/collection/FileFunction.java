/*
 * Turns a stored argument into a one-argument function over files or cache entries, forwarding to
 * one of three operations chosen by index.
 */
package com.valsafen.android.internal.cache.model.collection;

import com.valsafen.android.internal.cache.model.CacheEntry;
import com.valsafen.android.internal.util.Condition;

import functions.OneArgFunction;

import java.io.File;

public final class FileFunction implements OneArgFunction {
    public final int caseIndex;
    /**
     * Must be a file-backed collection for indexes 0 and 1 and a Condition for any other index.
     */
    public final Object argument;

    public FileFunction(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.argument = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 0 and 1 expect a File as input, while the default case expects a cache entry;
        // mismatched types throw ClassCastException.
        switch (caseIndex) {
            case 0:
                return FileBackedCollection.Operations.handleFile((FileBackedCollection) argument, (File) obj);
            case 1:
                return FileBackedCollection.Operations.processFile((FileBackedCollection) argument, (File) obj);
            default:
                return FileBackedCollection.Operations.testEntry((Condition) argument, (CacheEntry) obj);
        }
    }
}
