/*
 * Deferred task that cancels one stream. It writes a reset carrying CANCEL for the stored stream
 * id, then removes that id from the connection's stream map while holding the connection's
 * monitor. Both constructors lead to the same work, because the two switch branches are identical.
 * An IOException from the write is caught and dropped, so the task still returns the Unit
 * instance.
 */
package http2.stream;

import java.io.IOException;
import java.util.List;

import coroutines.Unit;

public final class CancelStreamTask implements functions.Function0 {

	/**
	 * Set to 1 by the four-argument constructor and 0 by the three-argument one; invoke switches
	 * on it.
	 */
	public final int kind;

	public final Connection connection;

	public final int streamId;

	public final List headers;

	public CancelStreamTask(Connection connection,
							int streamId,
							List headers,
							boolean inFinished) {
		this.kind = 1;
		this.connection = connection;
		this.streamId = streamId;
		this.headers = headers;
	}

	public CancelStreamTask(Connection connection,
							int streamId,
							List headers) {
		this.kind = 0;
		this.connection = connection;
		this.streamId = streamId;
		this.headers = headers;
	}

	@Override
	public final Object invoke() {

		switch (this.kind) {

			case 0 : {

				Connection connection = this.connection;
				int streamId = this.streamId;

				try {
					// Lets the checked IOException be caught below.
					if (false) {
						throw (IOException) null;
					}

					// The reset is written before the removal; if the write throws, the removal is
					// skipped too and the stream stays in the map.
					connection.writer.resetStream(streamId, ErrorCode.CANCEL);

					// The removal runs under the connection's monitor, the same lock the other
					// tasks here take around streams.
					synchronized (connection) {
						connection.streams.remove(streamId);
					}

				} catch (IOException e) {
				}
				Unit unit = Unit.instance;
				return unit;
			}

			default : {

				Connection connection = this.connection;
				int streamId = this.streamId;
				try {
					// Lets the checked IOException be caught below.
					if (false) {
						throw (IOException) null;
					}
					connection.writer.resetStream(streamId, ErrorCode.CANCEL);
					synchronized (connection) {
						connection.streams.remove(streamId);
					}

				} catch (IOException e) {
				}
				Unit unit = Unit.instance;
				return unit;
			}
		}
	}
}
