/*
 * Lays a chain of atoms out as a zigzag, or as a straight line when the chain angle setting is
 * 180, and proposes angles only for end atoms with fewer than four bonds.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Vector2f;

public final class ZigzagLayout extends LayoutBase {
	public ZigzagLayout(ArrayList atoms) {
		super(atoms);
	}

	@Override
	public final void assignAngles() {
		for (int i = 0; i < this.atoms.size(); ++i) {
			if ((i == 0 || i == this.atoms.size() - 1)
					&& ((Atom3) this.atoms.get(i)).getBonds().size() < 4) {
				// The end atom's free bonds go at 2π/3 and 4π/3 from the direction computeAngle
				// gives toward its chain neighbour.
				double baseAngle = GeometryUtil.computeAngle(super.coords[i],
						super.coords[i == 0 ? 1 : this.atoms.size() - 2], 0.0D, false);
				WeightedAngles wa;
				(wa = new WeightedAngles(1.0F, 2)).setAngle(0, baseAngle + 2.0943951023931953D);
				wa.setAngle(1, baseAngle + 4.1887902047863905D);
				((ArrayList) super.candidates.get(i)).add(wa);
			}
		}

	}

	@Override
	protected final void placeAtoms() {
		Vector2f delta = new Vector2f((float) Math.sqrt(3.0D) * Preferences.bondsLength.value / 2.0F,
				Preferences.bondsLength.value / 2.0F);

		for (int i = 1; i < super.atoms.size(); ++i) {
			if (Preferences.cleanChainAngle.value == 180) {
				super.coords[i].x = (float) i * Preferences.bondsLength.value;
			} else {
				Point2f before;
				super.coords[i].add(before = super.coords[i - 1]);
				super.coords[i].add(delta);
				// Each step is one bond length at ±30° from x; an atom with four bonds keeps the
				// sign, so the next step continues in the same direction.
				if (((Atom3) super.atoms.get(i)).getBonds().size() != 4) {
					delta.y = -delta.y;
				}
			}
		}

	}
}
