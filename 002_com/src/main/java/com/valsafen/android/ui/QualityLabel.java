/*
 * Composable lambdas for a video quality option, with kind choosing the piece. Kind 0 draws a
 * radio button, kind 1 a label with the quality's height, and any other kind a label with its
 * bandwidth formatted by formatBandwidth.
 */
package com.valsafen.android.ui;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

import compose.Composer;
import compose.ComposerImpl;
import coroutines.Unit;
import functions.Function2;
import material.RadioButtonKt;
import material.TextKt;
import resources.StringResourcesKt;

public final class QualityLabel implements Function2 {
    public final int kind;
    /**
     * May be null for kind 0. Kinds 1 and above read its height or bandwidth, so they need a
     * non-null quality.
     */
    public final VideoQuality quality;

    public QualityLabel(VideoQuality videoQuality, int kind) {
        this.kind = kind;
        this.quality = videoQuality;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (kind) {
            case 0: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Same Compose change-mask skip as in the other composable lambdas.
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Selected exactly when no quality is stored; an instance holding a real
                    // quality always draws the button unselected.
                    RadioButtonKt.RadioButton(this.quality == null, null, false, null, composerImpl, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.instance;
            }
            case 1: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The height fills the placeholder in the valsafen_ui_quality_with_height
                    // string resource.
                    TextKt.Text(StringResourcesKt.stringResource(UiStrings.valsafen_ui_quality_with_height, new Object[]{this.quality.getHeight()}, composerImpl), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 131070);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.instance;
            }
            default: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    TextKt.Text(QualityListKt.formatBandwidth(this.quality.getBandwidth(), composerImpl, 0), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 131070);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.instance;
            }
        }
    }
}
