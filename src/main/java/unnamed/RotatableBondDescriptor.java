package unnamed;

import java.util.HashMap;

/**
 * A simple descriptor for determining the number of rotatable bonds in a molecule.
 * According to Veber, a rotatable bond is "defined as any bond, not in a ring,
 * bounded to a nonterminal heavy (i.e. non-hydrogen) atom.
 *  
 *
 */
public final class RotatableBondDescriptor extends DescriptorBase {
	
	/**
	 * Patterns are compiled once and shared by all instances.
	 */
	private static final SmartsParser smartsQueryFactory = new SmartsParser();
	private static final SmartsPattern patternAmide = smartsQueryFactory.compile("[CR0X3](=O)[N!H2]");
	private static final SmartsPattern patternThioamide = smartsQueryFactory.compile("[CR0X3](=S)[N!H2]");
	private static final SmartsPattern patternSulfonamide = smartsQueryFactory.compile("[SR0X4](=O)(=O)[N!H2]");
	private static final SmartsPattern patternAromaticBiaryl = smartsQueryFactory.compile("a(:aA)(:aA)-a(:aA)(:[a;H1,X2,X3])");

	@Override
	protected final void reset() {
		needsHydrogens = true;
		needsRings = true;
	}
	
	@Override
	protected final void calculate() {	
		// single purely hydrophobic bond that is not terminal
		for(Bond2 bond : (Iterable<Bond2>) molecule.getBonds()) {
			// Only unmarked single bonds can be rotatable.
			if(bond.getMarks().isEmpty()
					&& bond.getBondOrder().getOrder() == BondType.SINGLE.getOrder()) {
				// check that both ends are non-Hydrogen atoms, and that they are not terminal.
				boolean atom1Ok = !bond.getAtom1().getSymbol().equals(Element3.HYDROGEN.getSymbol())
						&& (bond.getAtom1().getBonds().size()-bond.getAtom1().countHydrogenNeighbors()>1);
				// An atom qualifies if it is not hydrogen and has more than one non-hydrogen
				// neighbour, so a methyl carbon (4 bonds, 3 hydrogens) does not.
				boolean atom2Ok = !bond.getAtom2().getSymbol().equals(Element3.HYDROGEN.getSymbol())
						&& (bond.getAtom2().getBonds().size()-bond.getAtom2().countHydrogenNeighbors()>1);
				boolean terminal = false;
				// check for nitrile case
				if(atom1Ok && atom2Ok) {
					// An end with exactly two bonds, the other triple to an atom with one heavy
					// neighbour, as in C-C≡N, makes the bond count as terminal.
					if(bond.getAtom1().getBonds().size() == 2) {
						for(Bond2 b2 : (Iterable<Bond2>) bond.getAtom1().getBonds()) {
							if(b2 != bond) {
								if(b2.getBondOrder().getOrder() == BondType.TRIPLE.getOrder()) {
									// make sure the terminal end is not hydrogen
									if(b2.getOtherAtom(bond.getAtom1()).getBonds().size()
											-b2.getOtherAtom(bond.getAtom1()).countHydrogenNeighbors()
											== 1) {
										terminal = true;
									}
								}
							}
						}
					}
					if(bond.getAtom2().getBonds().size() == 2) {
						for(Bond2 b2 : (Iterable<Bond2>) bond.getAtom2().getBonds()) {
							if(b2 != bond) {
								if(b2.getBondOrder().getOrder() == BondType.TRIPLE.getOrder()) {
									// make sure the terminal end is not hydrogen
									if(b2.getOtherAtom(bond.getAtom2()).getBonds().size()
											-b2.getOtherAtom(bond.getAtom2()).countHydrogenNeighbors()
											== 1) {
										terminal = true;
									}
								}
							}
						}
					}
					if(terminal == false) result++;
				}
			}
		}
		// Each amide, sulfonamide or thioamide match is subtracted once; [N!H2] excludes nitrogens
		// with exactly two hydrogens.
		FragmentCounter fc = new FragmentCounter(molecule);
		// remove amides
		result -= fc.countMatches(patternAmide);
		// remove sulfonamides
		result -= fc.countMatches(patternSulfonamide);
		// remove thioamides
		result -= fc.countMatches(patternThioamide);
		// remove any pair of aromatic rings connected to each other via a linking bond
		for(Atom3 a : (Iterable<Atom3>) molecule.getAtoms()) {
			// Selection flags are reused as scratch marks for biaryl match atoms, and any earlier
			// selection is lost.
			a.setSelected(false);
		}
		for(HashMap<String, Atom3> match : fc.findMatches(patternAromaticBiaryl)) {
			for(Atom3 a : match.values()) {
				a.setSelected(true);
			}
		}
		for(Bond2 bond : (Iterable<Bond2>) molecule.getBonds()) {
			// Only bonds without a wedge mark between two selected atoms that both have wedge
			// marks are subtracted.
			if(!bond.hasWedgeMark() && bond.getAtom1().hasWedgeMark()
					&& bond.getAtom1().isSelected()
					&& bond.getAtom2().hasWedgeMark()
					&& bond.getAtom2().isSelected()) {
				result--;
			}
		}
	}

}
