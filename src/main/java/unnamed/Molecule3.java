package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

/**
 * Base for molecules holding atom, bond and ring lists. layout() perceives aromaticity and
 * resonance, and the copy methods rebuild the structure with other atom and bond classes.
 */
public abstract class Molecule3 extends ChemEntity {

	protected final ArrayList atoms = new AtomList(this);

	protected final ArrayList bonds = new BondList(this);

	/**
	 * Makes this molecule the model of each of its atoms, for atoms that really moved in: the list
	 * leaves an atom that another molecule holds with that one, as a wrapper must.
	 */
	public final void ownAtoms() {
		for (Object atom : atoms) ((Atom3) atom).setModel(this);
	}

	private final RingFinderBase layouter = new PlotkinRingFinder();

	protected final ArrayList rings = new ArrayList();

	final Molecule3 self = this;

	final boolean explicit;

	/**
	 * Set by requestLayout and cleared by layout once the ring finder has run. While locked, it is
	 * left set and the ring finder is skipped.
	 */
	boolean needsLayout;

	private boolean locked;

	/**
	 * Set on the copy made inside layout, so that the copy's own layout skips the resonance step
	 * instead of copying again. copyFrom carries it to further copies.
	 */
	private boolean processed;

	boolean enabled = true;

	public Molecule3() {
		this(false);
	}

	public Molecule3(final boolean explicit) {
		this.explicit = explicit;
	}

	/**
	 * Initialize with the given atoms and bonds.
	 */
	public Molecule3(final ArrayList atoms, final ArrayList bonds, final boolean explicit) {
		this(explicit);
		this.atoms.addAll(atoms);
		this.bonds.addAll(bonds);
	}

	/**
	 * Initialize with the given atoms and bonds.
	 */
	public Molecule3(final ArrayList atoms, final ArrayList bonds) {
		this(atoms, bonds, false);
	}

	/**
	 * Center of the bounding box of all atoms.
	 */
	@Override
	public Point3f getPosition() {
		// Both corners start at opposite infinities, so the first atom sets them. With no atoms,
		// each center coordinate is infinity plus negative infinity, which is NaN. Example: atoms
		// at x=0 and x=4 give a center x of 2.
		final Point3f min = new Point3f(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
		final Point3f max = new Point3f(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
			final Atom3 atom = (Atom3)iter.next();
			min.x = Math.min(atom.getCoordinates().x, min.x);
			min.y = Math.min(atom.getCoordinates().y, min.y);
			min.z = Math.min(atom.getCoordinates().z, min.z);
			max.x = Math.max(atom.getCoordinates().x, max.x);
			max.y = Math.max(atom.getCoordinates().y, max.y);
			max.z = Math.max(atom.getCoordinates().z, max.z);
		}
		return new Point3f((max.x + min.x) / 2, (max.y + min.y) / 2, (max.z + min.z) / 2);
	}

	/**
	 * Move all atoms to match the given anchor point.
	 */
	public final void centerAt(final Point3f anchor) {
		// The offset is taken from the bounding-box center. Example: center (2,0,0) and anchor
		// (5,1,0) shift every atom by (3,1,0).
		final Point3f position = getPosition();
		final float dx = anchor.x - position.x;
		final float dy = anchor.y - position.y;
		final float dz = anchor.z - position.z;
		for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
			final Atom3 atom = (Atom3)iter.next();
			final Point3f point = atom.getCoordinates();
			point.x += dx;
			point.y += dy;
			point.z += dz;
		}
	}

	@Override
	public ChemEntity copy() {
		return copyMolecule();
	}

	@Override
	public String getDescription() {
		return "Molecule";
	}

	/**
	 * Whether the molecule doesn't contain any atoms yet.
	 */
	public final boolean hasNoAtoms() {
		return atoms.isEmpty();
	}

	public boolean isEmpty() {
		return atoms.isEmpty();
	}

	/**
	 * Get all atoms of the molecule.
	 */
	public final ArrayList getAtoms() {
		return atoms;
	}

	/**
	 * Get all bonds of the molecule.
	 */
	public final ArrayList getBonds() {
		return bonds;
	}

	/**
	 * Get all rings in the molecule.
	 */
	public final ArrayList getRings() {
		return rings;
	}

	public final boolean addBond(final Object o) {
		if(o instanceof Bond2) {
			return bonds.add((Bond2)o);
		}
		return false;
	}

