/*
 * Sets command to "seek"; the target position goes in positionMs.
 */
package events2;

/** The "seek" command. */
public final class SeekMessage extends MediaEvent {
    public SeekMessage() {
        this.command = "seek";
    }
}
