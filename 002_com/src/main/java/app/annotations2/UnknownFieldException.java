/*
 * Serialization failure thrown for a field index with no known field, its message built by
 * DebugMessages.join from the index.
 */
package app.annotations2;

import app.debug.DebugMessages;

public final class UnknownFieldException extends SerializationFailure {
    public UnknownFieldException(int index) {
        super(DebugMessages.join(index, "An unknown field for index "));
    }
}