	public final boolean addAtom(final Object o) {
		if(o instanceof Atom3) {
			return atoms.add((Atom3)o);
		}
		return false;
	}

	public final boolean addRing(final Object o) {
		if(o instanceof Ring) {
			return rings.add((Ring)o);
		}
		return false;
	}

	/**
	 * Walks the bonds from the first atom, marking reached atoms as selected.
	 * @return True if some atom can't be reached from the first atom; false for
	 * a molecule without atoms.
	 */
	public final boolean isDisconnected() {

		// A molecule without atoms reports false, the same as a fully connected one.
		if(atoms.isEmpty()) {
			return false;
		}

		// Selection flags double as the visited marks of the walk, so they are cleared first. Any
		// earlier selection is lost.
		for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
			final Atom3 atom = (Atom3)iter.next();
			atom.setSelected(false);
		}

		final Atom3 startAtom = (Atom3)atoms.get(0);
		// Breadth-first walk. Marking an atom when it is queued, rather than when it is removed,
		// keeps ring atoms from being queued twice.
		final LinkedQueue atomStack = new LinkedQueue();
		atomStack.offer(startAtom);
		startAtom.setSelected(true);

		while(!atomStack.isEmpty()) {
			final Atom3 currentAtom = (Atom3)atomStack.remove();
			for(Iterator iter=currentAtom.getBonds().iterator(); iter.hasNext(); ) {
				final Bond2 bond = (Bond2)iter.next();
				final Atom3 otherAtom = bond.getOtherAtom(currentAtom);
				if(!otherAtom.isSelected()) {
					atomStack.offer(otherAtom);
					otherAtom.setSelected(true);
				}
			}
		}

		// Any atom left unselected lies in a separate fragment.
		for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
			final Atom3 atom = (Atom3)iter.next();
			if(!atom.isSelected()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Whether the atoms have come apart into several pieces, as when the chain that joined them
	 * is taken out again.
	 */
	public final boolean isSplit() {
		return pieces().size() > 1;
	}

	/** The pieces of the molecule, each a new molecule of the same kind with its atoms and bonds. */
	public final ArrayList getSplitPieces() {
		final ArrayList items = new ArrayList();
		for (final Object piece : pieces()) {
			final Molecule3 item = copy(explicit);
			for (final Object atom : (ArrayList) piece) {
				item.atoms.add(atom);
				for (final Object bond : ((Atom3) atom).getBonds()) {
					if (bonds.contains(bond) && !item.bonds.contains(bond)) {
						item.bonds.add(bond);
					}
				}
			}
			items.add(item);
		}
		return items;
	}

	/** The atoms in groups joined by bonds of this molecule. */
	private ArrayList pieces() {
		final ArrayList pieces = new ArrayList();
		final ArrayList left = new ArrayList(atoms);
		while (!left.isEmpty()) {
			final ArrayList piece = new ArrayList();
			piece.add(left.remove(0));
			for (int i = 0; i < piece.size(); i++) {
				for (final Object bond : ((Atom3) piece.get(i)).getBonds()) {
					final Atom3 other = ((Bond2) bond).getOtherAtom((Atom3) piece.get(i));
					if (bonds.contains(bond) && left.remove(other)) {
						piece.add(other);
					}
				}
			}
			pieces.add(piece);
		}
		return pieces;
	}

	/**
	 * Detach the atoms from this molecule and group them.
	 */
	public final ArrayList splitIntoFragments() {

		// Only each atom's model reference is cleared; the atoms stay in this molecule's list.
		for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
			final Atom3 atom = (Atom3)iter.next();
			atom.setModel(null);
		}

		final ShortcutManager manager = new ShortcutManager(atoms, true);
		return manager.getGroups();
	}

