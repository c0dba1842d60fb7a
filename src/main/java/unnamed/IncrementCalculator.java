/*
 * Computes a numeric value for the inherited atom by summing increments. A breadth-first walk up
 * to eight bonds out labels each reached atom with its depth, path marks, typing label and symbol.
 * The first setup whose group matches the root's alternative typing then supplies a base weight
 * and lexicon entries, which are matched against those labels. An electronegativity term gathered
 * during the walk and a group-specific correction follow. Each term is added to the inherited
 * value and logged in the inherited contributions list, and the corrections read both, so they
 * must run after matching.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Method of increments.
 */
public final class IncrementCalculator extends BaseCalculator {
	/**
	 * Indexed first by the root's non-hydrogen count (three minus its hydrogens), then by a
	 * neighbour's branching level; for example two substituents and branch 2 give -9.5.
	 */
	private static final float[][] stericTable = new float[][]{new float[]{0.0f, 0.0f, -1.1f, -3.4f}, new float[]{0.0f, 0.0f, -2.5f, -7.2f}, new float[]{0.0f, -3.7f, -9.5f, -15.0f}, new float[]{-1.5f, -8.4f, -15.0f, -25.0f}};

	/**
	 * Both are indexed by an atom's position in its model's atom list; altTyping decides the
	 * root's group and the "over" marks, typing gives the primary labels.
	 */
	private final AromaticityAssigner altTyping, typing;

	/**
	 * Instantiates the calculator.
	 *
	 * @param context The predictor this calculator works for
	 * @param altTyping The alternative typing, compared against the main one
	 * @param typing The main typing used for the labels
	 */
	public IncrementCalculator(SpectrumPredictor context, AromaticityAssigner altTyping, AromaticityAssigner typing) {
		super(context);
		this.altTyping = altTyping;
		this.typing = typing;
	}

