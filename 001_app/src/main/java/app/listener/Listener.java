/*
 * Callback contract: an implementer receives each update through onUpdate as a PlayerEventHandler.
 */
package app.listener;

import events.PlayerEventHandler;

public interface Listener {
    void onUpdate(PlayerEventHandler info);
}