	/**
	 * Establish the molecule structure.
	 */
	public void layout() {
		// When disabled, only the ring geometry update at the end runs.
		if(enabled) {
			if(needsLayout && !locked) {
				needsLayout = false;
				layouter.setMolecule(this);
				layouter.linkRingsToAtoms();
			}

			boolean hasResonance = false;
			// Resonance markers are removed from every atom first, so atoms whose resonance bonds
			// are gone lose stale values.
			for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
				final Atom3 atom = (Atom3)iter.next();
				atom.getProperties().remove("EXPLICIT_COORD_RESONANCE");
				atom.getProperties().remove("EXPLICIT_COORD_RESONANCE_VAL");
				for(Iterator iter2=atom.getBonds().iterator(); iter2.hasNext(); ) {
					final Bond2 bond = (Bond2)iter2.next();
					if(bond.getBondOrder() == BondType.RESONANCE) {
						hasResonance = true;
						atom.getProperties().put("EXPLICIT_COORD_RESONANCE", "true");
						// One resonance bond is enough to mark the atom.
						break;
					}
				}
			}

			// The model is looked up from the current preference on every layout call.
			AromaticityRule aromaticityMaker = AromaticityRule.createRule(Preferences.aromaticityModel.value);
			for(final Iterator iter = rings.iterator(); iter.hasNext(); ) {
				final Ring ring = (Ring)iter.next();
				aromaticityMaker.evaluateRing(ring);
			}

			if(hasResonance && !processed) {

				// Resolve the resonance bonds on a copy, then store the resulting
				// bond order sum on each atom that has a resonance bond.
				final Chain copy = createCopy();
				// Prevent redundant loop
				copy.setProcessed(true);
				// The copy's layout perceives aromaticity on its own rings but skips this block,
				// since it is processed.
				copy.layout();
				final ResonanceNormalizer desaromatizer = new ResonanceNormalizer(copy);
				desaromatizer.normalize();

				// This stays true only when no bond of the copy is still RESONANCE after
				// normalizing. Otherwise, no atom receives a value.
				boolean hasOnlyResonanceBonds = true;
				for(Iterator iter=copy.bonds.iterator(); iter.hasNext(); ) {
					final Bond2 bond = (Bond2)iter.next();
					if(bond.getBondOrder() == BondType.RESONANCE) {
						hasOnlyResonanceBonds = false;
						break;
					}
				}

				if(hasOnlyResonanceBonds) {
					for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
						final Atom3 atom = (Atom3)iter.next();
						if(atom.getProperties().containsKey("EXPLICIT_COORD_RESONANCE")) {
							for(Iterator iter2=copy.atoms.iterator(); iter2.hasNext(); ) {
								final Atom3 atom2 = (Atom3)iter2.next();
								// Source and copied atoms are paired by the COPY_ID that
								// createCopy set on each source atom to its list index.
								if(((String)atom.getProperties().get("COPY_ID")).equals(atom2.getProperties().get("COPY_ID"))) {
									float valence = atom2.getBondOrderSum();
									// Rounded to the nearest integer. Example: a sum of 3.5
									// becomes "4" and 2.4 becomes "2".
									int i = Math.round(valence);
									String s = Integer.toString(i);
									atom.getProperties().put("EXPLICIT_COORD_RESONANCE_VAL", s);
									break;
								}
							}
						}
					}
				}
			}
		}

		// Always, even when disabled.
		for(Iterator iter=rings.iterator(); iter.hasNext(); ) {
			final Ring ring = (Ring)iter.next();
			ring.updateGeometry();
		}
	}

	public final boolean isExplicit() {
		return explicit;
	}

	public final void requestLayout() {
		needsLayout = true;
	}

	public final void lockLayout(final boolean locked) {
		this.locked = locked;
	}

	/**
	 * Search a bond which links to the given atoms.
	 * @return Null if no such bond could be found.
	 */
	public final Bond2 findBond(final Atom3 atom1, final Atom3 atom2) {
		// Returns the first bond touching both atoms. When atom1 equals atom2, any bond on that
		// atom matches.
		for(Iterator iter=bonds.iterator(); iter.hasNext(); ) {
			Bond2 bond = (Bond2)iter.next();
			if(bond.isConnectedTo(atom1) && bond.isConnectedTo(atom2)) {
				return bond;
			}
		}
		return null;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public abstract Molecule3 copyMolecule();

	/**
	 * Create a copy with new atoms and bonds. Each source atom gets its index
	 * stored as "COPY_ID".
	 */
	public final Chain createCopy() {

		final Chain molecule = new Chain(explicit);

		for(int i=0; i<atoms.size(); i++) {
			final Atom3 atom = (Atom3)atoms.get(i);
			// COPY_ID stays on the source atoms. A bond whose atom is not in this list has a
			// missing or stale id; Integer.parseInt(null) throws NumberFormatException.
			atom.getProperties().put("COPY_ID", Integer.toString(i));
			final BasicAtom a = new BasicAtom(atom.getSymbol(), new Point3f(atom.getCoordinates()));
			a.copyFrom(atom);
			molecule.atoms.add(a);
		}

		for(Iterator iter=bonds.iterator(); iter.hasNext(); ) {
			final Bond2 bond = (Bond2)iter.next();
			// The lookup by index relies on the copied atoms having been added in the same order
			// as the source list.
			int id1 = Integer.parseInt((String)bond.getAtom1().getProperties().get("COPY_ID"));
			int id2 = Integer.parseInt((String)bond.getAtom2().getProperties().get("COPY_ID"));
			final Atom3 from = (Atom3)molecule.atoms.get(id1);
			final Atom3 to = (Atom3)molecule.atoms.get(id2);
			final BasicBond b = new BasicBond(from, to, bond.getBondOrder());
			b.copyFrom(bond);
			molecule.bonds.add(b);
		}

		// Copies index, properties, processed and locked. The explicit flag was already passed to
		// the constructor.
		molecule.copyFrom(this);

		return molecule;
	}

	/**
	 * Create a renderable copy of the molecule.
	 */
	public final RenderableMolecule copyWithPoints() {

		final RenderableMolecule molecule = new RenderableMolecule(explicit);

		for(int i=0; i<atoms.size(); i++) {
			final Atom3 atom = (Atom3)atoms.get(i);
			atom.getProperties().put("COPY_ID", Integer.toString(i));
			final Atom a = new Atom(atom.getSymbol(), new Point3f(atom.getCoordinates()));
			a.copyFrom(atom);
			molecule.atoms.add(a);
		}

		for(Iterator iter=bonds.iterator(); iter.hasNext(); ) {
			final Bond2 bond = (Bond2)iter.next();
			int id1 = Integer.parseInt((String)bond.getAtom1().getProperties().get("COPY_ID"));
			int id2 = Integer.parseInt((String)bond.getAtom2().getProperties().get("COPY_ID"));
			final Atom from = (Atom)molecule.atoms.get(id1);
			final Atom to = (Atom)molecule.atoms.get(id2);
			final Bond b = new Bond(from, to, bond.getBondOrder());
			b.copyFrom(bond);
			molecule.bonds.add(b);
		}

		molecule.copyFrom(this);

		// isDisconnected returns false for a fully connected copy, so layout runs for connected
		// copies and is skipped when some atom is unreachable.
		if(!molecule.isDisconnected()) {
			molecule.layout();
		}

		return molecule;
	}

	/**
	 * Create a drawable copy of the molecule.
	 */
	public final DrawableMolecule copyWithCoords() {

		final DrawableMolecule molecule = copyGraph();

		// As in copyWithPoints, layout runs only when isDisconnected returns false.
		if(!molecule.isDisconnected()) {
			molecule.layout();
		}

		return molecule;
	}

	/**
	 * A copy with new atoms and bonds in the same order and at the same places, not laid out.
	 */
	protected final DrawableMolecule copyGraph() {

		final DrawableMolecule molecule = new DrawableMolecule(explicit);

		for(int i=0; i<atoms.size(); i++) {
			final Atom3 atom = (Atom3)atoms.get(i);
			atom.getProperties().put("COPY_ID", Integer.toString(i));
			// Coordinates are passed as three separate floats here, not as a Point3f.
			final DrawableAtom a = new DrawableAtom(atom.getSymbol(), atom.getCoordinates().x, atom.getCoordinates().y, atom.getCoordinates().z);
			a.copyFrom(atom);
			molecule.atoms.add(a);
		}

		for(Iterator iter=bonds.iterator(); iter.hasNext(); ) {
			final Bond2 bond = (Bond2)iter.next();
			int id1 = Integer.parseInt((String)bond.getAtom1().getProperties().get("COPY_ID"));
			int id2 = Integer.parseInt((String)bond.getAtom2().getProperties().get("COPY_ID"));
			final DrawableAtom from = (DrawableAtom)molecule.atoms.get(id1);
			final DrawableAtom to = (DrawableAtom)molecule.atoms.get(id2);
			final DrawableBond b = new DrawableBond(from, to, bond.getBondOrder());
			b.copyFrom(bond);
			// a double bond's line stays on its side
			if(bond instanceof DrawableBond && ((DrawableBond)bond).isFlipped()) {
				b.markFlipped(true);
			}
			molecule.bonds.add(b);
		}

		molecule.copyFrom(this);

		return molecule;
	}

	/**
	 * Copy all content information, but not the structure itself. Some atributes
	 * are excluded deliberately, eg. the explicit flag.
	 */
	public final void copyFrom(Molecule3 molecule) {
		index = molecule.index;
		properties.putAll(molecule.properties);
		processed = molecule.processed;
		locked = molecule.locked;
	}

	/**
	 * Scale the molecule to match a given bond length.
	 */
	public final void scaleToBondLength(final float bondLength, final boolean subsPresent) {

		final float averageBondLength = getAverageBondLength(subsPresent);
		// Avoids dividing by zero when there are no measurable bonds; the coordinates stay
		// unchanged.
		if(averageBondLength == 0) {
			return;
		}
		// Example: a target of 1.5 and an average of 0.5 give a scale of 3.
		final float scale = bondLength / averageBondLength;
		for(Iterator iter=atoms.iterator(); iter.hasNext(); ) {
			final Atom3 atom = (Atom3)iter.next();
			// Scales about the origin, not the molecule center, so the position moves too.
			// Example: a scale of 2 takes (1,1,0) to (2,2,0).
			atom.getCoordinates().scale(scale);
		}
	}

	/**
	 * Calculate the average bond length for the model.
	 *
	 * @return Calculated "model" bond length, or 0 if there are no bonds to measure.
	 * @param subsPresent Whether bonds to hydrogen atoms are left out.
	 */
	public final float getAverageBondLength(final boolean subsPresent) {
		float sum = 0;
		int hydrogenBonds = 0;

		for(final Iterator iter=bonds.iterator(); iter.hasNext(); ) {
			final Bond2 bond = (Bond2)iter.next();
			// True when neither end of the bond is hydrogen.
			final boolean b = !bond.getAtom1().getSymbol().equals(Element3.HYDROGEN.getSymbol()) && !bond.getAtom2().getSymbol().equals(Element3.HYDROGEN.getSymbol());
			if(b || !subsPresent) {
				sum += bond.getLength3D();
			}
			else {
				++hydrogenBonds;
			}
		}
		// Example: three bonds of which one goes to hydrogen, with subsPresent set and lengths 1
		// and 2, give 3 / 2 = 1.5. A total length of 0 also returns 0.
		if(sum == 0 || bonds.size() - hydrogenBonds <= 0) {
			return 0;
		}
		else {
			return sum / (bonds.size() - hydrogenBonds);
		}
	}

	public abstract Molecule3 copy(boolean b1);
	public abstract Atom3 getAnchorAtom();
	public abstract Atom3 createAtom(Point3f point3f);
	public abstract Atom3 getAtomByLabel(String label);
	public abstract Atom3 createLabeledAtom(String symbol, Point3f point3f);
	public abstract Bond2 createBond(Atom3 atom2d1, Atom3 atom2d2);
	public abstract Bond2 createTypedBond(Atom3 atom2d1, Atom3 atom2d2, BondType bondType);

	public abstract Ring newRing();

	/**
	 * Build a ring from the given bonds. The atoms are ordered along the bonds.
	 */
	public final Ring buildRingFromBonds(ArrayList bonds) {

		final Ring ring = Molecule3.this.newRing();
		for(Iterator iter2=bonds.iterator(); iter2.hasNext(); ) {
			final Bond2 bond = (Bond2)iter2.next();
			ring.getBonds().add(bond);
		}
		// Needs at least two bonds in ring order; a single bond throws IndexOutOfBoundsException.
		// The ring is not added to this molecule's rings.
		ring.buildRing(bonds);

		return ring;
	}

	/**
	 * Atoms and bonds are taken as given, without ordering or checking. The ring is not added to
	 * this molecule's rings.
	 */
	public final Ring buildRing(ArrayList atoms, ArrayList bonds) {

		final Ring ring = Molecule3.this.newRing();

		for(Iterator iter3=atoms.iterator(); iter3.hasNext(); ) {
			final Atom3 atom = (Atom3)iter3.next();
			ring.getAtoms().add(atom);
		}

		for(Iterator iter4=bonds.iterator(); iter4.hasNext(); ) {
			final Bond2 bond = (Bond2)iter4.next();
			ring.getBonds().add(bond);
		}

		return ring;
	}

	public final void setProcessed(final boolean processed) {
		this.processed = processed;
	}
}
