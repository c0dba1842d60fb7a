/*
 * Undoable colour change for a fixed set of atoms, bonds, arrows and text graphics: the
 * constructor copies the four lists and builds one ColorState per item, in that order, each given
 * this set. apply calls resetToOwnerColor on every state, restore calls restoreStoredColors, and
 * describe summarises the copied lists.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;

public final class ColorChangeSet extends Perspective {
	private final ArrayList atoms = new ArrayList();
	private final ArrayList bonds = new ArrayList();
	private final ArrayList arrows = new ArrayList();
	private final ArrayList graphics = new ArrayList();
	private final ArrayList changes;
	final Color newColor;

	public ColorChangeSet(EditorApp app, ArrayList atoms0, ArrayList bonds0, ArrayList arrows0, ArrayList graphics0, Color newColor) {
		super(app);
		// The lists are copied, so later edits to the caller's lists don't change what this set
		// applies or restores.
		atoms.addAll(atoms0);
		bonds.addAll(bonds0);
		arrows.addAll(arrows0);
		graphics.addAll(graphics0);
		this.newColor = newColor;
		changes = new ArrayList();
		for (DrawableAtom atom2 : (ArrayList<DrawableAtom>) atoms)
			changes.add(new ColorState(this, atom2));
		for (DrawableBond b : (ArrayList<DrawableBond>) bonds)
			changes.add(new ColorState(this, b));
		for (DrawableObject arrow : (ArrayList<DrawableObject>) arrows)
			changes.add(new ColorState(this, arrow));
		for (TextAttribute graphic : (ArrayList<TextAttribute>) graphics)
			changes.add(new ColorState(this, graphic));
	}

	@Override
	public final void apply() {
		for (ColorState change : (ArrayList<ColorState>) changes)
			change.resetToOwnerColor();
	}

	@Override
	public final String describe() {
		StringBuilder description = new StringBuilder("Quick changed the colors of ");

		description.append(summarize(atoms, bonds, arrows, null, graphics));

		return description.toString();
	}

	@Override
	public final void restore() {
		for (ColorState change : (ArrayList<ColorState>) changes)
			change.restoreStoredColors();
	}
}
