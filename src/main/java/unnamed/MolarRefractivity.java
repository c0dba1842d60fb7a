/*
 * Computes molar refractivity as a running sum in value: per-atom increments from
 * atomContributions (plus a lone-pair correction on wedge-marked atoms), single and double bond
 * increments read from two tables indexed by atomic number, a fixed term for each marked bond, and
 * a conjugation term for unmarked multiple bonds, with the total multiplied by 10 at the end. The
 * static block at the bottom fills the maps and tables when the class is initialized, after the
 * field initializers above have created them. prepare requests bonds, rings and explicit
 * hydrogens, so hydrogens reach evaluate as atoms and bonds. evaluate also sets mode, starting at
 * EXACT and lowering it when an element or bond falls outside what the tables cover.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * Molar refractivity, <i>MR</i>, computed as a sum of atom and bond contributions.
 */
public final class MolarRefractivity extends TopologicalIndex {
	/**
	 * Reference: "CMR3 Reference Manual".
	 */
	public static final Reference reference;
	static {
		// Bibliographic reference exposed as a public constant; built once when the class is
		// initialized.
		reference = new Reference( ReferenceType.BOOK );
		reference.setTitle( "CMR3 Reference Manual" );
		reference.setSource( "Daylight Chemical Information Systems, Inc." );
		reference.setYear( 2008 );
	}

	/**
	 * CENTI(SI.METER).pow(3)/SI.MOLE unit.
	 */
	private static final Unit molarVolumeUnit = SI.CENTI(SI.METER).pow(3).divide(SI.MOLE);

	/**
	 * Contribution of the atoms.
	 */
	private static HashMap atomContributions = new HashMap();

	/**
	 * Contribution of the lone pairs.
	 */
	private static HashMap lonePairCorrections = new HashMap();

	/**
	 * Single bond table.
	 */
	private static float[][] singleBondTable = new float[Element3.copyOfValues().length + 1][Element3.copyOfValues().length + 1];

	/**
	 * Double bond table.
	 */
	private static float[][] doubleBondTable = new float[Element3.copyOfValues().length + 1][Element3.copyOfValues().length + 1];

	/**
	 * Default constructor.
	 */
	public MolarRefractivity() {
		// Only the unit is set here; results are in cubic centimetres per mole.
		super(molarVolumeUnit);
	}

	/**
	 * Prepares the topological index evaluation.
	 */
	@Override
	protected final void prepare() {
		// Bonds feed all bond passes of evaluate; with hydrogens placed as atoms, each H adds its
		// 0.0887 increment in the atom pass and its bonds appear in the bond passes.
		this.needsBonds = true;
		this.needsRings = true;
		// the hydrogens add their own contributions, so they are placed as atoms
		this.needsHydrogens = true;
	}

