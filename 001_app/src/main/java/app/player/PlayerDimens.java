/*
 * Holds two constants set once in the static block: 30 for seeking forward and 20 for seeking
 * back.
 */
package app.player;

public abstract class PlayerDimens {

    public static final float seekForwardSec;

    public static final float seekBackSec;

    static {
        seekForwardSec = 30;
        seekBackSec = 20;
    }
}
