/*
 * Marvin document variant of MarvinFormat at format version 2: before reading it sets fixed global
 * drawing preferences, it converts between file and screen lengths by a factor of 0.055, and after
 * a molecule is parsed it subtracts each atom's rounded formal charge from its explicit valence.
 */
package unnamed;

import java.awt.Font;
import java.io.BufferedWriter;
import java.util.ArrayList;

public final class MarvinDocFormat extends MarvinFormat {
	public MarvinDocFormat() {
		setFormatVersion(2);
	}

	public static final Reference documentInfo;

	static {
		documentInfo = new Reference(ReferenceType.WEBSITE);
		documentInfo.setTitle("Marvin Documents");
		documentInfo.setUrl("http://www.chemaxon.com/marvin/help/formats/mrv-doc.html");
		documentInfo.setDay(11);
		documentInfo.setMonth(Month.NOVEMBER);
		documentInfo.setYear(2009);
	}

	@Override
	public final void readPage(EditorApp app) {
		// Centres on both axes after loading, then clears the undo history so the move cannot be
		// undone.
		app.getOperations().arrangeObjects(false, null, null, Axis.BOTH);
		app.getUndoRedoController().reset();
	}

	@Override
	public final float toFileUnits(float front, boolean back) {
		// For example 100 becomes 5.5, or -5.5 when back is set; fromFileUnits divides instead, so
		// 5.5 returns to 100.
		front *= .055F;
		if (back)
			front = -front;
		return front;
	}

	@Override
	public final float fromFileUnits(float front, boolean back) {
		front = front / .055F;
		if (back)
			front = -front;
		return front;
	}

	@Override
	public final void write(BufferedWriter w, String t, ArrayList f, ArrayList r, DocumentProperties o) throws FormatException {
		if (w == null || t == null || f == null || r == null || o == null)
			throw new FormatException(w, t, f, r, o);

		super.write(w, t, f, r, o);
	}

	@Override
	public final void read(InputSource source) {
		// These preferences are global and stay set after reading, replacing whatever values they
		// had before.
		Preferences.bondsLength.value = 28.0F;
		Preferences.bondsLineThickness.value = 1.3F;
		Preferences.bondsAbsoluteUnsaturatedWidth.value = true;
		Preferences.bondsUnsaturatedSpacing.value = 5.04F;
		Preferences.displayFont.value = new Font("SansSerif", 0, 12);

		super.read(source);
	}

	@Override
	protected final void postProcess() {
		if (currentObject instanceof DrawableMolecule) {
			prepareAtoms();

			// An explicit valence of -1 is left as is; otherwise valence 4 with formal charge +1
			// becomes 3.
			for (Atom3 atom : (ArrayList<Atom3>) getAtomList()) {
				if (atom.getExplicitValence() != -1)
					atom.setExplicitValence(atom.getExplicitValence() - Math.round(atom.getFormalCharge()));
			}
		}
	}
}
