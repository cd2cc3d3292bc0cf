/*
 * Holds three untyped values next to a kind; toString labels them application, adapter and options
 * whatever the kind.
 */
package app.screen.sync;

/**
 * Three saved values; kind 14 keeps deferred init arguments (application, adapter, options).
 */
public final class DataRecord {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * first, second and third stay null until assigned.
     */
    public DataRecord(int kind, boolean unused) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "InitParams{application=" + first + ", appAdapter=" + second + ", options=" + third + "}";
    }
}
