/*
 * Composable lambda that shows the stored playback rate as text, formatted by formatPlaybackRate.
 */
package com.valsafen.android.ui;

import compose.Composer;
import compose.ComposerImpl;
import coroutines.Unit;
import functions.Function2;
import material.TextKt;

public final class PlaybackRateText implements Function2 {
    public final double rate;

    public PlaybackRateText(double rate) {
        this.rate = rate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The Int is Compose's change mask. When its low two bits equal 2 the inputs are
        // unchanged, and shouldExecute may then return false so the group is skipped.
        if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            TextKt.Text(PlaybackRateListKt.formatPlaybackRate(this.rate, composerImpl, 0), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.instance;
    }
}
