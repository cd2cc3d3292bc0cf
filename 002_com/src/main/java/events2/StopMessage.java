/*
 * Sets command to "stop"; MediaEvent's constructor has already set type "cmd".
 */
package events2;

/** The "stop" command. */
public final class StopMessage extends MediaEvent {
    public StopMessage() {
        this.command = "stop";
    }
}
