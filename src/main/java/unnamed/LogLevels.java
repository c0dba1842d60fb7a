/*
 * Two custom levels, INFO plus 53 and INFO plus 54, tag captured stdout and stderr lines; both
 * stay below WARNING.
 */
package unnamed;

import java.util.logging.Level;

public final class LogLevels extends Level {

	private LogLevels(String name, int value) {
		super(name, value);
	}

	public static Level stdoutLevel = new LogLevels("STDOUT", Level.INFO.intValue() + 53);

	public static Level stderrLevel = new LogLevels("STDERR", Level.INFO.intValue() + 54);
}
