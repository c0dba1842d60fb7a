/*
 * Expands each selected atom whose label stands for a group into that group's atoms.
 * MoleculeBuilder parses the label into a fragment molecule, which is added, the old label is
 * hidden and the atom's bonds are rewired into the fragment; these edits are applied at once and
 * gathered into one compound undo step. Molecules joined through a two-bond label are then laid
 * out again, and the selection gains the fragment atoms.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ExpandLabelsAction extends MenuAction {

	public ExpandLabelsAction(EditorApp mediator) {
		super(mediator, "Expand Labels");
	}

	@Override
	public final void perform() {
		if ((!this.mainWindow.getUndoManager().hasSelection())) {
			return;
		}
		MoleculeBuilder mb = new MoleculeBuilder();
		// Becomes the new selection: each expanded atom is removed and its fragment's atoms are
		// added.
		ArrayList selectedAtoms = new ArrayList(
			this.mainWindow.getUndoManager().getSelectedAtoms());

		// Number of labels expanded; it names the undo step, and when it is zero nothing is
		// pushed.
		int counter = 0;
		// Last fragment atom from each two-bond expansion; only their molecules get a fresh layout
		// later.
		ArrayList fragmentAtoms = new ArrayList();

		CompoundAction outerEdit = new CompoundAction(this.mainWindow, "");
		ArrayList ignoreAtoms = new ArrayList();

		for (Iterator it = new ArrayList(this.mainWindow.getUndoManager().getSelectedAtoms()).iterator(); it.hasNext();) {
			DrawableAtom atom;
			// An atom without a label fragment is skipped if its label is a plain element symbol,
			// or if it is in a multi-member molecule with a single-token label that is not a known
			// abbreviation.
			if (((atom = (DrawableAtom)it.next()).getFragment() == null) && (
				atom.isPlainLabel() ||
				((atom.getMolecule().getAtoms().size() != 1) &&
				(atom.getTokenList().getPieces().size() <= 1) &&
				(!BondTypes.isKnown(((AtomLabel)atom.getTokenList().getPieces().get(
					0)).getText()))))) {
				continue;
			}
			ArrayList edits = new ArrayList();
			counter++;

			selectedAtoms.remove(atom);
			DrawableMolecule fragment = mb.parseFragment(atom, true);
			selectedAtoms.addAll(fragment.getAtoms());

			ArrayList mols = new ArrayList(1);
			mols.add(fragment);

			edits.add(new AddMoleculesAction(this.mainWindow, mols));

			// A label that is its molecule's only atom has no bonds to rewire, so only that atom's
			// label is hidden.
			if (atom.getMolecule().getAtoms().size() == 1) {
				edits.add(new HideLabelEdit(this.mainWindow, (DrawableAtom)atom.getMolecule().getAtoms().get(
					0)));
			} else {
				// One bond: the neighbour is joined to the fragment atom picked by
				// findPartnerLabel, keeping the bond order.
				if (atom.getBonds().size() == 1) {
					Bond2 border = (Bond2)atom.getBonds().iterator().next();
					edits.add(new HideLabelEdit(this.mainWindow, atom));
					DrawableAtom partner = (DrawableAtom)border.getOtherAtom(atom);
					DrawableAtom joined = findPartnerLabel(fragment, partner, fragment.getAtoms());
					// the ring atom's valence, kept from the fragment's resonance, now counts the new bond
					joined.getProperties().remove("EXPLICIT_COORD_RESONANCE_VAL");
					edits.add(new ConnectBondAction(this.mainWindow, new DrawableBond(
						partner, joined, border.getBondOrder())));
				} else if ((atom.getFragment() == null) &&
					(atom.getBonds().size() == 2) &&
					(
					(((atom.getTokenList().getPieces().size() == 1) &&
					(
					(BondTypes.isKnown(
					((AtomLabel)atom.getTokenList().getPieces().get(0)).getText()))))) ||
					(
					(fragment.getProperties().containsKey(
					"condensed_add_second_connection_to_end"))))) {

					// Two bonds through a known single-token label, or a fragment flagged to
					// connect at its end: the first bond goes to the fragment's first atom, the
					// second to its last.
					Iterator it2;
					DrawableBond bond1 = (DrawableBond)(it2 = atom.getBonds().iterator()).next();
					DrawableBond bond2 = (DrawableBond)it2.next();

					// For an amino-acid code, with neighbour A on bond1 and B on bond2, if only
					// B's side reaches a hydrogen cap the bonds swap, so B joins fragment atom 0
					// and A the last atom.
					if (AminoAcid.byCode.containsKey(atom.getSymbol().toUpperCase())) {
						boolean bool1 = hasPathToHydrogenCap(
							(DrawableAtom)bond1.getOtherAtom(atom), atom);

						boolean bool2 = hasPathToHydrogenCap(
							(DrawableAtom)bond2.getOtherAtom(atom), atom);

						// the bond leading to a hydrogen cap goes to the first fragment atom
						if ((bool2) && (!bool1)) {
							DrawableBond x = bond1;
							bond1 = bond2;
							bond2 = x;
						}
						ignoreAtoms.add((DrawableAtom)fragment.getAtoms().get(1));
					}

					edits.add(new HideLabelEdit(this.mainWindow, atom));
					DrawableAtom secondEl = (DrawableAtom)fragment.getAtoms().get(
						fragment.getAtoms().size() - 1);
					fragmentAtoms.add(secondEl);

					edits.add(new ConnectBondAction(this.mainWindow, new DrawableBond(
						(DrawableAtom)bond1.getOtherAtom(atom),
						(DrawableAtom)fragment.getAtoms().get(0),
						bond1.getBondOrder())));

					edits.add(new ConnectBondAction(this.mainWindow, new DrawableBond(
						(DrawableAtom)bond2.getOtherAtom(atom),
						secondEl, bond2.getBondOrder())));
				} else {
					ArrayList bonds = new ArrayList(atom.getBonds());

					edits.add(new HideLabelEdit(this.mainWindow, atom));
					for ( Iterator it2 = bonds.iterator(); it2.hasNext();) {
						Bond2 b;
						DrawableAtom partner = (DrawableAtom)(b = (Bond2)it2.next()).getOtherAtom(atom);
						edits.add(new ConnectBondAction(this.mainWindow, new DrawableBond(
							partner, findPartnerLabel(fragment, partner,
							fragment.getAtoms()), b.getBondOrder())));
					}
				}

			}

			// Edits run in the order built, so the fragment is added before the bonds that reach
			// into it.
			for ( Iterator it2 = edits.iterator(); it2.hasNext();) {
				Perspective e;
				(e = (Perspective)it2.next()).apply();
			}
			outerEdit.getActions().addAll(edits);
		}

		if (counter > 0) {

			// Deselecting every affected molecule first lets the next loop use the selected flag
			// as a done mark, so a molecule reached through several fragment atoms is laid out
			// once.
			for ( Iterator it = fragmentAtoms.iterator(); it.hasNext();) {
				((DrawableAtom)it.next()).getMolecule().setSelected(false);
			}
			for ( Iterator it = fragmentAtoms.iterator(); it.hasNext();) {
				DrawableAtom atom;

				if (!(atom = (DrawableAtom)it.next()).getMolecule().isSelected()) {
					// Built from the atoms before layout and told to capture coordinates after it,
					// so the undo step covers the layout change.
					ChangeCoordinatesAction coordinateAction = new ChangeCoordinatesAction(
						this.mainWindow, atom.getMolecule().getAtoms());
					atom.getMolecule().setSelected(true);

					atom.getMolecule().update();
					new FlexibleLayoutGenerator().generateCoordinates(atom.getMolecule());


					coordinateAction.captureCoordinates();
					outerEdit.getActions().add(coordinateAction);
				}
			}

			outerEdit.setName("Expanded " + counter + " label" +
				((counter > 1) ? "s" : ""));
			this.mainWindow.getUndoRedoController().pushState(outerEdit, true);
			this.mainWindow.markChanged();
			this.mainWindow.getUndoManager().setSelection(
				selectedAtoms,
				this.mainWindow.getUndoManager().getSelectedObjects());
			this.mainWindow.onUpdate();
		}
	}

	/**
	 * Picks the fragment atom a neighbour should bond to: the fragment's "_*_collapse_connect"
	 * property names a key, and the first label atom whose value under it equals the neighbour's
	 * wins; otherwise labels.get(0) is returned, so labels must be non-empty.
	 */
	private static DrawableAtom findPartnerLabel(DrawableMolecule fragment, DrawableAtom partner,
											ArrayList labels) {
		String key = "";
		if (fragment.getProperties().containsKey("_*_collapse_connect")) {
			key = (String)fragment.getProperties().get("_*_collapse_connect");
		}

		if (partner.getProperties().containsKey(key)) {
			String value = (String)partner.getProperties().get(key);

			for ( Iterator it = labels.iterator(); it.hasNext();) {
				DrawableAtom atom;
				if (((atom = (DrawableAtom)it.next()).getProperties().containsKey(
					key)) &&
					(((String)atom.getProperties().get(key)).equals(value))) {
					return atom;
				}
			}
		}
		return (DrawableAtom)labels.get(0);
	}

	/**
	 * Breadth-first search from atom for a "_*_sequenceCap" equal to hydrogen's symbol, using the
	 * selected flag as the visited mark; exclude is marked first so the walk never crosses the
	 * label atom, and the flags stay changed on return.
	 */
	private static boolean hasPathToHydrogenCap(DrawableAtom atom, DrawableAtom exclude) {
		for ( Iterator it = exclude.getModel().getAtoms().iterator(); it.hasNext();) {
			((DrawableAtom)it.next()).setSelected(false);
		}
		exclude.setSelected(true);

		java.util.LinkedList queue = new java.util.LinkedList();
		queue.offer(atom);

		while (!queue.isEmpty()) {
			DrawableAtom walk = (DrawableAtom)queue.remove();
			walk.setSelected(true);

			if (walk.getProperties().containsKey("_*_sequenceCap")) {
				String obj = (String)walk.getProperties().get(
					"_*_sequenceCap");
				if (obj.equals(Element3.HYDROGEN.getSymbol())) {
					return true;
				}
			}
			DrawableAtom newWalk;

			for ( Iterator it2 = walk.getBonds().iterator(); it2.hasNext();) {
				if (!(newWalk = (DrawableAtom)((Bond2)it2.next()).getOtherAtom(walk)).isSelected()) {
					queue.offer(newWalk);
				}
			}

		}
		return false;
	}

	@Override
	public void customizeItem(JMenuItem item) {
	}

	@Override
	public void customizeItem(JMenuItem item, int index) {
	}

	@Override
	public String getIconName() {
		return null;
	}

	@Override
	public KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
