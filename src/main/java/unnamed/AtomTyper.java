package unnamed;

import java.util.ArrayList;

/**
 * Starts a fresh MMFF94 typing pass: the types that MMFF94AtomType.typeOf hands out afterwards are
 * assigned to the molecule as it is now, rings and aromaticity included.
 */
public final class AtomTyper {

	public final void assignTypes(ArrayList rings) {
		MMFF94AtomType.reset();
	}
}
