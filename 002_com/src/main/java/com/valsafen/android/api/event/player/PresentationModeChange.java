/*
 * Player event reporting the PresentationMode; unlike its siblings, it has no playback time.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.player.PresentationMode;

public interface PresentationModeChange extends PlayerEvent {
    PresentationMode getPresentationMode();
}
