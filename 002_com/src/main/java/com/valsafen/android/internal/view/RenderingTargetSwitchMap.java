/*
 * Maps each RenderingTarget ordinal to a fixed case number (TEXTURE_VIEW 1, SURFACE_VIEW 2, CUSTOM
 * 3), so a switch keeps working even if the enum is reordered.
 */
package com.valsafen.android.internal.view;

import com.valsafen.android.api.player.RenderingTarget;

public abstract class RenderingTargetSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[RenderingTarget.values().length];
        // NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0, which matches
        // no case.
        try {
            iArr[RenderingTarget.TEXTURE_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RenderingTarget.SURFACE_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[RenderingTarget.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
