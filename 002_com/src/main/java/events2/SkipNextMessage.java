/*
 * Sets command to "skip_next"; MediaEvent's constructor has already set type "cmd".
 */
package events2;

/** The "skip_next" command. */
public final class SkipNextMessage extends MediaEvent {
    public SkipNextMessage() {
        this.command = "skip_next";
    }
}
