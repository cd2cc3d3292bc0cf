/*
 * Sets command to "skip_prev"; MediaEvent's constructor has already set type "cmd".
 */
package events2;

/** The "skip_prev" command. */
public final class SkipPrevMessage extends MediaEvent {
    public SkipPrevMessage() {
        this.command = "skip_prev";
    }
}
