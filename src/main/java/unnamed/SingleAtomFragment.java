package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Layout of one atom left over by the fragment decomposer: the atom sits at the origin and its
 * bonds get one evenly spread set of directions (120 degrees apart for two or three bonds).
 */
public final class SingleAtomFragment extends LayoutBase {

	public SingleAtomFragment(DrawableAtom atom) {
		super(new ArrayList(Collections.singletonList(atom)));
	}

	@Override
	protected final void placeAtoms() {
	}

	@Override
	protected final void assignAngles() {
		int count = ((Atom3) super.atoms.get(0)).getBonds().size();
		if (count == 0) {
			return;
		}
		double step = count <= 3 ? 2.0D * Math.PI / 3.0D : 2.0D * Math.PI / count;
		WeightedAngles angles = new WeightedAngles(1.0F, count);
		for (int i = 0; i < count; ++i) {
			angles.setAngle(i, i * step);
		}
		((ArrayList) super.candidates.get(0)).add(angles);
	}
}
