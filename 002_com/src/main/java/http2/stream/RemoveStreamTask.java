/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 drops a stream id from the connection's
 * stream map under the connection's monitor. Kind 1 adds a signed offset to a player's current
 * time and passes the sum through Indices.coerceIn with bounds 0 and the duration before setting
 * it. Kind 1 does nothing when the view or its player is null or the duration is NaN. Every branch
 * returns Unit.
 */
package http2.stream;

import com.valsafen.android.ui.Player;

import coroutines.Unit;
import ranges.Indices;

public final class RemoveStreamTask implements functions.Function0 {

	/**
	 * 0 means stream removal and 1 means the player time change; source and streamId are
	 * interpreted according to this value.
	 */
	public final int kind;

	public final Object source;

	public final int streamId;

	public RemoveStreamTask(Connection connection, int streamId, ErrorCode errorCode) {
		this.kind = 0;
		this.source = connection;
		this.streamId = streamId;
	}

	public RemoveStreamTask(com.valsafen.android.ui.Player player, int offset) {
		this.kind = 1;
		this.source = player;
		this.streamId = offset;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0 : {
				Connection connection = (Connection) this.source;
				int streamId = this.streamId;

				synchronized (connection) {
					connection.streams.remove(streamId);
				}
				Unit unit = Unit.instance;
				return unit;
			}
			default : {

				com.valsafen.android.ui.Player playerView = (Player) this.source;

				if (playerView == null)
					return Unit.instance;
				com.valsafen.android.api.player.Player player = playerView.getPlayer();

				// With a NaN duration no time is set, because the duration would serve as the
				// upper bound below.
				if (player == null || Double.isNaN(player.getDuration()))
					return Unit.instance;

				double currentTime = player.getCurrentTime();
				double newTime = Indices.coerceIn(
						currentTime +
								this.streamId,
						0.0,
						player.getDuration());
				player.setCurrentTime(newTime);

				return Unit.instance;
			}
		}
	}
}
