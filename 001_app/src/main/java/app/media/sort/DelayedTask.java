package app.media.sort;

public final class DelayedTask implements Runnable {

    public final int kind;
    public final ControllerStatus target;
    public DelayedTask(ControllerStatus target, int param) {
        this.kind = param;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 restarts the target. Any other kind calls refresh(false) instead.
        switch (kind) {
            case 0: {
                target.restart();
                break;
            }
            default: {
                target.refresh(false);
                break;
            }
        }
    }
}
