/*
 * A bare mutable cell: kind is fixed at construction, value starts null, and toString prints only
 * the value, which is "null" when unset.
 */
package app.shared;

/**
 * A single mutable value, tagged with the kind of value it holds (2 = a project's metadata status).
 */
public final class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
