package http2.stream;

import player.ScheduledAction;

import androidx.fragment.app.z0;

import java.io.IOException;
import java.net.SocketTimeoutException;

import buffer.Timeout;

import concurrent.TaskQueue;

/**
 * Cancels its stream when the timeout fires and schedules a ping on the connection.
 */
public final class PingTimeout extends Timeout {

	public final Stream stream;

	public PingTimeout(Stream stream) {
		this.stream = stream;
	}

	@Override
	public final IOException newTimeoutException(IOException cause) {

		return new SocketTimeoutException("timeout");
	}

	@Override
	public final void onTimeoutFired() {

		// The stream is cancelled before the lock is taken, so it is cancelled even when no new
		// ping is sent.
		this.stream.cancel(ErrorCode.CANCEL);

		Connection connection = this.stream.connection;
		synchronized (connection) {
			long pingAcks = connection.pingAcks;
			long pingCount = connection.pingCount;
			// A ping is still awaiting its ack.
			if (pingAcks < pingCount) {
				return;
			}
			// The deadline is now plus one second, counted in nanoseconds.
			connection.pingCount = pingCount + 1L;
			connection.pingDeadline = System.nanoTime() + 1000000000L * 1L;
		}

		// The ping is scheduled with no delay, outside the lock.
		TaskQueue.schedule(connection.taskRunner, z0.m(new StringBuilder(), connection.name, " ping"), 0L, new ScheduledAction(connection, 13), 6);
	}

	public final void checkTimeout() {

		// This throws the checked SocketTimeoutException without a throws clause.
		if (this.isTimedOut()) {
			throw sneakyThrow(this.newTimeoutException((IOException) null));
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
