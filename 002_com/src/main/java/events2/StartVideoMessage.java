/*
 * Command "start". The long constructor chains to the default one, then stores the start position.
 */
package events2;

/** START_VIDEO: play the given video from positionMs. */
public final class StartVideoMessage extends MediaEvent {
    public StartVideoMessage() {
        this.command = "start";
    }

    public StartVideoMessage(long positionMs) {
        this();
        this.positionMs = positionMs;
    }
}
