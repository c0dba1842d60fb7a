package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a fragment of SLN, such as a macro atom's body, into its own atoms and bonds.
 */
public final class Parser {

	private final SlnReader reader = new SlnReader();

	/**
	 * Reads the text. Only Constants.LOAD_MODE (SLN) with Constants.LOAD_OPTIONS (the reader's
	 * defaults) exists, so mode and options select nothing else.
	 */
	public final void load(String text, int mode, int options) throws IOException, FormatException {
		reader.readInput(new InputSource(text));
	}

	public final ArrayList getAtoms() {
		return reader.getAtoms();
	}

	public final ArrayList getBonds() {
		return reader.getBonds();
	}
}
