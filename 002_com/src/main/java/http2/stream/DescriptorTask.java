/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 writes a reset carrying the stored error
 * code for a stream; if that write throws IOException, it fails the whole connection with
 * PROTOCOL_ERROR. Kind 1 builds count object-kind serial descriptors, one for each leading entry
 * of a NamedValues names array. Each descriptor is named as the serial name plus a dot plus that
 * entry, and has no child descriptors.
 */
package http2.stream;

import java.io.IOException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import coroutines.Unit;
import enums.NamedValues;
import serial.ArrayUtils;
import state.TrackKindUtils;

public final class DescriptorTask implements functions.Function0 {

	public final Object source;

	public final int count;

	public final Object payload;

	/**
	 * 0 selects the stream reset and 1 the descriptor build; the Object fields are cast according
	 * to this value.
	 */
	public final int kind;

	public DescriptorTask(Connection connection, int streamId, ErrorCode errorCode) {
		this.kind = 0;
		this.source = connection;
		this.count = streamId;
		this.payload = errorCode;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0 : {
				Connection connection = (Connection) this.source;
				int streamId = this.count;
				ErrorCode errorCode = (ErrorCode) this.payload;

				try {
					// Lets the checked IOException be caught below.
					if (false) {
						throw (IOException) null;
					}

					connection.writer.resetStream(streamId, errorCode);
					Unit unit = Unit.instance;
					return unit;

				} catch (IOException e) {

					ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
					// PROTOCOL_ERROR is passed as both code arguments along with the exception,
					// and Unit is still returned.
					connection.failConnection(protocolError, protocolError, e);
					Unit unit = Unit.instance;
					return unit;
				}
			}
			default : {
				int count = this.count;
				// A count of 0 gives an empty array and a negative count throws
				// NegativeArraySizeException; a count above values.names.length makes the loop
				// throw ArrayIndexOutOfBoundsException.
				SerialDescriptor[] variants = new SerialDescriptor[count];


				for (int i = 0; i < count; i++) {

					String serialName = (String) this.source;
					NamedValues values = (NamedValues) this.payload;
					// For example, serial name Color and names [Red, Green] with count 2 give
					// descriptors named Color.Red and Color.Green.
					variants[i] = ArrayUtils.buildSerialDescriptor(
							serialName + "."
							+ values.names[i],
							TrackKindUtils.OBJECT,
							new SerialDescriptor[0]);
				}
				return variants;
			}
		}
	}

	public DescriptorTask(int count, String serialName, NamedValues kind) {
		this.kind = 1;
		this.count = count;
		this.source = serialName;
		this.payload = kind;
	}
}
