/*
 * Copies each ring of the chosen ring set out of every molecule as a separate ring molecule,
 * pushed away from its source, and draws an Arc from each copy back to the ring. The copies and
 * arcs are added and applied as one compound undo step, only when at least one ring was found.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

public final class ExplodeRingAction extends MenuAction {
	private final RingSetType ringSet;

	public ExplodeRingAction(EditorApp mediator, RingSetType ringSet) {
		super(mediator, "Explode " + ringSet.getLabel());
		this.ringSet = ringSet;
	}

	@Override
	public final void perform() {
		final ArrayList<DrawableMolecule> mols = new ArrayList<DrawableMolecule>();
		ArrayList<Arc> labelsToAdd = new ArrayList<Arc>();

		for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) this.mainWindow.getUndoManager().getMolecules()) {
			ArrayList<Ring> rings = this.ringSet.findRings(molecule);

			final Point2f center = molecule.getCenter(false);
			Rectangle2D bounds = molecule.getBounds();
			// Push distance: the molecule's larger bounding-box side.
			float size = (float) Math.max(bounds.getWidth(), bounds.getHeight());

			for (Ring ring : rings) {
				DrawableMolecule ringMol = StructureEditor.createRing(ring.getAtoms().size());

				Iterator iter = ring.getAtoms().iterator();
				// Copies source coordinates in ring order; the new ring has the same atom count,
				// so the two lists stay in step.
				for (Atom3 ringAtom : (ArrayList<Atom3>) ringMol.getAtoms()) {
					ringAtom.getCoordinates().set(((Atom3)iter.next()).getCoordinates());
				}

				// The copy moves size units along the angle computeAngle gives for the molecule
				// center and the copy's center, with y taken against the sine; for size 10, angle
				// 0 shifts by (10, 0) and angle π/2 by about (0, -10).
				double angle = GeometryUtil.computeAngle(center, ringMol.getCenter(false), 0, false);
				float x = (float) Math.cos(angle) * size;
				float y = - (float) Math.sin(angle) * size;
				for (Atom3 ringAtom : (ArrayList<Atom3>) ringMol.getAtoms()) {
					ringAtom.getCoordinates().x += x;
					ringAtom.getCoordinates().y += y;
				}
				mols.add(ringMol);

				ring.updateGeometry();
				labelsToAdd.add(new Arc(ringMol.getCenter(false),
												GeometryUtil.toPoint2f(ring.getPosition())));
			}
		}

		if (!mols.isEmpty()) {
			CompoundAction compoundAction = new CompoundAction(this.mainWindow,
																"Exploded " + mols.size() + " rings");
			AddMoleculesAction molAction = new AddMoleculesAction(this.mainWindow, mols);
			AddLabelsAction labelAction = new AddLabelsAction(this.mainWindow, labelsToAdd);

			compoundAction.getActions().add(molAction);
			compoundAction.getActions().add(labelAction);
			compoundAction.apply();

			this.mainWindow.getUndoRedoController().pushState(compoundAction, true);
			this.mainWindow.markChanged();
			this.mainWindow.onUpdate();
		}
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
