package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;

public final class ResidueSequenceMode extends AbstractEditMode {

	public ResidueSequenceMode(final EditorApp context) {
		super(context);
	}

	// ---------------------------------------------------------------------------------------------	

	@Override
	protected void onCancel() {
		context.getCursors().useLabelCursor();
	}

	@Override
	protected void onFinish() {
		clearHoverState();
		if (context.getDocument().getEditState().primary != null) {
			context.getDocument().getEditState().primary.setHighlighted(false);
			context.getDocument().getEditState().setPrimary(null);
			context.onUpdate();
		}
	}

	@Override
	protected void onDeactivate() {
	}

	@Override
	protected void onMouseEntered(final MouseEvent e) {
		// NOTE: no-op
	}

	@Override
	protected void onMouseReleased(final MouseEvent e) {
		// if a start point is set, treat this like a mouse press action.
		if (context.getDocument().getEditState().startPoint != null) {
			// Releasing while a start point is set behaves like a press at the release
			// point.
			onMousePressed(e);
		}
	}

	@Override
	protected void onKeyPressed(final KeyEvent e) {
		if (context.getDocument().getEditState().primary != null) {
			if (e.getModifiersEx() == 0) {
				// Letter keys without modifiers are only flagged here while a primary atom exists;
				// the residue is appended on release.
				if (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z) {
					this.ignoreNextKey = true;
				}
			}
		}
	}

