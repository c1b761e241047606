package unnamed;

import java.io.IOException;

/**
 * Writes a reset for a single stream, closing the connection if that write fails.
 */
public final class StreamResetTask extends NamedRunnable {
	public final Http2Connection connection;
	public final int streamId;
	public final int errorCode;

	@Override public final void execute() {
		try {
			connection.u.s(streamId, errorCode);
		} catch (IOException e) {
			// An IOException from the write is passed to the connection, so execute() never
			// rethrows it.
			connection.e(2, 2, e);
		}
	}

	public StreamResetTask(Http2Connection connection, Object[] args, int streamId, int errorCode) {
		// args fill the name pattern, so they must supply a value for %s followed by a number for
		// %d.
		super("OkHttp %s stream %d", args);
		this.connection = connection;
		this.streamId = streamId;
		this.errorCode = errorCode;
	}
}
