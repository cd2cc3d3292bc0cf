/*
 * Abstract description of a field's name, type, parser and default value; toString is built from
 * the name and default.
 */
package parsing;

import nd.FieldType;

public abstract class FieldDefinition {
    public abstract Object getDefaultValue();

    public abstract String getFieldName();

    public abstract Parser getParser();

    public abstract FieldType getType();

    @Override
    public final String toString() {
        return "The field " + getFieldName() + " (default value is " + getDefaultValue() + ")";
    }
}