	@Override
	protected void onKeyReleased(final KeyEvent e) {
		// A primary atom that is no longer in the document selection loses its mark before any
		// hotkey is handled.
		if (context.getDocument().getEditState().primary != null &&
			!context.getUndoManager().getSelectedAtoms().contains(context.getDocument().getEditState().primary)) {
			// reset the primary atom
			context.getDocument().getEditState().primary.setHighlighted(false);
			context.getDocument().getEditState().setPrimary(null);
		}

		// Enter and space never append, even with a primary atom set.
		if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
			// enter and space are not residue hotkeys
		} else if (context.getDocument().getEditState().primary != null) {
			if (e.getModifiersEx() == 0) {
				if (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z) {
					this.ignoreNextKey = true;
					switch (e.getKeyCode()) {
						case KeyEvent.VK_A:
							appendResidue("Ala");
							break;
						case KeyEvent.VK_R:
							appendResidue("Arg");
							break;
						case KeyEvent.VK_N:
							appendResidue("Asn");
							break;
						case KeyEvent.VK_D:
							appendResidue("Asp");
							break;
						case KeyEvent.VK_C:
							appendResidue("Cys");
							break;
						case KeyEvent.VK_Q:
							appendResidue("Gln");
							break;
						case KeyEvent.VK_E:
							appendResidue("Glu");
							break;
						case KeyEvent.VK_G:
							appendResidue("Gly");
							break;
						case KeyEvent.VK_H:
							appendResidue("His");
							break;
						case KeyEvent.VK_I:
							appendResidue("Ile");
							break;
						case KeyEvent.VK_L:
							appendResidue("Leu");
							break;
						case KeyEvent.VK_K:
							appendResidue("Lys");
							break;
						case KeyEvent.VK_M:
							appendResidue("Met");
							break;
						case KeyEvent.VK_F:
							appendResidue("Phe");
							break;
						case KeyEvent.VK_P:
							appendResidue("Pro");
							break;
						case KeyEvent.VK_S:
							appendResidue("Ser");
							break;
						case KeyEvent.VK_T:
							appendResidue("Thr");
							break;
						case KeyEvent.VK_W:
							appendResidue("Trp");
							break;
						case KeyEvent.VK_Y:
							appendResidue("Tyr");
							break;
						case KeyEvent.VK_V:
							appendResidue("Val");
							break;
						// Letters with no mapping (B, J, O, U, X, Z) come here and only show a
						// warning.
						default:
							MessageDialog d = new MessageDialog(MessageType.WARNING,
															   new DialogMessage("Unknown Residue Code",
																				 "The '" + e.getKeyChar() + "' hotkey is not defined to any residue."),
															   context.getWindows().getFrame(),
															   null);
							d.show();
					}
				}
			}
		}
	}

	/**
	 * Appends a residue with the given residue label to the growing sequence.
	 */
	private void appendResidue(final String residueLabel) {
		// first, find the attachment point and de-select the sequence
		DrawableAtom attachAtom = null;
		// Every atom of the primary's molecule is deselected. The attachment atom is the last
		// single-bonded "OH" in iteration order, so with several such atoms the last one wins.
		for (DrawableAtom a : (ArrayList<DrawableAtom>) ((DrawableAtom) context.getDocument().getEditState().primary).getMolecule().getAtoms()) {
			if (a.getBonds().size() == 1 && a.getSymbol().equals("OH")) {
				attachAtom = a;
			}
			a.setSelected(false);
		}

		// check if we're using the wrong hotkey
		if (attachAtom == null) {
			// The deselection above has already happened when this warning returns.
			MessageDialog d = new MessageDialog(MessageType.WARNING,
											   new DialogMessage("Sequence Extension Error",
																 "The atom you are appending does not appear to be part of a residue sequence."),
											   context.getWindows().getFrame(),
											   null);
			d.show();
			return;
		}

		// move the attachment marker from the terminal atom to its neighbour
		if (attachAtom.isHighlighted()) {
			// The hashed marker moves off the terminal to its only bonded neighbour, which becomes
			// the primary atom.
			attachAtom.setHighlighted(false);

			DrawableAtom neighbourAtom = (DrawableAtom) ((Bond2) attachAtom.getBonds().iterator().next()).getOtherAtom(attachAtom);
			context.getDocument().getEditState().setPrimary(neighbourAtom);

			neighbourAtom.setHighlighted(true);
		}

		// set residue coordinates

		// new atom's position is two bond lengths to the right of the attachment atom
		float newX = attachAtom.getPosition().x + Preferences.bondsLength.value * 2.0f;
		// With a bond length of 20, the new terminal goes 40 right. If that lands within 0.01 of
		// the previous atom, it is moved to 40 left instead.
		float newY = attachAtom.getPosition().y;

		// create a new hydroxyl terminal
		DrawableAtom hydroxylTerminal = new DrawableAtom("OH", newX, newY);

		// check whether we would overlap the previous atom
		if (hydroxylTerminal.getPosition2D().distance(((Bond2) attachAtom.getBonds().iterator().next()).getOtherAtom(attachAtom).getPosition2D()) < 0.01) {
			// if we are, place the new atom on the other side
			hydroxylTerminal.getPosition().x -= Preferences.bondsLength.value * 4.0f;
		}

		// if we were pushed off the page, we need to reset the atom
		if ((hydroxylTerminal.getPosition().x < Preferences.marginLeft.value) ||
			(hydroxylTerminal.getPosition().x > Preferences.pageWidth.value - Preferences.marginRight.value)) {

			// Only a right-margin overflow can choose the left side. A left-margin overflow always
			// places the atom two bond lengths below.
			boolean deconstructMode = false;
			if (hydroxylTerminal.getPosition().x > Preferences.pageWidth.value - Preferences.marginRight.value) {
				// find the angle of the last bond
				double targetAngle = GeometryUtil.angle(((Bond2) attachAtom.getBonds().iterator().next()).getOtherAtom(attachAtom).getPosition2D(),
													attachAtom.getPosition2D(),
													0,
													false);

				// find the angle of our proposed next bond
				double currentAngle = GeometryUtil.angle(attachAtom.getPosition2D(),
													 hydroxylTerminal.getPosition2D(),
													 0,
													 false);

				// Left placement needs the last bond's angle to exceed the proposed bond's angle
				// by more than 1.0.
				if (targetAngle - currentAngle > 1.0) {
					deconstructMode = true;
				}
			}

			if (deconstructMode) {
				// place "to the left"
				hydroxylTerminal.getPosition().x -= Preferences.bondsLength.value * 4.0f;
			} else {
				// place "below"
				hydroxylTerminal.getPosition().set(attachAtom.getPosition().x,
												   attachAtom.getPosition().y + Preferences.bondsLength.value * 2.0f,
												   0);
			}
		}

		// select the hydroxyl terminal we are creating
		hydroxylTerminal.setSelected(true);

		// create the new residue
		AddBondEdit bondEdit = new AddBondEdit(context,
											   new DrawableBond(attachAtom,
																hydroxylTerminal));
		// The bond is applied now and also added to the compound, so undoing the compound removes
		// it.
		bondEdit.apply();

		// create our compound edit
		CompoundAction compoundEdit = new CompoundAction(context,
														 "Extended residue sequence with '" + residueLabel + "'");
		compoundEdit.getActions().add(bondEdit);

		// now shift the symbols along the sequence with a breadth first traversal
		LinkedQueue traversal = new LinkedQueue();
		// The walk starts at the attachment atom. The new terminal is already selected, so it is
		// never picked as a replacement.
		traversal.offer((DrawableAtom) ((Bond2) hydroxylTerminal.getBonds().iterator().next()).getOtherAtom(hydroxylTerminal));

		DrawableAtom current;
		DrawableAtom replacement;
		ChangeAtomAction atomEdit;
		while (!traversal.isEmpty()) {
			current = (DrawableAtom) traversal.remove();

			// find the next replacement symbol
			replacement = null;
			// Selected atoms are skipped as replacements. With several unselected neighbours, the
			// last in set order wins.
			for (Bond2 b : (HashSet<Bond2>) current.getBonds()) {
				if (!b.getOtherAtom(current).isSelected()) {
					replacement = (DrawableAtom) b.getOtherAtom(current);
				}
			}

			// stop when the walk has no unselected neighbour left to take a symbol from
			if (replacement == null) {
				break;
			}

			// apply to the current atom
			atomEdit = new ChangeAtomAction(context, current);

			// Symbols shift one step along the chain until a neighbour has hydrogen attached; the
			// atom before it takes the residue label and becomes primary.
			if (replacement.isHighlighted()) {
				// unhash the implicit-hydrogen terminal
				replacement.setHighlighted(false);

				// set the symbol to the residue label
				current.setSymbol(residueLabel);

				// hash ourselves to show the next attachment point
				current.setHighlighted(true);

				// auto-select ourselves to continue appending residues
				context.getDocument().getEditState().setPrimary(current);

			} else { // replacement is not hydrogen attached

				// simple replacement
				current.setSymbol(replacement.getSymbol());
				// Marking the atom selected keeps later steps from walking back to it.
				current.setSelected(true);

				// add the next atom to the traversal queue
				traversal.offer(replacement);
			}

			atomEdit.recordResult();
			compoundEdit.getActions().add(atomEdit);
		}

		// add the new residue to the history
		context.getUndoRedoController().pushState(compoundEdit, true);

		// mark the application state as changed
		context.markChanged();

		// repaint the canvas
		context.onUpdate();
	}

	@Override
	protected void onMouseMoved(final MouseEvent e) {
		// find the nearest atom
		context.getDocument().getEditState().setSecondary(null);

		float x = snapToGrid(e.getX());
		float y = snapToGrid(e.getY());

		DrawableAtom nearestAtom = null;
		double nearestDistance = Double.POSITIVE_INFINITY;
		// Only selected atoms can be hovered. All of them are unhovered first, and on equal
		// distance the earlier one is kept.
		for (int i = 0; i < context.getUndoManager().getSelectedAtoms().size(); i++) {
			DrawableAtom atom = (DrawableAtom) context.getUndoManager().getSelectedAtoms().get(i);
			atom.setHovered(false);
			double distance = Point2D.distance(x, y, atom.getPosition().x, atom.getPosition().y);
			if (nearestDistance > distance) {
				nearestDistance = distance;
				nearestAtom = atom;
			}
		}

		// make sure this atom is within a safe click distance,
		// but also not the primary atom!
		if (nearestAtom != null &&
			nearestDistance < Preferences.drawingHoverDistance.value &&
			nearestAtom != context.getDocument().getEditState().primary) {
			// The primary atom is never offered as the secondary, so clicking it again changes
			// nothing.
			nearestAtom.setHovered(true);
			context.getDocument().getEditState().setSecondary(nearestAtom);
		}
		context.onUpdate();
	}

	@Override
	protected void onMousePressed(final MouseEvent e) {
		// A hovered secondary becomes the new primary, and the old primary loses its mark.
		if (context.getDocument().getEditState().secondary != null) {
			DrawableAtom atom = (DrawableAtom) context.getDocument().getEditState().secondary;
			atom.setHovered(false);

			if (context.getDocument().getEditState().primary != null) {
				context.getDocument().getEditState().primary.setHighlighted(false);
			}

			// select the next atom
			context.getDocument().getEditState().setPrimary(atom);

			// remove hovering state from the atom
			context.getDocument().getEditState().setSecondary(null);

			// mark as the attachment point
			atom.setHighlighted(true);
		} else if (context.getDocument().getEditState().primary == null) {
			// create a new residue sequence

			// create a new molecule
			DrawableMolecule residueMolecule = new DrawableMolecule(true);

			// add two seed atoms
			int atomCount = 2; // seed hydrogen + hydroxyl terminal
			DrawableAtom prevAtom = null;
			for (int i = 0; i < atomCount; i++) {
				// create the atom
				DrawableAtom atom = new DrawableAtom();

				// append to our molecule
				residueMolecule.getAtoms().add(atom);

				// check if we need a link
				if (prevAtom != null) {
					residueMolecule.getBonds().add(new DrawableBond(prevAtom, atom));
				}

				// remember for later linking
				prevAtom = atom;
			}

			// set their initial coordinates and symbols
			float x = snapToGrid(e.getX());
			float y = snapToGrid(e.getY());

			// A new two-atom molecule is built: a hydrogen seed at the click and an "OH" terminal
			// two bond lengths to its right.
			DrawableAtom seedAtom = (DrawableAtom) residueMolecule.getAtoms().get(0);
			DrawableAtom terminalAtom = (DrawableAtom) residueMolecule.getAtoms().get(1);

			seedAtom.getPosition().set(x, y, 0);
			seedAtom.setSymbol(Element3.HYDROGEN.getSymbol());
			seedAtom.getProperties().put("_*_sequenceCap", Element3.HYDROGEN.getSymbol()); // marks the seed atom

			terminalAtom.getPosition().set(x + Preferences.bondsLength.value * 2, y, 0);
			terminalAtom.setSymbol("OH");

			// make a molecule collection with our one molecule
			ArrayList<DrawableMolecule> moleculeCollection = new ArrayList<DrawableMolecule>(1);
			moleculeCollection.add(residueMolecule);

			// then add the new molecule collection to the document
			AddMoleculesAction edit = new AddMoleculesAction(context, moleculeCollection);
			edit.setName("Started residue sequence with water");
			edit.apply();

			// mark the seed atom
			seedAtom.setHighlighted(true);
			// The seed hydrogen is primary, so the first residue key appends at the terminal end
			// of its molecule.
			context.getDocument().getEditState().setPrimary((DrawableAtom) residueMolecule.getAtoms().get(0));

			// log our action
			context.getUndoRedoController().pushState(edit, true);

			context.markChanged();
		}

		// request a repaint
		context.onUpdate();
	}

	@Override
	protected void onMouseDragged(final MouseEvent e) {
	}

	@Override
	protected void paintTool(final Graphics2D g) {
	}

}
