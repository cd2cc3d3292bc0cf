package app.network;

import player.PlayerStateHolder;

/**
 * Supplies the holder's current state; both mode branches return holder.state.
 */
public final class ValueSupplier implements Eb.a_2 {

    public final int mode;
    public final PlayerStateHolder holder;

    public ValueSupplier(PlayerStateHolder stateHolder, int i) {
        this.mode = i;
        this.holder = stateHolder;
    }

    /**
     * Reads state on each call, so callers see its latest value rather than the value at
     * construction.
     */
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.holder.state;
            default:
                return this.holder.state;
        }
    }
}
