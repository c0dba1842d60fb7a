/*
 * Base for named output jobs: subclasses implement run over a parameter map and can write to a
 * protected stream, System.out until setOutput replaces it.
 */
package unnamed;

import java.io.PrintStream;
import java.util.HashMap;

public abstract class OutputTask {
	private final String name;
	protected PrintStream out = System.out;

	public OutputTask(String name) {
		this.name = name;
	}

	public abstract void run(HashMap params);

	public final String getName() {
		return this.name;
	}

	public final void setOutput(PrintStream out) {
		this.out = out;
	}
}
