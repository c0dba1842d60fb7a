package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point3f;

/**
 * Base class for molecule rings.
 */
public abstract class Ring extends ChemEntity {

	protected final ArrayList atoms = new ArrayList();

	/**
	 * A HashSet keeps no bond order; only the atoms list holds the ring order.
	 */
	protected final HashSet bonds = new HashSet();

	protected final Point3f center = new Point3f();

	/**
	 * Smallest distance from the center to the bonds or atoms.
	 */
	protected float radius;

	protected int colorIndex = StereoType.DEFAULT_COLOR_INDEX;

	public Ring(final Collection atoms, final Collection bonds) {
		this();
		this.atoms.addAll(atoms);
		this.bonds.addAll(bonds);
	}

	public Ring() {

	}

	/**
	 * Initialize the ring atoms from a list of ordered bonds.
	 */
	protected final void buildRing(final ArrayList bonds) {

		// Selection flags mark atoms already placed, so they are cleared on every ring atom first.
		for(Iterator iter=bonds.iterator(); iter.hasNext(); ) {
			final Bond2 bond = (Bond2)iter.next();
			bond.getAtom1().setSelected(false);
			bond.getAtom2().setSelected(false);
		}

		// Sort atoms in ring
		Atom3 previousAtom;
		final Atom3 firstAtom = ((Bond2)bonds.get(0)).getAtom1();
		final Atom3 secondAtom = ((Bond2)bonds.get(0)).getAtom2();
		// Second bond allows to discriminate
		if(((Bond2)bonds.get(1)).isConnectedTo(firstAtom)) {
			// If the second bond shares firstAtom, that atom goes in the middle. Example: bonds
			// A-B and A-C give the order B, A, C.
			atoms.add(secondAtom);
			atoms.add(firstAtom);
			previousAtom = ((Bond2)bonds.get(1)).getOtherAtom(firstAtom);
		}
		else {
			atoms.add(firstAtom);
			atoms.add(secondAtom);
			previousAtom = ((Bond2)bonds.get(1)).getOtherAtom(secondAtom);
		}
		atoms.add(previousAtom);
		firstAtom.setSelected(true);
		secondAtom.setSelected(true);
		previousAtom.setSelected(true);
		Atom3 currentAtom;
		// Each later bond must touch previousAtom. The closing bond leads back to a selected atom
		// and adds nothing.
		for(int i=2; i<bonds.size(); i++) {
			final Bond2 currentBond = (Bond2)bonds.get(i);
			currentAtom = currentBond.getOtherAtom(previousAtom);
			if(!currentAtom.isSelected()) {
				currentAtom.setSelected(true);
				atoms.add(currentAtom);
			}
			previousAtom = currentAtom;
		}
	}

	@Override
	public String getDescription() {
		return "Ring";
	}

	/**
	 * Get all atoms of the ring.
	 */
	public final ArrayList getAtoms() {
		return atoms;
	}

	/**
	 * Get all bonds of the ring.
	 */
	public final HashSet getBonds() {
		return bonds;
	}

	/**
	 * Get the index into the list of ring colors.
	 */
	public final int getColorIndex() {
		return colorIndex;
	}

	public final void setColorIndex(final int index) {
		this.colorIndex = index;
	}

	@Override
	public Point3f getPosition() {
		return center;
	}

	public final void updateGeometry() {

		center.set(GeometryUtil.centerOf(atoms));
		// With no bonds or atoms, the radius stays Float.MAX_VALUE.
		radius = Float.MAX_VALUE;

		if(this instanceof RenderableRing) {
			for(Iterator iter=bonds.iterator(); iter.hasNext(); ) {
				final Bond2 bond = (Bond2)iter.next();
				radius = Math.min(radius, center.distance(bond.getPosition()));
			}
		} else {
			for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
				final Atom3 atom = (Atom3)iter.next();
				// Only x and y are used here, so z offsets don't shrink the radius.
				radius = (float)Math.min(radius, GeometryUtil.distance(center.x, center.y, atom.getCoordinates().x, atom.getCoordinates().y));
			}
		}
	}

	/**
	 * Whether all the bonds of the ring have been assigned BondType.RESONANCE
	 */
	public final boolean hasOnlyResonanceBonds() {
		// An empty ring returns true.
		for(Iterator iter=bonds.iterator(); iter.hasNext(); ) {
			final Bond2 aBond = (Bond2)iter.next();
			if(aBond.getBondOrder() != BondType.RESONANCE ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether the ring is drawn with a circle at its center.
	 */
	public final boolean hasCircle() {
		return ((hasOnlyResonanceBonds() && SettingsRegistry.useCirclesForAromatics.value == 1) || SettingsRegistry.useCirclesForAromatics.value == 2) && colorIndex == StereoType.DEFAULT;
	}

	protected final Color getColor() {
		// Chosen by atom count modulo 9. Example: 6 atoms give BLUE and 10 give MAGENTA.
		switch(atoms.size() % 9) {
		case 0: return Color.CYAN;
		case 1: return Color.MAGENTA;
		case 2: return Color.GRAY;
		case 3: return Color.ORANGE;
		case 4: return Color.RED;
		case 5: return Color.GREEN;
		case 6: return Color.BLUE;
		case 7: return Color.PINK;
		case 8: return Color.YELLOW;
		default:
			return Color.BLACK;
		}
	}
}
