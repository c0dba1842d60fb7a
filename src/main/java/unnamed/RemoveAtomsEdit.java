package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Undoable removal of atoms, bonds and shapes from the document and its structures; undo puts
 * them back and redo takes them out again.
 */
public final class RemoveAtomsEdit extends Perspective {

	private final ArrayList atoms;
	private final ArrayList bonds;
	private final ArrayList shapes;
	/**
	 * The structure each removed atom and bond was taken from, the structures left empty, and those
	 * that the removal split, each replaced by its fragments.
	 */
	private final LinkedHashMap<Object, Molecule3> owners = new LinkedHashMap<>();
	private final ArrayList emptied = new ArrayList();
	private final ArrayList split = new ArrayList();

	public RemoveAtomsEdit(final EditorApp app, final ArrayList atoms, final ArrayList bonds, final ArrayList shapes) {
		super(app);
		// A null list stands for nothing of that kind.
		this.atoms = atoms == null ? new ArrayList() : atoms;
		this.bonds = bonds == null ? new ArrayList() : bonds;
		this.shapes = shapes == null ? new ArrayList() : shapes;
	}

	@Override
	public final void apply() {
		// Each bond also leaves the bond sets of its atoms, so atoms that stay lose it.
		for (final Object bond : bonds) {
			((Bond2) bond).unregisterFromAtoms();
		}
		// They leave the drawn structures too, and a structure left empty leaves the document.
		owners.clear();
		emptied.clear();
		split.clear();
		for (final Object m : app.getDocument().getMolecules()) {
			final Molecule3 molecule = (Molecule3) m;
			for (final Object atom : atoms) {
				if (molecule.getAtoms().remove(atom)) owners.put(atom, molecule);
			}
			for (final Object bond : bonds) {
				if (molecule.getBonds().remove(bond)) owners.put(bond, molecule);
			}
			if (owners.containsValue(molecule) && molecule.getAtoms().isEmpty()) emptied.add(molecule);
			else if (owners.containsValue(molecule) && ((DrawableMolecule) molecule).isFragmented()) split.add(molecule);
		}
		app.getDocument().getMolecules().removeAll(emptied);
		app.getDocument().getMolecules().removeAll(split);
		for (final Object molecule : split) {
			for (final Object part : ((DrawableMolecule) molecule).getFragments()) {
				((Molecule3) part).ownAtoms();
				app.getDocument().getMolecules().add(part);
			}
		}
		app.getDocument().getAtoms().removeAll(atoms);
		app.getDocument().getBonds().removeAll(bonds);
		app.getDocument().getDrawables().removeAll(shapes);
	}

	@Override
	public final void restore() {
		for (final Object bond : bonds) {
			((Bond2) bond).getAtom1().getBonds().add(bond);
			((Bond2) bond).getAtom2().getBonds().add(bond);
		}
		for (final Map.Entry<Object, Molecule3> owner : owners.entrySet()) {
			(owner.getKey() instanceof Bond2 ? owner.getValue().getBonds() : owner.getValue().getAtoms()).add(owner.getKey());
		}
		// A split structure takes its atoms back from the fragments that now hold them.
		for (final Object molecule : split) {
			for (final Object atom : ((Molecule3) molecule).getAtoms()) {
				app.getDocument().getMolecules().remove(((Atom3) atom).getModel());
			}
			((Molecule3) molecule).ownAtoms();
		}
		app.getDocument().getMolecules().addAll(split);
		app.getDocument().getMolecules().addAll(emptied);
		app.getDocument().getAtoms().addAll(atoms);
		app.getDocument().getBonds().addAll(bonds);
		app.getDocument().getDrawables().addAll(shapes);
	}

	@Override
	public final String describe() {
		return "Removed " + summarize(atoms, bonds, shapes, null, null);
	}
}
