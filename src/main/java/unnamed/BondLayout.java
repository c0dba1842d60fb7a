/*
 * Lays out the two atoms of one bond and proposes angles for the other bonds at each end. The
 * begin atom sits at the origin and the end atom one bond length along x, so candidate list 0
 * belongs to the begin atom and list 1 to the end atom. assignAngles uses one of three schemes:
 * angles tied to specific neighbours when setCyclic(true) came first, paired weighted alternatives
 * when both ends have exactly two bonds, or fixed spreads otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BondLayout extends LayoutBase {
	private final Bond2 bond;
	/**
	 * Read only by assignAngles, so it must be set before computeLayout.
	 */
	private boolean cyclic;

	public BondLayout(DrawableBond bond) {
		super(endpoints(bond));
		this.bond = bond;
	}

	private static ArrayList endpoints(DrawableBond bond) {
		ArrayList atoms;
		(atoms = new ArrayList(2)).add(bond.getBeginAtom());
		atoms.add(bond.getEndAtom());
		return atoms;
	}

	@Override
	public final void assignAngles() {
		WeightedAngles wb;
		if (this.cyclic) {
			StereoCenterBuilder stereoBuilder = new StereoCenterBuilder(this.bond);
			Atom3 neighbor = null;
			Atom3 other1 = null;
			Atom3 other2 = null;
			Atom3 front1 = null;
			Iterator front = this.bond.getAtom1().getBonds().iterator();

			Atom3 other;
			// collect up to two neighbours on each side of the bond
			while (front.hasNext()) {
				Bond2 neighborBond;
				if ((neighborBond = (Bond2) front.next()) != this.bond) {
					other = neighborBond.getOtherAtom(this.bond.getAtom1());
					if (neighbor == null) {
						neighbor = other;
					} else {
						other1 = other;
					}
				}
			}

			front = this.bond.getAtom2().getBonds().iterator();

			while (front.hasNext()) {
				Bond2 neighborBond;
				if ((neighborBond = (Bond2) front.next()) != this.bond) {
					other = neighborBond.getOtherAtom(this.bond.getAtom2());
					if (other2 == null) {
						other2 = other;
					} else {
						front1 = other;
					}
				}
			}

			// The relation between the first neighbour found on each side decides which of the end
			// atom's two angles goes to other2; on the begin side neighbor gets 2π/3 (120°) and
			// other1 4π/3, each wrapped in a ShapeUtil as the condition pickAngle tests.
			DoubleBondRelation bondType = stereoBuilder.getDoubleBondRelation(neighbor, other2);
			(wb = new WeightedAngles(1.0F, other1 == null ? 1 : 2)).setAngleWithCondition(0, 2.0943951023931953D,
					new ShapeUtil(neighbor));
			if (other1 != null) {
				wb.setAngleWithCondition(1, 4.1887902047863905D, new ShapeUtil(other1));
			}

			((ArrayList) super.candidates.get(0)).add(wb);
			(wb = new WeightedAngles(1.0F, front1 == null ? 1 : 2))
					.setAngleWithCondition(0, (double) (bondType == DoubleBondRelation.TRANS ? 1 : 2) * 2.0943951023931953D + Math.PI,
							new ShapeUtil(other2));
			// End-side angles carry +π because that atom's bond points back along -x: TRANS gives
			// other2 2π/3+π = 5π/3 and front1 4π/3+π = 7π/3 (≡ π/3); any other relation swaps
			// them.
			if (front1 != null) {
				wb.setAngleWithCondition(1, (double) (bondType == DoubleBondRelation.TRANS ? 2 : 1) * 2.0943951023931953D + Math.PI,
						new ShapeUtil(front1));
			}

			((ArrayList) super.candidates.get(1)).add(wb);
		} else if (((Atom3) super.atoms.get(0)).getBonds().size() == 2
				&& ((Atom3) super.atoms.get(1)).getBonds().size() == 2) {
			// sample draws one index for both lists, so the pair (2π/3, 5π/3) at weight 1 competes
			// with (4π/3, π/3) at weight 0.1 and wins about 10 times in 11.
			super.sampleWeighted = true;
			(wb = new WeightedAngles(1.0F, 1)).setAngle(0, 2.0943951023931953D);
			((ArrayList) super.candidates.get(0)).add(wb);
			(wb = new WeightedAngles(0.1F, 1)).setAngle(0, 4.1887902047863905D);
			((ArrayList) super.candidates.get(0)).add(wb);
			(wb = new WeightedAngles(1.0F, 1)).setAngle(0, 5.235987755982988D);
			((ArrayList) super.candidates.get(1)).add(wb);
			(wb = new WeightedAngles(0.1F, 1)).setAngle(0, 1.0471975511965976D);
			((ArrayList) super.candidates.get(1)).add(wb);
		} else {
			for (int index = 0; index < super.atoms.size(); ++index) {
				int neighborCount;
				// The end atom's bond points along -x from it, so its angles are turned by π.
				double offset = index == 1 ? Math.PI : 0.0D;
				// neighborCount leaves out this bond; a single neighbour gets two equal-weight
				// one-angle candidates, 2π/3 or 4π/3 plus offset.
				if ((neighborCount = ((Atom3) super.atoms.get(index)).getBonds().size() - 1) == 1) {
					(wb = new WeightedAngles(1.0F, 1)).setAngle(0, offset + 2.0943951023931953D);
					((ArrayList) super.candidates.get(index)).add(wb);
					(wb = new WeightedAngles(1.0F, 1)).setAngle(0, offset + 4.1887902047863905D);
					((ArrayList) super.candidates.get(index)).add(wb);
				} else {
					wb = new WeightedAngles(1.0F, neighborCount);
					// Spreads neighbours evenly and skips the offset angle where this bond lies:
					// three neighbours give step π/2 and angles π/2, π, 3π/2; zero neighbours give
					// an empty set.
					double step = 6.283185307179586D / (double) (neighborCount + 1);

					for (int i = 0; i < neighborCount; ++i) {
						wb.setAngle(i, (double) (i + 1) * step + offset);
					}

					((ArrayList) super.candidates.get(index)).add(wb);
				}
			}
		}

	}

	@Override
	protected final void placeAtoms() {
		// coords[0] keeps its default origin, so the bond runs along +x with the configured
		// length.
		super.coords[1].x = Preferences.bondsLength.value;
	}

	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}
}
