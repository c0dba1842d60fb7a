/*
 * Routes logging and console output to a rotating log file. It resets java.util.logging, adds a
 * file handler to the root logger, then replaces System.out and System.err with auto-flushing
 * streams that log each flushed chunk through the stdout and stderr loggers.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public final class LoggingConfig {

	public static void setupLogging() {
		
		final LogManager logManager = LogManager.getLogManager();
		logManager.reset();
		
		try {
			// Keeps up to three files of 1,024,000 bytes each and appends across runs. If the
			// handler cannot be created, the root logger is left with no handlers after the reset.
			final FileHandler fileHandler = new FileHandler(AppPaths.logDir.toAbsolutePath() + "/log", 1024 * 1000, 3, true);
			final Formatter formatter = new SimpleFormatter();
			fileHandler.setFormatter(formatter);
			Logger.getLogger("").addHandler(fileHandler);
		} catch (final SecurityException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}


		final Logger stdoutLogger = Logger.getLogger("stdout");
		final LogStream loggingOutputStream = new LogStream(stdoutLogger, LogLevels.stdoutLevel);
		System.setOut(new PrintStream(loggingOutputStream, true));


		final Logger stderrLogger = Logger.getLogger("stderr");
		final LogStream loggingErrorStream = new LogStream(stderrLogger, LogLevels.stderrLevel);
		System.setErr(new PrintStream(loggingErrorStream, true));
		
	}
	
}
