package events2;

/**
 * The OLLEH message a receiver sends to its senders when it disconnects.
 */
public class ReversedEvent {
    @Override
    public String toString() {
        return "OLLEH";
    }
}
