/*
 * Checks a frame's padding length against its length and returns what is left after the padding.
 */
package http2.stream;

import app.debug.DebugMessages;

import java.io.IOException;

public abstract
class Padding {

	public static int checkPadding(int length, int flags, int padding) {
		int result;
		// With flag bit 0x8 set, one byte is taken off first. For example, length 10, flags 0x8
		// and padding 3 leave 9, so the method returns 6.
		if ((flags & 8) != 0) {
			result = --length;
		} else {
			result = length;
		}
		if (padding <= result) {
			return length - padding;
		} else {
			// Padding larger than the remaining length raises an IOException, thrown unchecked
			// through sneakyThrow.
			throw sneakyThrow(new IOException(DebugMessages.k(padding, result, "PROTOCOL_ERROR padding ", " > remaining length ")));
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
