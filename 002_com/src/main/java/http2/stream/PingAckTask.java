/*
 * Deferred task that sends a ping with the ack flag set, passing the two stored ints to the
 * writer. If the write throws IOException, it fails the connection with PROTOCOL_ERROR as both
 * codes, and it returns Unit either way.
 */
package http2.stream;

import java.io.IOException;

import coroutines.Unit;

public final class PingAckTask implements functions.Function0 {

	public final Connection connection;

	public final int streamId;

	public final int payload;

	public PingAckTask(Connection connection, int streamId, int payload) {
		this.connection = connection;
		this.streamId = streamId;
		this.payload = payload;
	}

	@Override
	public final Object invoke() {

		int streamId = this.streamId;
		int payload = this.payload;

		Connection connection = this.connection;
		try {

			connection.writer.ping(streamId, payload, true);

		} catch (IOException e) {

			ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
			connection.failConnection(protocolError, protocolError, e);

		}
		return Unit.instance;
	}
}
