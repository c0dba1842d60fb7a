/*
 * Takes each atom's existing x and y, dropping z, and proposes no angles, so sample records null
 * for every atom.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public final class CoordinateLayout extends LayoutBase {
	public CoordinateLayout(ArrayList atoms) {
		super(atoms);
	}

	@Override
	public final void assignAngles() {
	}

	@Override
	protected final void placeAtoms() {
		for (int i = 0; i < super.atoms.size(); ++i) {
			Point3f position;
			super.coords[i].set((position = ((Atom3) super.atoms.get(i)).getCoordinates()).x, position.y);
		}

	}
}