	/**
	 * Evaluates the topological index with this set of parameters.
	 */
	@Override
	protected final void evaluate() {
		// Sets the level of detail that this model uses.
		// This may be changed to "DefaultLevel.ESTIMATED" or "DefaultLevel.APPROXIMATE"
		// if one or more of the following rules are met.
		this.mode = DefaultLevel.EXACT;

		Iterator atoms = this.molecule.getAtoms().iterator();
		while (atoms.hasNext()) {
			Atom3 atom = (Atom3) atoms.next();
			// An element missing from atomContributions, or a symbol that ElementTable does not
			// map (a null key, which containsKey reports as absent), adds nothing and lowers mode
			// to APPROXIMATE.
			Element3 element = ElementTable.elements.get(atom.getSymbol());

			// Checks the element.
			if (atomContributions.containsKey(element)) {
				// For carbon this adds 0.2864, which becomes 2.864 after the final scaling by 10.
				this.value += ((Float) atomContributions.get(element)).floatValue();

				// Checks if a lone pair correction can be applied.
				if (atom.hasWedgeMark() && lonePairCorrections.containsKey(element))
					this.value += ((Float) lonePairCorrections.get(element)).floatValue();
			} else
				this.mode = DefaultLevel.APPROXIMATE;
		}

		// Second pass: bond increments. Table cells that were never assigned hold Java's default
		// 0, so for example a C-C single bond adds nothing here.
		Iterator bonds = this.molecule.getBonds().iterator();
		while (bonds.hasNext()) {
			Bond2 bond = (Bond2) bonds.next();

			// Both tables are indexed by atomic number, so each atomic number must lie within the
			// Element3.copyOfValues().length + 1 rows. Double bond increments apply only when at
			// least one end has a single bond, as in a terminal C=O, which adds 0.06.
			if (bond.getBondOrder().getOrder() == BondType.SINGLE.getOrder())
				this.value += singleBondTable[ElementTable.elements.get(bond.getAtom1().getSymbol()).getAtomicNumber()][ElementTable.elements
						.get(bond.getAtom2().getSymbol()).getAtomicNumber()];
			else if (bond.getBondOrder().getOrder() == BondType.DOUBLE.getOrder()
					&& (bond.getAtom1().getBonds().size() == 1 || bond.getAtom2().getBonds().size() == 1)) 
				this.value += doubleBondTable[ElementTable.elements.get(bond.getAtom1().getSymbol()).getAtomicNumber()][ElementTable.elements
						.get(bond.getAtom2().getSymbol()).getAtomicNumber()];

			// Added for every marked bond, whatever its order or elements.
			if (bond.hasWedgeMark()) this.value += 0.073f;

			// A bond with neither end carbon or hydrogen, such as O-Si, sets the mode to
			// ESTIMATED.
			if (!(bond.getAtom1().getSymbol().equals(Element3.CARBON.getSymbol()) || bond.getAtom1().getSymbol().equals(Element3.HYDROGEN.getSymbol()))
					&& !(bond.getAtom2().getSymbol().equals(Element3.CARBON.getSymbol()) || bond.getAtom2().getSymbol().equals(Element3.HYDROGEN.getSymbol())))
				this.mode = DefaultLevel.ESTIMATED;
		}

		// Third pass: conjugation term for unmarked bonds of double or higher order, built from
		// the atoms two bonds out from each end.
		bonds = this.molecule.getBonds().iterator();
		while (bonds.hasNext()) {
			Bond2 bond = (Bond2) bonds.next();

			if (!bond.hasWedgeMark() && bond.getBondOrder().getOrder() >= BondType.DOUBLE.getOrder()) {
				// cd1 and cd2 collect the counts for atom1's and atom2's side; below, only their
				// signs and whether they are zero choose cd.
				int cd1 = 0;
				int cd2 = 0;

				// Sums the unsaturation around each end of the bond: marked bonds and multiple bonds
				// to carbon count -1, other multiple bonds count +1.
				Atom3 a1 = bond.getAtom1();
				Iterator bonds1 = a1.getBonds().iterator();
				while (bonds1.hasNext()) {
					Bond2 b1 = (Bond2) bonds1.next();

					// Skipping the bond itself makes prev a neighbour of a1 reached through
					// another bond.
					if (b1 != bond) {
						Atom3 prev = b1.getOtherAtom(a1);
						Iterator bonds2 = prev.getBonds().iterator();
						while (bonds2.hasNext()) {
							Bond2 b2 = (Bond2) bonds2.next();
							if (b2 != b1) {
								Atom3 cur = b2.getOtherAtom(prev);
								// b2 != b1 keeps the walk from returning to a1; bonds leading to
								// hydrogen are ignored.
								if (cur.getSymbol().equals(Element3.HYDROGEN.getSymbol())) continue;

								// The do-while(false) lets a marked bond count -1 and break before
								// the order test, so it is not counted a second time.
								do {
									if (b2.hasWedgeMark()) {
										cd1--;
										break;
									}

									if (b2.getBondOrder().getOrder() >= BondType.DOUBLE.getOrder()) {
										// Example: a1 bonded to a carbon that has a C=C bond to
										// another carbon gives cd1 = -1; a C=O there instead gives
										// +1.
										if (b2.getOtherAtom(prev).getSymbol().equals(Element3.CARBON.getSymbol()))
											cd1--;
										else
											cd1++;
									}
								} while (false);
							}
						}
					}
				}

				// Same walk from atom2, filling cd2.
				Atom3 a2 = bond.getAtom2();
				bonds1 = a2.getBonds().iterator();
				while (bonds1.hasNext()) {
					Bond2 b1 = (Bond2) bonds1.next();

					if (b1 != bond) {
						Atom3 prev = b1.getOtherAtom(a2);
						Iterator bonds2 = prev.getBonds().iterator();
						while (bonds2.hasNext()) {
							Bond2 b2 = (Bond2) bonds2.next();
							if (b2 != b1) {
								Atom3 cur = b2.getOtherAtom(prev);
								if (cur.getSymbol().equals(Element3.HYDROGEN.getSymbol())) continue;

								do {
									if (b2.hasWedgeMark()) {
										cd2--;
										break;
									}

									if (b2.getBondOrder().getOrder() >= BondType.DOUBLE.getOrder()) {
										if (b2.getOtherAtom(prev).getSymbol().equals(Element3.CARBON.getSymbol()))
											cd2--;
										else
											cd2++;
									}
								} while (false);
							}
						}
					}
				}

				// Calculates the contribution of CC bonds to molar refractivity.
				float cd = 0.0f;
				// Carbon-carbon case; cd stays 0 unless a branch assigns it, and then 0.152 * cd
				// adds nothing.
				if (bond.getAtom1().getSymbol().equals(Element3.CARBON.getSymbol())
						&& bond.getAtom2().getSymbol().equals(Element3.CARBON.getSymbol())) {
					if (bond.getBondOrder().getOrder() == BondType.DOUBLE.getOrder()) {
						if (bond.getMarks().isEmpty()) {
							// Unmarked double bond: both counts zero gives 1, both nonzero with
							// the same sign 2, opposite signs 3, exactly one nonzero 1.5. Example:
							// cd1 = -1, cd2 = 0 gives 1.5, adding 0.228, or 2.28 after scaling.
							if (cd2 == 0 && cd1 == 0)
								cd = 1;
							else if (cd2 != 0 && cd1 != 0) {
								if (cd2 < 0 && cd1 < 0 || cd2 > 0 && cd1 > 0)
									cd = 2;
								else
									cd = 3;
							} else
								cd = 1.5f;
						} else {
							// Marked double bond: both zero gives 1; both nonzero gives 1 only
							// when both are negative, otherwise cd stays 0; exactly one nonzero
							// gives 1.5 when neither is negative, else 1.
							if (cd2 == 0 && cd1 == 0)
								cd = 1;
							else if (cd2 != 0 && cd1 != 0) {
								if (cd2 < 0 && cd1 < 0) cd = 1;
							} else if (cd2 >= 0 && cd1 >= 0)
								cd = 1.5f;
							else
								cd = 1;
						}
					} else if (bond.getBondOrder().getOrder() == BondType.TRIPLE.getOrder()) {
						// Triple bond where an end carries exactly one hydrogen: both counts zero
						// gives 1, exactly one zero gives 1.5, both nonzero leaves 0.
						if (bond.getAtom1().getTotalHydrogens() == 1 || bond.getAtom2().getTotalHydrogens() == 1) {
							if (cd2 == 0 && cd1 == 0)
								cd = 1;
							else if (cd2 == 0 || cd1 == 0) {
								cd = 1.5f;
							}
						} else {
							// Other triple bonds: both zero gives 1.5; both nonzero gives 2 when
							// neither is positive (so both negative) and 3 otherwise; exactly one
							// zero gives 2 when neither is negative, else 1.5.
							if (cd2 == 0 && cd1 == 0)
								cd = 1.5f;
							else if (cd2 != 0 && cd1 != 0) {
								if (cd2 <= 0 && cd1 <= 0)
									cd = 2;
								else
									cd = 3;
							} else if (cd2 >= 0 && cd1 >= 0) 
								cd = 2;
							else
								cd = 1.5f;
						}
					}
				}

				// Calculates the contribution of NN bonds to molar refractivity.
				if (bond.getAtom1().getSymbol().equals(Element3.NITROGEN.getSymbol())
						&& bond.getAtom2().getSymbol().equals(Element3.NITROGEN.getSymbol())) {
					// N=N adds to cd, which is still 0 because the carbon case did not match: both
					// zero adds 1, both negative adds 3, exactly one zero with the other negative
					// adds 1.5; other combinations add nothing.
					if (bond.getBondOrder().getOrder() == BondType.DOUBLE.getOrder()) {
						if (cd2 == 0 && cd1 == 0)
							cd += 1;
						else if (cd2 != 0 && cd1 != 0) {
							if (cd2 < 0 && cd1 < 0) cd = cd + 3;
						} else if (cd2 < 0 || cd1 < 0) cd = (float) (cd + 1.5);
					}
				}

				// Calculates the contribution of CN bonds to molar refractivity.
				if (bond.getAtom1().getSymbol().equals(Element3.CARBON.getSymbol())
						&& bond.getAtom2().getSymbol().equals(Element3.NITROGEN.getSymbol()) || 
						bond.getAtom1().getSymbol().equals(Element3.NITROGEN.getSymbol())
						&& bond.getAtom2().getSymbol().equals(Element3.CARBON.getSymbol())) {
					// nitro is whichever end is nitrogen.
					Atom3 nitro = bond.getAtom1().getSymbol().equals(Element3.NITROGEN.getSymbol()) ? bond.getAtom1() : bond.getAtom2();
					Element3 adjacent = null;

					// adjacent ends as the element of the last other neighbour of nitro in bond
					// order, or null when the nitrogen has no other bond, in which case neither
					// branch below applies.
					bonds1 = nitro.getBonds().iterator();
					while (bonds1.hasNext()) {
						Bond2 b1 = (Bond2) bonds1.next();
						if (b1 != bond) adjacent = ElementTable.elements.get(b1.getOtherAtom(nitro).getSymbol());
					}

					// C=N: a carbon neighbour adds 1 when exactly one count is nonzero; a Si, O, N
					// or Cl neighbour adds 1 when both are zero, 2 when exactly one is nonzero,
					// and nothing when both are nonzero.
					if (bond.getBondOrder().getOrder() == BondType.DOUBLE.getOrder()) {
						if (adjacent == Element3.CARBON) {
							if ((cd2 != 0 || cd1 != 0) && (cd2 == 0 || cd1 == 0))
								cd = cd + 1;
						} else if (adjacent == Element3.SILICON || adjacent == Element3.OXYGEN || adjacent == Element3.NITROGEN ||
								adjacent == Element3.CHLORINE) {
							if (cd2 == 0 && cd1 == 0)
								cd += 1;
							else if (cd2 != 0 && cd1 != 0) {
							} else
								cd += 2;
						}
					}
				}

				// Each bond of this pass adds 0.152 per unit of cd before the final scaling.
				this.value += 0.152f * cd;
			}
		}

		// Correction factor
		this.value *= 10.0f;
	}

