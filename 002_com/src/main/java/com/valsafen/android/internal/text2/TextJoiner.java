/*
 * Delegates to z0.m with the builder, separator and element, returning its string result.
 */
package com.valsafen.android.internal.text2;

import androidx.fragment.app.z0;

public abstract class TextJoiner {
    public static String join(StringBuilder stringBuilder, String separator, String element) {
        return z0.m(stringBuilder, separator, element);
    }
}
