/*
 * Query and leave picture-in-picture; nothing in this interface enters it.
 */
package com.valsafen.android.api.pip;

/**
 * Picture-in-picture of the player view.
 */
public interface PiPManager {
    boolean isInPiP();

    void exitPiP();
}