	/**
	 * Needs atom set before the call; the sequence of labels must be complete before any lexicon
	 * entry is matched, because matching consumes labels.
	 */
	@Override
	public final void compute() {
		Atom3 current;
		ArrayList<String> sequence = new ArrayList<String>();
		LinkedQueue queue = new LinkedQueue();
		// The root starts at depth 0 and is marked selected so the walk never treats it as
		// unvisited; index holds the bond distance from the root.
		queue.offer(new Pair(atom, ""));
		atom.setIndex(0);
		atom.setSelected(true);
		float elec = 0;
		while (!queue.isEmpty()) {
			Pair pair = (Pair) queue.remove();
			current = (Atom3) pair.getFirst();

			// The root itself gets no label and no electronegativity share.
			if (current != atom) {
				StringBuilder label = new StringBuilder();
				// An atom at depth 2 reached over a wedge bond is labelled like "2|<label>(C)",
				// with its typing label between path marks and symbol.
				label.append(current.getIndex())
						.append(pair.getSecond())
						.append(typing.getAromaticity()[current.getModel().getAtoms().indexOf(current)].getLabel())
						.append('(').append(current.getSymbol()).append(')');
				sequence.add(label.toString());

				// When the two typings disagree the atom is labelled twice, so entries written
				// against either typing can match.
				if (altTyping != null
						&& typing.getAromaticity()[current.getModel().getAtoms().indexOf(current)] != altTyping.getAromaticity()[current.getModel().getAtoms().indexOf(current)]) {
					label = new StringBuilder();
					label.append(current.getIndex())
							.append(pair.getSecond())
							.append(altTyping.getAromaticity()[current.getModel().getAtoms().indexOf(current)].getLabel())
							.append('(').append(current.getSymbol()).append(')');
					sequence.add(label.toString());
				}

				if (ElementTable.elements.containsKey(current.getSymbol()) && !current.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
					Element3 el = ElementTable.elements.get(current.getSymbol());
					Descriptor val = el.getElectronegativity();
					if (val.getEntry() != null) {
						// Weight halves per bond and starts at 0.5^8; at depth 1 it is 1/512, so
						// an electronegativity of 3.0 adds about 0.0059.
						elec = (float) (elec + ((Double) val.getEntry().getValue()).doubleValue() * Math.pow(0.5D, 8 + current.getIndex()));
					}
				}
			}

			// Atoms at depth 8 are labelled but not expanded, which bounds the walk.
			if (current.getIndex() < 8) {
				for (Bond2 b : (Iterable<Bond2>) current.getBonds()) {
					Atom3 next = b.getOtherAtom(current);
					// A ring-marked atom already at exactly the next depth is enqueued again, so
					// an atom reached by two equally short paths is labelled once per path, each
					// with its own marks.
					if (!next.isSelected()
							|| (next.getIndex() == current.getIndex() + 1
							&& !next.getStereoMarks().isEmpty())) {
						next.setSelected(true);
						StringBuilder cumulative = new StringBuilder();
						next.setIndex(current.getIndex() + 1);
						cumulative.append(pair.getSecond());

						if (b.hasWedgeMark()) {
							cumulative.append('|');
						}

						// Only bonds leaving the root: the double bond of an alkene root or triple
						// bond of an alkyne root tags that branch "over", and the tag carries into
						// the paths of every atom beyond it.
						if (current.getIndex() == 0
								&& ((altTyping.getAromaticity()[atom.getModel().getAtoms().indexOf(atom)] == ShiftFunctionalGroup.ALKENE
								&& b.getBondOrder().getOrder() == BondType.DOUBLE.getOrder())
								|| (altTyping.getAromaticity()[atom.getModel().getAtoms().indexOf(atom)] == ShiftFunctionalGroup.ALKYNE
								&& b.getBondOrder().getOrder() == BondType.TRIPLE.getOrder()))) {
							cumulative.append("over");
						}

						queue.offer(new Pair(next, cumulative.toString()));
					}
				}
			}
		}

		ShiftFunctionalGroup gp = altTyping.getAromaticity()[atom.getModel().getAtoms().indexOf(atom)];
		ArrayList<LexiconEntry> set = null;

		// The first setup with the matching group wins; if none matches, no base weight or lexicon
		// entries apply.
		for (CarbonSetup c : CarbonSetup.getSetups()) {
			if (c.getFunctionalGroup() == gp) {
				set = c.getEntries();
				value += c.getWeight();
				contributions.add(new LexiconEntry("BASE", c.getName(), c.getWeight(), new String[]{c.getFunctionalGroup().getLabel()}, null));
				break;
			}
		}

		if (set != null) {
			// An entry applies repeatedly while all its keywords are in the sequence and none of
			// its synonyms are; each application removes one occurrence of every keyword, so a
			// keyword label present three times lets a one-keyword entry apply three times.
			// Earlier entries consume labels first, so order in the setup matters.
			for (LexiconEntry m : set) {
				boolean cont = true;
				while (cont) {
					for (String r : m.getKeywords()) {
						if (!sequence.contains(r)) {
							cont = false;
							break;
						}
					}

					if (cont) {
						boolean brk = false;
						for (String r : m.getSynonyms()) {
							if (sequence.contains(r)) {
								brk = true;
								break;
							}
						}
						if (!brk) {
							for (String r : m.getKeywords()) {
								sequence.remove(r);
							}

							contributions.add(m);
							value += m.getWeight();
						} else {
							cont = false;
						}
					}
				}
			}
		}

		value += elec;
		contributions.add(new LexiconEntry(null, "Electronegativity Differentiation", elec, null, null));

		// Groups other than these four get no correction.
		switch (gp) {
			case ALKANE:
				value += stericCorrections(altTyping);
				break;
			case ALKENE:
				value += alkeneCorrections();
				break;
			case ALKYNE:
				value += alkyneCorrections();
				break;
			case AROMATIC:
				value += aromaticCorrections();
				break;
		}
	}

	/**
	 * Adds a table value for each heavy neighbour of the root, indexed by the root's substitution
	 * and that neighbour's branching, logging each nonzero value separately.
	 */
	private float stericCorrections(AromaticityAssigner tagger) {
		float correction = 0;
		int subs = 3 - atom.getTotalHydrogens();
		if (subs >= 0) {
			for (Bond2 b : (Iterable<Bond2>) atom.getBonds()) {
				Atom3 o = b.getOtherAtom(atom);
				if (!o.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
					// Listed groups get a fixed branching level; any other group falls through to
					// counting.
					int branch = -1;
					switch (tagger.getAromaticity()[atom.getModel().getAtoms().indexOf(o)]) {
						case ALDEHYDE:
						case AMIDE_GENERIC:
							branch = 1;
							break;
						case CARBOXYL:
						case ESTER:
						case NITRO:
							branch = 0;
							break;
						case ETHER:
							branch = 2;
							break;
						case AROMATIC:
							branch = 1;
							break;
					}

					if (branch == -1) {
						// The count includes the root, so starting at -1 yields the other heavy
						// neighbours: a neighbour bonded to the root and two carbons gets branch
						// 2.
						for (Bond2 b1 : (Iterable<Bond2>) o.getBonds()) {
							Atom3 o1 = b1.getOtherAtom(o);
							if (!o1.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
								branch++;
							}
						}
					}

					if (branch >= 0) {
						// This local value shadows the inherited field; a branch beyond the table
						// gives 0, and zero entries are not logged.
						float value = subs < 4 && branch < stericTable[0].length ? stericTable[subs][branch] : 0.0F;
						if (value != 0.0F) {
							correction += value;
							contributions.add(new LexiconEntry(null, "Steric Corrections", value, null, null));
						}
					}
				}
			}
		}
		return correction;
	}

