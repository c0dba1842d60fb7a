/*
 * Buffers bytes written through a PrintStream and, on each flush, sends the buffered text to a
 * logger as one record at a fixed level.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

final class LogStream extends ByteArrayOutputStream {

	private final String lineSeparator;
	private final Logger logger;
	private final Level level;

	public LogStream(final Logger logger, final Level level) {
		this.logger = logger;
		this.level = level;
		lineSeparator = System.getProperty("line.separator");
	}

	@Override
	public final void flush() throws IOException {
		String record = null;
		// Reading and clearing under the stream's lock keeps writes from slipping in between
		// toString and reset; the logging call runs outside the lock.
		synchronized (this) {
			super.flush();
			record = this.toString();
			super.reset();
		}

		// An empty flush or a bare line separator, as from an empty println, produces no record.
		if (record.length() != 0 && !record.equals(lineSeparator)) {
			logger.logp(level, "", "", record);
		}
	}
}
