package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A macro atom defined after an SLN line as {name:body}. The body is SLN; its valence order
 * (the connection table attribute v) gives the order in which its atoms take the bonds made to
 * the macro.
 */
final class MacroAtom {

	final String name;

	/** The body, read again by a Parser each time the macro is used. */
	final String atoms;

	/** 1-based atom numbers of the body, or null for the body's own atom order. */
	final ArrayList atomOrder;

	/** Offset of the definition in the line, for messages. */
	final int offset;

	/** Set once the macro is used in the line. */
	boolean valid;

	MacroAtom(SlnReader owner, String definition, int offset) throws IOException, FormatException {
		this.offset = offset;
		int colon = definition.indexOf(':');
		if (colon < 0) {
			// With no name the definition can never match, and it is reported as never used.
			owner.addMessage(new ParseMessage("MacroAtom definition '" + definition + "' has no ':'", 0, offset));
		}
		name = colon < 0 ? "{" + definition + "}" : definition.substring(0, colon);
		atoms = definition.substring(colon + 1);
		SlnReader body = new SlnReader();
		body.readInput(new InputSource(atoms));
		atomOrder = body.valenceOrder;
	}
}