	/**
	 * Sorts heavy atoms around the root's double bond into substituents on the far double-bond
	 * carbon, direct substituents, and atoms two bonds out via single bonds, then scores pairs by
	 * their relation across the double bond.
	 */
	private float alkeneCorrections() {
		float correction = 0;

		ArrayList<Atom3> dbond = new ArrayList<Atom3>();
		ArrayList<Atom3> sbond = new ArrayList<Atom3>();
		ArrayList<Atom3> unk = new ArrayList<Atom3>();
		// With more than one double bond, the last one seen is the one passed to the builder.
		Bond2 dbond_d = null;

		HashSet<Bond2> bonds = atom.getBonds();
		for (Bond2 b : bonds) {
			Atom3 other = b.getOtherAtom(atom);
			if (b.getBondOrder().getOrder() == BondType.DOUBLE.getOrder()) {
				dbond_d = b;
				for (Bond2 b1 : (Iterable<Bond2>) other.getBonds()) {
					Atom3 o1 = b1.getOtherAtom(other);
					if (o1 != atom && !o1.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
						dbond.add(o1);
					}
				}
			} else {
				if (!other.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
					sbond.add(other);
				}
				for (Bond2 b1 : (Iterable<Bond2>) other.getBonds()) {
					Atom3 o1 = b1.getOtherAtom(other);
					if (o1 != atom && !o1.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
						unk.add(o1);
					}
				}
			}
		}

		StereoCenterBuilder builder = new StereoCenterBuilder(dbond_d);

		// Each cis pair of a direct and a far-side substituent costs 1.1.
		for (Atom3 s : sbond) {
			for (Atom3 d : dbond) {
				DoubleBondRelation type = builder.getDoubleBondRelation(s, d);
				if (type == DoubleBondRelation.CIS) {
					correction -= 1.1D;
				}
			}
		}

		for (int j = 0; j < sbond.size(); j++) {
			for (int k = j + 1; k < sbond.size(); k++) {
				DoubleBondRelation type = builder.getDoubleBondRelation(sbond.get(j), sbond.get(k));
				if (type == DoubleBondRelation.GEMINAL) {
					correction -= 4.8D;
				}
			}
		}

		for (int j = 0; j < dbond.size(); j++) {
			for (int k = j + 1; k < dbond.size(); k++) {
				DoubleBondRelation type = builder.getDoubleBondRelation(dbond.get(j), dbond.get(k));
				if (type == DoubleBondRelation.GEMINAL) {
					correction += 2.5D;
				}
			}
		}

		for (int j = 0; j < unk.size(); j++) {
			for (int k = j + 1; k < unk.size(); k++) {
				DoubleBondRelation type = builder.getDoubleBondRelation(unk.get(j), unk.get(k));
				if (type == DoubleBondRelation.GEMINAL) {
					correction -= 2.3D;
				}
			}
		}
		// All pair terms are logged as one combined entry.
		if (correction != 0.0F) {
			contributions.add(new LexiconEntry(null, "Steric Corrections", correction, null, null));
		}
		return correction;
	}

