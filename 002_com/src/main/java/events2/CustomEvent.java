/*
 * Three untyped slots whose kind decides how toString labels them; convert fills the first two
 * from a DataEvent.
 */
package events2;

/**
 * An app event as the SDK hands it on: primary is the event name, secondary its data; the sign-in
 * event reuses the three slots for user id, login and full name.
 */
public final class CustomEvent {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public CustomEvent(int kind) {
        this.kind = kind;
    }

    /**
     * The boolean is ignored; this only delegates to the one-argument constructor.
     */
    public CustomEvent(int kind, boolean unused) {
        this(kind);
    }

    /** Takes the name and data of a sender's event. */
    public void convert(DataEvent event) {
        this.primary = event.name;
        // tertiary keeps whatever it held before.
        this.secondary = event.data;
    }

    @Override
    public String toString() {
        // Kind 9 prints all three slots as sign-in fields. Any other kind prints only name and
        // data.
        if (kind == 9) {
            return "SigninEvent{userId='" + primary + "', userLogin='" + secondary + "', userFullName='" + tertiary + "'}";
        }
        return "CustomEvent{name='" + primary + "', data=" + secondary + "}";
    }
}
