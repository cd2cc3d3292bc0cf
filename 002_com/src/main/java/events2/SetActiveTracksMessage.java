/*
 * Adds a track kind, 1 by default, and a track id to the "set_active_tracks" command. The
 * one-argument constructor chains to the default one so that command is set first.
 */
package events2;

/** Selects the active track of a type (1 = text) by its id. */
public final class SetActiveTracksMessage extends MediaEvent {
    public int kind = 1;
    public String trackId;

    public SetActiveTracksMessage() {
        this.command = "set_active_tracks";
    }

    public SetActiveTracksMessage(String trackId) {
        this();
        this.trackId = trackId;
    }
}
