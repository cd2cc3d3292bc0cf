/*
 * Runs one of two unrelated deferred jobs, chosen by kind. Kind 0 skips a given byte count on a
 * Sink, sends a CANCEL reset for the stream, and drops the stream from the connection's map under
 * its monitor, swallowing any IOException. Kind 1 builds a mismatch message from an Expectation's
 * text and a slice of the input string. The Object-typed fields are cast back according to kind.
 */
package http2.stream;

import java.io.IOException;

import buffer.Sink;

import coroutines.Unit;

import parsing.Expectation;

public final class CancelTask implements functions.Function0 {

	public final int kind;

	public final Object owner;

	public final int streamId;

	public final Object sink;

	public final int byteCount;

	public CancelTask(Expectation expected, String s, int startIndex, int endIndex) {
		this.kind = 1;
		this.owner = expected;
		this.sink = s;
		this.streamId = startIndex;
		this.byteCount = endIndex;
	}

	public CancelTask(Connection owner,
					  int streamId,
					  Sink sink,
					  int byteCount,
					  boolean inFinished) {
		this.kind = 0;
		this.owner = owner;
		this.streamId = streamId;
		this.sink = sink;
		this.byteCount = byteCount;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0 : {

				Connection owner = (Connection) this.owner;
				int streamId = this.streamId;
				Sink sink = (Sink) this.sink;
				int byteCount = this.byteCount;
				try {
					// Lets the checked IOException be caught below.
					if (false) {
						throw (IOException) null;
					}

					// A failure in skip also aborts the reset and the removal, since both follow
					// it in the same try block.
					sink.skip(byteCount);
					owner.writer.resetStream(streamId, ErrorCode.CANCEL);

					synchronized (owner) {
						owner.streams.remove(streamId);
					}
				} catch (IOException e) {
				}
				Unit unit = Unit.instance;
				return unit;
			}
			default : {

				String expected = ((Expectation) this.owner).text;
				int byteCount = this.byteCount;
				int streamId = this.streamId;

				// The slice starts at streamId and spans byteCount + 1 characters; for example,
				// text "abcdef" with start 2 and byteCount 1 gives "cd". An end past the string
				// length throws IndexOutOfBoundsException.
				return "Expected " + expected + " but got " + ((String) this.sink).subSequence(streamId, byteCount + streamId + 1).toString();
			}
		}
	}
}
