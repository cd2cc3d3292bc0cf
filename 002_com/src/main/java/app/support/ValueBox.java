/*
 * kind is set once, while value starts null and may be replaced; toString shows just the value,
 * giving "null" before one is set.
 */
package app.support;

/**
 * A single mutable value, tagged with the kind of value it holds (5 = a web app's metadata status).
 */
public final class ValueBox {
    public final int kind;
    public Object value;

    public ValueBox(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
