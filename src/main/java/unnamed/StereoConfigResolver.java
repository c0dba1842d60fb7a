package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Resolve stereochemistry (for stereogenic centers and double bonds) according to the Cahn, Ingold and 
 * Prelog rules.
 */
public final class StereoConfigResolver {
	private static final MoleculeBuilder builder = new MoleculeBuilder();

	private final Molecule3 molecule;

	public StereoConfigResolver(Molecule3 molecule) {
		this.molecule = molecule;
	}

	/**
	 * Resolve the stereochemistry of the atoms and bonds in the model.
	 */
	public final void resolveStereo() {
		// A null or empty molecule leaves everything untouched, including the properties.
		if (molecule == null || molecule.hasNoAtoms()) return;

		Molecule3 original = null;
		// original stays null unless the molecule is expanded, and then none of the COPY_ID
		// lookups below run.
		Molecule3 connections = molecule;

		// Expand the molecule model to resolve stereochemistry on its own copy.
		if (molecule instanceof DrawableMolecule && !((DrawableMolecule) molecule).isCopy()) {
			original = molecule;
			for(int i = 0; i < molecule.getBonds().size(); i++) {
				((Bond2) molecule.getBonds().get(i)).getProperties().put("COPY_ID", Integer.toString(i));
			}
			// Only a DrawableMolecule that is not itself a copy is expanded. Objects of the expanded
			// model are mapped back to the original through equal COPY_ID strings.
			connections = builder.expandMolecule((DrawableMolecule) molecule, false);
		}

		Molecule3 mol = connections;

		// Evaluate CIP rules to identify atoms that appear in stereo centers.
		CipRule[] atomsWithStereo = new CipRule[connections.getAtoms().size()];
		// atomsWithStereo is indexed by atom position in mol. An entry stays null for an atom
		// without stereo marks or with no matching rule.
		for(int i = 0; i < mol.getAtoms().size(); i++) {
			Atom3 a3 = (Atom3) mol.getAtoms().get(i);

			// Some atoms may not be stereogenic...
			if (a3.getStereoMarks().isEmpty()) continue;

			// The first matching rule wins, so the order of CipRule.all() decides which rule an
			// atom gets.
			for(CipRule rule : CipRule.all()) {
				if (rule.appliesTo(a3)) {
					// Save a reference to the rule and stop processing.
					atomsWithStereo[i] = rule;
					break;
				}
			}
		}

		// Compute a mancude value for the atoms with wedge marks.
		for(Atom3 a3 : (ArrayList<Atom3>) mol.getAtoms()) {
			// A stale value from an earlier run is dropped first, so atoms without a wedge mark
			// end up with no value.
			a3.getProperties().remove("cip_resolver_mancude");

			if (a3.hasWedgeMark()) {
				// Count the stereogenic atoms in the aromatic rings of this atom.
				int mancudeRings = 0;
				int nonMancudeRings = 0;
				CipRule cipRule;
				for(Ring r : (HashSet<Ring>) a3.getStereoMarks()) {
					if (r.getColorIndex() == StereoType.AROMATIC) {
						for(Atom3 atom : (ArrayList<Atom3>) r.getAtoms()) {
							// Ring atoms without a rule are skipped. An atom shared by several
							// aromatic rings is counted once per ring.
							if ((cipRule = atomsWithStereo[mol.getAtoms().indexOf(atom)]) == null) continue;

							// A rule of rank 0 counts as mancude whatever isMancude returns.
							if (cipRule.getRank() != 0 && !cipRule.isMancude()) {
								nonMancudeRings++;
							} else {
								mancudeRings++;
							}
						}
					}
				}

				// Atoms without a rule keep 0.
				float value = 0;
				int count = 0;

				// Only stereogenic centers get a non-zero value.
				if ((cipRule = atomsWithStereo[mol.getAtoms().indexOf(a3)]) != null) {
					// Get the actual atomic number of the element.
					int refValue = ElementTable.table.get(a3.getSymbol()).getAtomicNumber();

					// Values are provided only for stereogenic centers that are in mancude rings.
					if (cipRule.isMancude()) {
						// Find wedged neighbor bonds.
						Atom3 ligand;
						CipRule ligandsRule;
						for(Bond2 n : (HashSet<Bond2>) a3.getBonds()) {
							if (n.hasWedgeMark()) {
								ligand = n.getOtherAtom(a3);
								if ((ligandsRule = atomsWithStereo[mol.getAtoms().indexOf(ligand)]) == null) continue;
								
								// Accept only mancude atoms.
								if (ligandsRule.isMancude()) {
									value += ElementTable.table.get(ligand.getSymbol()).getAtomicNumber();
									count++;
								}
							}
						}
					}

					// Average the atomic numbers of the mancude neighbors; otherwise take the atomic number
					// of the atom itself.
					if (count != 0) {
						// Two mancude wedged neighbours N (7) and O (8) give (7 + 8) / 2 = 7.5.
						value /= count;
					} else if (value == 0) {
						// value only grows together with count, so this branch always applies when
						// no neighbour was counted.
						value = refValue;
					}

					// Adjust with number of atoms in aromatic rings.
					if (nonMancudeRings != 0) {
						// For refValue 6, with one non-mancude and three mancude ring counts, this
						// subtracts 6 * 1 / 4 = 1.5.
						value -= (float) (refValue * nonMancudeRings) / (nonMancudeRings + mancudeRings);
					}
				}

				// Stored as a string. It is removed again once resolution ends.
				a3.getProperties().put("cip_resolver_mancude", Float.toString(value));
			}
		}

		// List the bonds and atoms that need to be resolved.
		ArrayList number = new ArrayList();

		for(Bond2 n : (ArrayList<Bond2>) connections.getBonds()) {
			// Create a new DoubleBondStereo for each stereo bond.
			n.getProperties().remove("cip_resolver_configuration");

			Bond2 copyOf = null;
			if (original != null && n.getProperties().containsKey("COPY_ID")) {
				String copyID = (String) n.getProperties().get("COPY_ID");
				// Search for the unique bond in the source model.
				for(Bond2 m : (ArrayList<Bond2>) original.getBonds()) {
					// Every bond of the original must carry COPY_ID, because the value is
					// dereferenced without a null check.
					if (((String) m.getProperties().get("COPY_ID")).equals(copyID)) {
						copyOf = m; break;
					}
				}
			}

			// Exclude bonds whose copy could not be found in the original model.
			if (original != null && copyOf == null) continue;
			// The original's descriptor from an earlier run goes too, or it outlives its drawing.
			if (copyOf != null) copyOf.getProperties().remove("cip_resolver_configuration");

			DoubleBondStereo dbs2 = new DoubleBondStereo(n);
			if (dbs2.isDoubleBond()) {
				// A Triple holds the expanded object, its descriptor source, and the original
				// counterpart or null.
				number.add(new Triple(n, dbs2, copyOf));
			}
		}

		for(Atom3 n : (ArrayList<Atom3>) connections.getAtoms()) {
			// Create a new ChiralityChecker for each stereochemical atom.
			n.getProperties().remove("cip_resolver_configuration");

			Atom3 copyOf = null;
			if (original != null && n.getProperties().containsKey("COPY_ID")) {
				String copyID = (String) n.getProperties().get("COPY_ID");
				// Search for the unique atom in the source model.
				for(Atom3 b : (ArrayList<Atom3>) original.getAtoms()) {
					String copyOfID;
					if ((copyOfID = (String) b.getProperties().get("COPY_ID")) != null && copyOfID.equals(copyID)) {
						copyOf = b; break;
					}
				}
			}

			// Exclude atoms whose copy could not be found in the original model.
			if (original != null && copyOf == null) continue;
			// The original's descriptor from an earlier run goes too, or it outlives its drawing.
			if (copyOf != null) copyOf.getProperties().remove("cip_resolver_configuration");

			// Exclude atoms with fewer than three bonds.
			if (n.getBonds().size() < 3) continue;

			// Only atoms with at least three bonds reach this check.
			ChiralityChecker cc = new ChiralityChecker(n);
			if (cc.isChiral()) {
				number.add(new Triple(n, new ChiralityChecker(n), copyOf));
			}
		}

		// Start every resolver at level 2.
		for(Triple t : (ArrayList<Triple>) number) {
			if (t.getSecond() instanceof ChiralityChecker) {
				((ChiralityChecker) t.getSecond()).getResolver().setMaxLevel(2);
			} else if (t.getSecond() instanceof DoubleBondStereo) {
				((DoubleBondStereo) t.getSecond()).getResolver().setMaxLevel(2);
			}
		}

		// Resolve the stereocenters repeatedly, raising the level of precision only if necessary, as solving
		// one stereocenter could influence the assignment of neighbor ones.
		Triple t;
		boolean modified;
		// currentNumber mirrors the level set on all resolvers, which goes 2, then 5, then 6.
		int currentNumber = 2;
		// The loop ends because a productive round fixes at least one configuration, and a fixed
		// configuration is never cleared.
		do {
			modified = false;

			// Mark the stereo elements that are not resolved yet.
			for(Object o : number) {
				t = (Triple) o;
				// The marker exists only during this round, so resolvers can tell which elements
				// are still open.
				if (!((ChemEntity) t.getFirst()).getProperties().containsKey("cip_resolver_configuration")) {
					((ChemEntity) t.getFirst()).getProperties().put("cip_resolver_unresolved_stereo", "true");
				}
			}

			// Solve the stereocenters that are undefined.
			ChiralityKind stereoDesc;
			for(Object o : number) {
				t = (Triple) o;

				// Once set, a configuration is never recomputed in later rounds, even at a higher
				// level.
				if (!((ChemEntity) t.getFirst()).getProperties().containsKey("cip_resolver_configuration")) {
					stereoDesc = ((StereoDescriptorSource) t.getSecond()).getStereoDescriptor();
					// A null descriptor leaves the element open for a later round, possibly at a
					// higher level.
					if (stereoDesc == null) continue;
					String name = stereoDesc.getName();

					if (t.getSecond() instanceof ChiralityChecker && ((ChiralityChecker) t.getSecond()).getResolver().isLowerCase()) {
						name = name.toLowerCase();
					}

					((ChemEntity) t.getFirst()).getProperties().put("cip_resolver_configuration", name);
					// The name is mirrored onto the original counterpart, when there is one.
					if (t.getThird() != null) {
						((ChemEntity) t.getThird()).getProperties().put("cip_resolver_configuration", name);
					}
					modified = true;
				}
			}

			// Unmark all stereo element; ensuring the temp property is removed...
			for(Object o : number) {
				// The marker is cleared every round so it never survives the resolver.
				t = (Triple) o;
				((ChemEntity) t.getFirst()).getProperties().remove("cip_resolver_unresolved_stereo");
			}

			// Raise the resolution level if necessary.
			if (modified && currentNumber < 5) {
				for(Object o : number) {
					t = (Triple) o;
					if (t.getSecond() instanceof ChiralityChecker) {
						((ChiralityChecker) t.getSecond()).getResolver().setMaxLevel(5);
					} else if (t.getSecond() instanceof DoubleBondStereo) {
						((DoubleBondStereo) t.getSecond()).getResolver().setMaxLevel(5);
					}
				}
				currentNumber = 5;
			}
			else if (!modified && currentNumber < 6) {
				// Forcing one more pass at level 6 happens at most once. A level-6 round that
				// resolves nothing ends the loop.
				modified = true;
				// Try the highest level once more before stopping.
				for(Object o : number) {
					t = (Triple) o;
					if (t.getSecond() instanceof ChiralityChecker) {
						((ChiralityChecker) t.getSecond()).getResolver().setMaxLevel(6);
					} else if (t.getSecond() instanceof DoubleBondStereo) {
						((DoubleBondStereo) t.getSecond()).getResolver().setMaxLevel(6);
					}
				}
				currentNumber = 6;
			}
		} while(modified);

		// Dispose temp properties.
		for(Atom3 a3 : (ArrayList<Atom3>) molecule.getAtoms()) {
			// Removes the temporary mancude values.
			a3.getProperties().remove("cip_resolver_mancude");
		}
	}
}
