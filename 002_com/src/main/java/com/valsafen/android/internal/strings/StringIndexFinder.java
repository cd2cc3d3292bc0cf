/*
 * Forwards an index search over a range of text to a builder utility, reordering the arguments.
 */
package com.valsafen.android.internal.strings;

import builders.BuilderUtils;

public abstract class StringIndexFinder {
    public static int findIndex(String text, int start, int end) {
        return BuilderUtils.indexOf(start, end, text);
    }
}
