/*
 * Zero-argument action bound to a BackgroundPlayerController. Both classId branches call
 * togglePlayPause2, so the chosen id does not change what happens.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunAction implements Function0 {
    public final int classId;
    public final BackgroundPlayerController controller;

    public RunAction(BackgroundPlayerController controller, int i) {
        this.classId = i;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                this.controller.togglePlayPause2();
                return Unit.INSTANCE;
            default:
                this.controller.togglePlayPause2();
                return Unit.INSTANCE;
        }
    }
}
