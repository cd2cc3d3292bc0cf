/*
 * Carries a source and a PlayerIntegration into a ResultCallback, and when the result arrives it
 * hands both to one of two static completion methods on PlayerIntegration.
 */
package com.valsafen.android.internal.player;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.util.ResultCallback;

public final class SourceSetCallback implements ResultCallback {
    public final int mode;
    public final SourceDescription source;
    public final PlayerIntegration integration;

    /**
     * The constructor's argument order picks the mode. Passing the source first gives mode 1,
     * which ends in completeSourceSetForSource, and passing the integration first gives mode 0,
     * which ends in completeSourceSet.
     */
    public SourceSetCallback(SourceDescription sourceDescription, PlayerIntegration playerIntegration) {
        this.mode = 1;
        this.source = sourceDescription;
        this.integration = playerIntegration;
    }

    public SourceSetCallback(PlayerIntegration playerIntegration, SourceDescription sourceDescription) {
        this.mode = 0;
        this.integration = playerIntegration;
        this.source = sourceDescription;
    }

    @Override 
    public final void onResult(Object obj) {
        // The result must be null, since only null casts to Void without a ClassCastException.
        switch (this.mode) {
            case 0:
                PlayerIntegration.completeSourceSet(this.integration, this.source, (Void) obj);
                return;
            default:
                PlayerIntegration.completeSourceSetForSource(this.source, this.integration, (Void) obj);
                return;
        }
    }
}
