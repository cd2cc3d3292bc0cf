/*
 * Sets command to "pause"; MediaEvent's constructor has already set type "cmd".
 */
package events2;

/** The "pause" command. */
public final class PauseMessage extends MediaEvent {
    public PauseMessage() {
        this.command = "pause";
    }
}
