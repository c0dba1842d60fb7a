package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Class for stereochemistry of double bonds. It implements {@link StereoDescriptorSource} and reports cis or
 * trans configurations.
 */
public class CisTransStereo extends StereoCenterBuilder implements StereoDescriptorSource {
	/**
	 * Create a CisTransStereo for a double bond.
	 *
	 * @param dbond the double bond
	 */
	public CisTransStereo(Bond2 dbond) {
		// center and valid come from the superclass.
		super(dbond);
	}

	/**
	 * Check whether an atom has substituents other than hydrogen, apart from the center bond.
	 *
	 * @param a the atom to check
	 * @return false if the other substituents are one or two hydrogens only, true otherwise
	 */
	private boolean hasOverlappingNeighbors(Atom3 a) {
		// Holds the neighbours of a reached through bonds other than the center bond.
		ArrayList v = new ArrayList(2);
		for(Bond2 n : (HashSet<Bond2>) a.getBonds()) {
			if (n != center) {
				v.add(n.getOtherAtom(a));
			}
		}

		// The result is false only when the other neighbours are one or two atoms, all hydrogen.
		// No neighbours, or three or more, give true.
		if (v.size() == 1) {
			if (((Atom3) v.get(0)).getSymbol().equals(Element3.HYDROGEN.getSymbol())) return false;
		} else if (v.size() == 2) {
			if (((Atom3) v.get(0)).getSymbol().equals(Element3.HYDROGEN.getSymbol())
					&& ((Atom3) v.get(1)).getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Evaluate whether the double bond describes a stereobond.
	 *
	 * @return true if the double bond is a stereobond, false in all other cases
	 */
	public final boolean isStereoBond() {
		boolean ok = valid;

		// Exclude unreadable bonds.
		if (ok) {
			// Exclude wedged bonds.
			if (center.hasWedgeMark()) {
				ok = false;
			} else {
				// Exclude bonds where either of the atoms bonded has only hydrogen substituents.
				Atom3 a1 = center.getAtom1();
				Atom3 a2 = center.getAtom2();

				// Each atom of the bond needs a neighbour besides its partner.
				if (a1.getBonds().size() > 1 && a2.getBonds().size() > 1) {
					// -1 means the explicit hydrogen count is unset and skips this check.
					// Otherwise bonds plus explicit hydrogens must be exactly 3: two bonds and one
					// hydrogen pass, three bonds and one hydrogen fail.
					if (a1.getExplicitHydrogens() != -1 && a1.getBonds().size() + a1.getExplicitHydrogens() != 3) {
						ok = false;
					} else if (a2.getExplicitHydrogens() != -1 && a2.getBonds().size() + a2.getExplicitHydrogens() != 3) {
						ok = false;
					} else {
						ok = hasOverlappingNeighbors(a1) && hasOverlappingNeighbors(a2);
					}
				} else {
					ok = false;
				}
			}
		}

		// Only double bonds qualify.
        return ok && (center.getBondOrder() == BondType.DOUBLE || center.getBondOrder() == BondType.BOLD_AND_THIN_DOUBLE);
	}

	/**
	 * Determine the stereochemistry for the double bond.
	 *
	 * @return a descriptor of placement of substituents around the dbond
	 */
	@Override
	public final ChiralityKind getStereoDescriptor() {
		if (!isStereoBond()) return null;

		// Collect substituents. They may be out of order.
		ArrayList v = new ArrayList(4);
		// v lists atom1's substituents before atom2's.
		for(Bond2 e : (HashSet<Bond2>) center.getAtom1().getBonds()) {
			if (e != center) {
				v.add(e.getOtherAtom(center.getAtom1()));
			}
		}
		for(Bond2 e : (HashSet<Bond2>) center.getAtom2().getBonds()) {
			if (e != center) {
				v.add(e.getOtherAtom(center.getAtom2()));
			}
		}

		// Remove hydrogens and count carbons.
		int nbCarbon = 0;
		// Iterates backwards so a removal does not skip the next entry.
		for(int i = v.size() - 1; i >= 0; i--) {
			if (((Atom3) v.get(i)).getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
				v.remove(i);
			} else if (((Atom3) v.get(i)).getSymbol().equals(Element3.CARBON.getSymbol())) {
				nbCarbon++;
			}
		}

		// With substituents C, C, O, the oxygen is dropped and only the two carbons are compared.
		if (nbCarbon == 2 && v.size() > 2) {
			// Only retain carbons.
			for(int i = v.size() - 1; i >= 0; i--) {
				if (!((Atom3) v.get(i)).getSymbol().equals(Element3.CARBON.getSymbol())) {
					v.remove(i);
				}
			}
		}

		// With more than two carbons, each side is reduced to the carbon starting its longest
		// branch.
		if (nbCarbon > 2) {
			// Consider only atoms attached to the longest carbon chain on each side.
			v.clear();

			// Collect carbons from both sides of the chain and compute their maximal distance from the chain.
			ArrayList v2 = new ArrayList(4);
			for(Bond2 e : (HashSet<Bond2>) center.getAtom1().getBonds()) {
				// Consider only carbons.
				if (e != center && e.getOtherAtom(center.getAtom1()).getSymbol().equals(Element3.CARBON.getSymbol())) {
					v2.add(e.getOtherAtom(center.getAtom1()));
				}
			}

			ArrayList v3 = new ArrayList(4);
			for(Bond2 e : (HashSet<Bond2>) center.getAtom2().getBonds()) {
				if (e != center && e.getOtherAtom(center.getAtom2()).getSymbol().equals(Element3.CARBON.getSymbol())) {
					v3.add(e.getOtherAtom(center.getAtom2()));
				}
			}

			// A side without a carbon gives no descriptor.
			if (v2.isEmpty() || v3.isEmpty()) return null;

			if (v2.size() == 1) {
				// Trivial case: a single carbon substituent, assign it directly.
				v.add((Atom3) v2.get(0));
			} else {
				// Only the first two carbons of a side are compared.
				int d1 = maxDistanceFrom((Atom3) v2.get(0));
				int d2 = maxDistanceFrom((Atom3) v2.get(1));

				// Equal branch lengths cannot be told apart, so no descriptor is given.
				if (d1 == d2) {
					return null;
				} else {
					// Keep the carbon that starts the longer branch.
					v.add((d1 > d2) ? ((Atom3) v2.get(0)) : ((Atom3) v2.get(1)));
				}
			}

			if (v3.size() == 1) {
				v.add((Atom3) v3.get(0));
			} else {
				int d1 = maxDistanceFrom((Atom3) v3.get(0));
				int d2 = maxDistanceFrom((Atom3) v3.get(1));

				if (d1 == d2) {
					return null;
				} else {
					v.add((d1 > d2) ? ((Atom3) v3.get(0)) : ((Atom3) v3.get(1)));
				}
			}
		}

		if (v.size() == 2) {
			DoubleBondRelation result = getDoubleBondRelation((Atom3) v.get(0), (Atom3) v.get(1));

			if (result == DoubleBondRelation.CIS) {
				return ChiralityKind.DOUBLE_BOND_CIS;
			} else if (result == DoubleBondRelation.TRANS) {
				return ChiralityKind.DOUBLE_BOND_TRANS;
			} else {
				return null;
			}
		} else {
			// Any substituent count other than two gives no descriptor.
			return null;
		}
	}

	/**
	 * Compute the maximal distance from an atom to all reachable atoms.
	 *
	 * @param start the start "root" atom
	 * @return the maximal distance of all reachable atoms; 0 if only the root atom is reachable
	 */
	private int maxDistanceFrom(Atom3 start) {
		// Reset all atom selections...
		for(Atom3 a : (ArrayList<Atom3>) center.getAtom1().getModel().getAtoms()) {
			// Overwrites the selection flag of every atom in the model as a side effect.
			a.setSelected(false);
		}

		LinkedQueue l = new LinkedQueue();
		l.offer(new DistanceSearchNode(this, start));
		// Mark the root atom as "visited"/browsed/selected...
		start.setSelected(true);

		// The root has depth 0, so the result is never below 0.
		int maxDistance = -1;

		while(!l.isEmpty()) {
			DistanceSearchNode currentNode = (DistanceSearchNode) l.remove();
			maxDistance = Math.max(maxDistance, currentNode.depth);

			// Add all accessible neighbors of the current node.
			for(Bond2 child : (HashSet<Bond2>) currentNode.atom.getBonds()) {
				Atom3 neighbor = child.getOtherAtom(currentNode.atom);

				// The selection flag queues each atom once, so depth is the breadth-first
				// distance. Atoms for which center.isConnectedTo is true are never entered.
				if (!neighbor.isSelected() && !center.isConnectedTo(neighbor)) {
					// Mark the node as "visited"/browsed/selected...
					neighbor.setSelected(true);
					l.offer(new DistanceSearchNode(this, neighbor, currentNode.depth + 1));
				}
			}
		}

		// A start carbon followed by a chain of two more carbons gives 2.
		return maxDistance;
	}
}
