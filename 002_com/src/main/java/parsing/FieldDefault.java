/*
 * Pairs a field's parser with a value, both fixed at construction.
 */
package parsing;

public final class FieldDefault {
    public final Parser field;
    public final Object value;

    public FieldDefault(Parser field, Object obj) {
        this.field = field;
        this.value = obj;
    }
}
