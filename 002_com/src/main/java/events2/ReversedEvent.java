/*
 * Fixes type to "req" and name to "olleh"; toString prints only OLLEH, showing none of the fields.
 */
package events2;

/**
 * The OLLEH message a receiver sends to its senders when it disconnects.
 */
public class ReversedEvent extends AdEvent2 {
    public ReversedEvent() {
        this.type = "req";
        this.name = "olleh";
    }


    @Override
    public String toString() {
        return "OLLEH";
    }
}