	static {
		// Contribution of elements to the molecule molar refractivity (atom contribution).
		atomContributions.put(Element3.HYDROGEN, new Float(0.0887f));
		// Increments per atom before scaling by 10; only elements entered in this map keep the
		// mode from dropping to APPROXIMATE.
		atomContributions.put(Element3.BORON, new Float(0.3442f));
		atomContributions.put(Element3.CARBON, new Float(0.2864f));
		atomContributions.put(Element3.NITROGEN, new Float(0.2800f));
		atomContributions.put(Element3.OXYGEN, new Float(0.1531f));
		atomContributions.put(Element3.FLUORINE, new Float(0.1042f));
		atomContributions.put(Element3.SILICON, new Float(0.7087f));
		atomContributions.put(Element3.PHOSPHORUS, new Float(0.8569f));
		atomContributions.put(Element3.SULFUR, new Float(0.8063f));
		atomContributions.put(Element3.CHLORINE, new Float(0.5801f));
		atomContributions.put(Element3.TITANIUM, new Float(1.69f));
		atomContributions.put(Element3.IRON, new Float(0.44f));
		atomContributions.put(Element3.GERMANIUM, new Float(0.9536f));
		atomContributions.put(Element3.ARSENIC, new Float(1.1750f));
		atomContributions.put(Element3.SELENIUM, new Float(1.1059f));
		atomContributions.put(Element3.BROMINE, new Float(0.8657f));
		atomContributions.put(Element3.CADMIUM, new Float(1.3304f));
		atomContributions.put(Element3.TIN, new Float(1.4355f));
		atomContributions.put(Element3.TELLURIUM, new Float(1.4770f));
		atomContributions.put(Element3.IODINE, new Float(1.3951f));
		atomContributions.put(Element3.MERCURY, new Float(1.3129f));
		atomContributions.put(Element3.LEAD, new Float(1.9185f));

		// Oxygen, Nitrogen
		lonePairCorrections.put(Element3.NITROGEN, new Float(-0.116f));
		// Applied only to wedge-marked atoms whose element also has an atom increment; nitrogen
		// and oxygen share -0.116.
		lonePairCorrections.put(Element3.OXYGEN, new Float(-0.116f));

		// Sulfur, Selenium
		lonePairCorrections.put(Element3.SULFUR, new Float(-0.174f));
		lonePairCorrections.put(Element3.SELENIUM, new Float(-0.174f));

		// Tellurium
		lonePairCorrections.put(Element3.TELLURIUM, new Float(-0.26f));

		// Single bond increments for some atom pairs.
		singleBondTable[Element3.OXYGEN.getAtomicNumber()][Element3.OXYGEN.getAtomicNumber()] = 0.127f;
		// Each pair is entered in both index orders, so the lookup does not depend on which atom
		// is atom1; O-O needs only one cell.
		singleBondTable[Element3.OXYGEN.getAtomicNumber()][Element3.SILICON.getAtomicNumber()] = -0.0625f;
		singleBondTable[Element3.SILICON.getAtomicNumber()][Element3.OXYGEN.getAtomicNumber()] = -0.0625f;
		singleBondTable[Element3.OXYGEN.getAtomicNumber()][Element3.ARSENIC.getAtomicNumber()] = -0.0625f;
		singleBondTable[Element3.ARSENIC.getAtomicNumber()][Element3.OXYGEN.getAtomicNumber()] = -0.0625f;
		singleBondTable[Element3.SULFUR.getAtomicNumber()][Element3.FLUORINE.getAtomicNumber()] = 0.0644f;
		singleBondTable[Element3.SULFUR.getAtomicNumber()][Element3.CHLORINE.getAtomicNumber()] = 0.0644f;
		singleBondTable[Element3.SULFUR.getAtomicNumber()][Element3.BROMINE.getAtomicNumber()] = 1.0f;
		singleBondTable[Element3.SULFUR.getAtomicNumber()][Element3.IODINE.getAtomicNumber()] = 2.0f;
		singleBondTable[Element3.FLUORINE.getAtomicNumber()][Element3.SULFUR.getAtomicNumber()] = 0.0644f;
		singleBondTable[Element3.CHLORINE.getAtomicNumber()][Element3.SULFUR.getAtomicNumber()] = 0.0644f;
		singleBondTable[Element3.BROMINE.getAtomicNumber()][Element3.SULFUR.getAtomicNumber()] = 1.0f;
		singleBondTable[Element3.IODINE.getAtomicNumber()][Element3.SULFUR.getAtomicNumber()] = 2.0f;
		singleBondTable[Element3.SILICON.getAtomicNumber()][Element3.FLUORINE.getAtomicNumber()] = -0.1f;
		singleBondTable[Element3.SILICON.getAtomicNumber()][Element3.CHLORINE.getAtomicNumber()] = -0.03f;
		singleBondTable[Element3.SILICON.getAtomicNumber()][Element3.ARSENIC.getAtomicNumber()] = -0.03f;
		singleBondTable[Element3.FLUORINE.getAtomicNumber()][Element3.SILICON.getAtomicNumber()] = -0.1f;
		singleBondTable[Element3.CHLORINE.getAtomicNumber()][Element3.SILICON.getAtomicNumber()] = -0.03f;
		singleBondTable[Element3.ARSENIC.getAtomicNumber()][Element3.SILICON.getAtomicNumber()] = -0.03f;

		// Double bond increments for some atom pairs.
		doubleBondTable[Element3.CARBON.getAtomicNumber()][Element3.OXYGEN.getAtomicNumber()] = 0.06f;
		// Double bond increments are likewise entered in both orders; for example C=S reads 0.263
		// whichever end comes first.
		doubleBondTable[Element3.CARBON.getAtomicNumber()][Element3.SULFUR.getAtomicNumber()] = 0.263f;
		doubleBondTable[Element3.OXYGEN.getAtomicNumber()][Element3.CARBON.getAtomicNumber()] = 0.06f;
		doubleBondTable[Element3.SULFUR.getAtomicNumber()][Element3.CARBON.getAtomicNumber()] = 0.263f;
		doubleBondTable[Element3.NITROGEN.getAtomicNumber()][Element3.OXYGEN.getAtomicNumber()] = 0.114f;
		doubleBondTable[Element3.NITROGEN.getAtomicNumber()][Element3.SULFUR.getAtomicNumber()] = 0.186f;
		doubleBondTable[Element3.OXYGEN.getAtomicNumber()][Element3.NITROGEN.getAtomicNumber()] = 0.114f;
		doubleBondTable[Element3.SULFUR.getAtomicNumber()][Element3.NITROGEN.getAtomicNumber()] = 0.186f;
		doubleBondTable[Element3.PHOSPHORUS.getAtomicNumber()][Element3.OXYGEN.getAtomicNumber()] = -0.308f;
		doubleBondTable[Element3.PHOSPHORUS.getAtomicNumber()][Element3.SULFUR.getAtomicNumber()] = -0.185f;
		doubleBondTable[Element3.PHOSPHORUS.getAtomicNumber()][Element3.SELENIUM.getAtomicNumber()] = -0.123f;
		doubleBondTable[Element3.OXYGEN.getAtomicNumber()][Element3.PHOSPHORUS.getAtomicNumber()] = -0.308f;
		doubleBondTable[Element3.SULFUR.getAtomicNumber()][Element3.PHOSPHORUS.getAtomicNumber()] = -0.185f;
		doubleBondTable[Element3.SELENIUM.getAtomicNumber()][Element3.PHOSPHORUS.getAtomicNumber()] = -0.123f;
		doubleBondTable[Element3.SULFUR.getAtomicNumber()][Element3.OXYGEN.getAtomicNumber()] = -0.12f;
		doubleBondTable[Element3.OXYGEN.getAtomicNumber()][Element3.SULFUR.getAtomicNumber()] = -0.12f;
	}
}
