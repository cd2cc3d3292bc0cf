/*
 * An unchecked serialization error that carries only a message and no cause.
 */
package app.annotations2;

import kotlinx.serialization.SerializationException;

/**
 * A failure while encoding or decoding a serialized value.
 */
public class SerializationFailure extends SerializationException {
    public SerializationFailure(String message) {
        super(message);
    }
}