	private float alkyneCorrections() {
		float correction = 0;

		// compute adds exactly two entries, base and electronegativity, when no lexicon entry
		// applies; given an empty list before compute, this generic method runs only then.
		if (contributions.size() == 2) {
			HashSet<Bond2> bonds = atom.getBonds();
			for (Bond2 b : bonds) {
				Atom3 other = b.getOtherAtom(atom);
				// For a root bonded to CH2-CH3 and triple-bonded to C-CH3 the sum is +7.5 + 5 - 5
				// = 7.5.
				if (b.getBondOrder().getOrder() == BondType.TRIPLE.getOrder()) {
					for (Bond2 b1 : (Iterable<Bond2>) other.getBonds()) {
						Atom3 o1 = b1.getOtherAtom(other);
						if (o1 != atom && !o1.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
							correction -= 5.0F;
						}
					}
				} else {
					if (!other.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
						correction += 7.5D;
					}
					for (Bond2 b1 : (Iterable<Bond2>) other.getBonds()) {
						Atom3 o1 = b1.getOtherAtom(other);
						if (o1 != atom && !o1.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
							correction += 5.0F;
						}
					}
				}
			}
		}
		if (correction != 0.0F) {
			contributions.add(new LexiconEntry(null, "Generic Alkyne Method", correction, null, null));
		}
		return correction;
	}

	private float aromaticCorrections() {
		float correction = 0.0F;

		float valence = 0;
		int hetero = 0;
		// Sums the weights of aromatic entries other than plain "C(Ar)" and counts those whose
		// third label character is not carbon's symbol.
		for (LexiconEntry e : (Iterable<LexiconEntry>) contributions) {
			if (e.getLabel().endsWith("(Ar)") && !e.getLabel().equals("C(Ar)")) {
				valence += e.getWeight();
				if (e.getLabel().charAt(2) != Element3.CARBON.getSymbol().charAt(0)) {
					hetero++;
				}
			}
		}
		// Exactly two such hetero entries give a quarter of the summed weight as a negative term,
		// e.g. 8 gives -2; otherwise a zero sum ends here with no ring or substituent terms.
		if (hetero == 2) {
			correction = -valence / 4.0F;
			contributions.add(new LexiconEntry(null, "Heteroatom Nodal Effect", correction, null, null));
		} else if (valence == 0) {
			return 0.0F;
		}

		boolean fivering = false;
		for (Ring r : (Iterable<Ring>) atom.getStereoMarks()) {
			if (r.getColorIndex() == StereoType.AROMATIC
					&& r.getAtoms().size() == 5) {
				fivering = true;
			}
		}

		if (fivering) {
			// Uses the field value, which already holds base, lexicon and electronegativity terms;
			// value 120 with correction -2 adds -118/6, about -19.67.
			float tmp = -(value + correction);
			tmp /= 6.0F;
			correction += tmp;

			contributions.add(new LexiconEntry(null, "5 Membered Aromatic Ring", tmp, null, null));
		}

		// Only for a root in exactly one ring; rings are compared by reference.
		if (atom.getStereoMarks().size() == 1) {
			HashSet<Bond2> bonds = atom.getBonds();
			for (Bond2 b : bonds) {
				Atom3 other = b.getOtherAtom(atom);
				boolean flag = false;
				boolean flag1 = false;
				// flag is set when this neighbour touches a non-carbon atom in the root's ring,
				// flag1 when it carries any hydrogen.
				for (Bond2 b1 : (Iterable<Bond2>) other.getBonds()) {
					Atom3 o1 = b1.getOtherAtom(other);
					if (o1.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
						flag1 = true;
					} else if (o1 != atom
							&& o1.getStereoMarks().size() == 1
							&& o1.getStereoMarks().iterator().next() == atom.getStereoMarks().iterator().next()
							&& !o1.getSymbol().equals(Element3.CARBON.getSymbol())) {
						flag = true;
					}
				}
				if (flag && !flag1) {
					for (Bond2 b1 : (Iterable<Bond2>) other.getBonds()) {
						Atom3 o1 = b1.getOtherAtom(other);
						if (o1 != atom) {
							if (o1.getStereoMarks().size() == 0) {
								boolean dbond = false;
								for (Bond2 b2 : (Iterable<Bond2>) o1.getBonds()) {
									Atom3 o2 = b2.getOtherAtom(o1);
									if (o2 != other && b2.getBondOrder().getOrder() > BondType.SINGLE.getOrder()) {
										dbond = true;
										break;
									}
								}

								// Each ring-free atom beyond such a neighbour adds +10 if it has a
								// multiple bond leading elsewhere, otherwise -10, logged one entry
								// per atom.
								float v = 10 * (dbond ? 1 : -1);
								correction += v;
								contributions.add(new LexiconEntry(null, "Substituent Induction Effect", v, null, null));
							}
						}
					}
				}
			}
		}
		return correction;
	}
}
