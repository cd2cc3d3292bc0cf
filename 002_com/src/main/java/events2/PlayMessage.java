/*
 * Sets command to "play"; MediaEvent's constructor has already set type "cmd".
 */
package events2;

/** The "play" command. */
public final class PlayMessage extends MediaEvent {
    public PlayMessage() {
        this.command = "play";
    }
}
