/*
 * Scores one atom reached by the breadth-first walk in FragmentSearch.findPaths. That walk builds
 * each node's path from the start atom's symbol; each step then adds the bond order (or ':' for a
 * wedge-marked bond) and the next symbol (or 'A' for a wedge-marked atom). applyRules compares
 * that string with fixed paths for hydrogen-started and carbon-started fragments and records a
 * coupling and spin in the owner's shared results list. A matching entry already there is
 * incremented rather than duplicated. Selection flags, cleared by findPaths, let each atom be
 * scored once per search.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One node is created per enqueued bond step, so the same atom can have several nodes before it is
 * first scored.
 */
final class SearchNode {
	public Atom3 atom;
	/**
	 * Path from the search's start atom to this atom. For example, a proton two single bonds from
	 * the start proton through a carbon reads H1C1H; rules match the whole string exactly.
	 */
	public String path;
	/**
	 * Bonds from the start atom; findPaths expands only nodes with depth below 6.
	 */
	public int depth;
	/**
	 * Search whose fragment, functional group and results list the rules read and fill.
	 */
	private FragmentSearch owner;
	public SearchNode(FragmentSearch owner, Atom3 atom, String path,
			int depth) {
		super();
		this.owner=owner;
		this.atom = atom;
		this.path = path;
		this.depth = depth;
	}
	// Records the couplings implied by the path leading to this atom
	public final void applyRules(AromaticityAssigner aa, ArrayList omit){
		// The first visit wins. Nodes are dequeued in breadth-first order, so an atom reachable by
		// several paths is scored along a shortest one, and later nodes for it stop here.
		if(atom.isSelected())
			return;
		atom.setSelected(true);
		// Other atoms of the searched fragment itself, beyond the start atom at depth 0, are not
		// scored unless their explicit valence is 2.
		if (depth > 0) {
			if (owner.fragment.getAtoms().contains(atom)) {
				if (atom.getExplicitValence() != 2) {
					return;
				}
			}
		}
		// Functional groups are indexed in parallel with the model's atom list, so the atom's
		// position there selects its group.
		ShiftFunctionalGroup atomfg = aa.getFunctionalGroups()[atom.getModel().getAtoms()
				.indexOf(atom)];
		// f becomes the last omit fragment containing this atom and stays null when none does.
		// Hits are then keyed on null, so all such atoms share entries.
		Fragment f=null;
		for(Iterator oit=omit.iterator();oit.hasNext();){
			Fragment f2;
			if((f2=(Fragment)oit.next()).getAtoms().contains(atom))
				f=f2;
		}
		if(f!=null&&f.isExcluded()){
			return;
		}
		// Hydrogen-started searches: couplings from the start proton to other protons, to fluorine
		// and to phosphorus, along the listed paths.
		if (owner.fragment.getAtoms().get(0).getSymbol().equals(
				Element3.HYDROGEN.getSymbol())) {
			if (atom.getSymbol().equals(
					Element3.HYDROGEN.getSymbol())) {
				// Protons with explicit valence 2 are matched only against H1H and H1C1H, and
				// those hits carry spin 1 rather than 0.5.
				if (atom.getExplicitValence() == 2) {
					if (path.equals("H1H")) {
						boolean test = false;
						// Find-or-add, repeated for every rule below: scan results for a hit whose
						// fragment is f by identity and whose coupling and spin equal the rule's.
						// That hit is incremented; if none matches, a new one is added.
						for (Iterator io = owner.results.iterator(); io.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 1.0f && hit.getSpin() == 1f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 1.0f, 1f));
						}
						return;
					} else if (path.equals("H1C1H")) {
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 0.5f && hit.getSpin() == 1f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 0.5f, 1f));
						}
						return;
					}
				} else {
					// Any path other than H1C1C1H passes through this empty branch to the checks
					// that follow, while H1C1C1H itself returns inside the else.
					if (!path.equals("H1C1C1H")) {

					} else {
						// Three-bond proton coupling is 1.0 when the start atom's group or this
						// atom's group is ALDEHYDE, otherwise 7.0.
						if (owner.group == ShiftFunctionalGroup.ALDEHYDE
								|| atomfg == ShiftFunctionalGroup.ALDEHYDE) {
							boolean test = false;
							for (Iterator io = owner.results.iterator(); io
									.hasNext();) {
								ShiftHit hit;
								if ((hit = (ShiftHit) io.next()).getFragment() == f) {
									if (hit.getCoupling() == 1.0f && hit.getSpin() == 0.5f) {
										hit.increment();
										test = true;
										break;
									}
								}
								;
							}
							if (!test) {
								owner.results
										.add(new ShiftHit(f, 1.0f, 0.5f));
							}
						} else {
							// Example: two protons of fragment f, each reached by H1C1C1H from a
							// non-aldehyde start. The first adds ShiftHit(f, 7, 0.5) and the
							// second finds it and calls increment, leaving a single hit.
							boolean test = false;
							for (Iterator io = owner.results.iterator(); io
									.hasNext();) {
								ShiftHit hit;
								if ((hit = (ShiftHit) io.next()).getFragment() == f) {
									if (hit.getCoupling() == 7.0f && hit.getSpin() == 0.5f) {
										hit.increment();
										test = true;
										break;
									}
								}
								;
							}
							if (!test) {
								owner.results
										.add(new ShiftHit(f, 7.0f, 0.5f));
							}
						}
						return;
					}
					// A path with a bond of order 3 at either end of the middle carbon gives 3.0.
					if (path.equals("H1C3C1C1H")
							|| path.equals("H1C1C3C1H")) {
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 3.0f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 3.0f, 0.5f));
						}
						return;
					}
					// A proton on oxygen three bonds away through one carbon gives 5.0; the
					// nitrogen case that follows gives 6.0.
					if (path.equals("H1O1C1H")
							|| path.equals("H1C1O1H")) {

						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 5.0f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 5.0f, 0.5f));
						}
						return;
					}
					if (path.equals("H1N1C1H")
							|| path.equals("H1C1N1H")) {

						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 6.0f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 6.0f, 0.5f));
						}
						return;
					}
					// Two protons on the same carbon. Each proton's first bond leads to that
					// carbon, so b and b2 are the same atom and breality is the first double bond
					// in the model attached to it. If that bond is missing, has no stereo center,
					// or its relation is not GEMINAL, the coupling is 12.0; GEMINAL gives 0.5.
					if (path.equals("H1C1H")) {
						// test gem
						DoubleBondRelation cistranstest = null;
						{
							Atom3 focus = owner.fragment.getAtoms()
							.get(0);
							Atom3 a = atom;
							Atom3 b=((Bond2)focus.getBonds().iterator().next()).getOtherAtom(focus);
							Atom3 b2=((Bond2)a.getBonds().iterator().next()).getOtherAtom(a);
							Bond2 breality=null;
							for(Iterator bsit=focus.getModel().getBonds().iterator();bsit.hasNext();){
								Bond2 b3;
								if((b3=(Bond2)bsit.next()).getBondOrder().getOrder()==BondType.DOUBLE.getOrder())
									if(b3.isConnectedTo(b)&&b3.isConnectedTo(b2)){
										breality=b3;
										break;
									}
							}
							if(breality!=null&&breality.getStereoCenter()!=null){
								cistranstest=breality.getStereoCenter().getDoubleBondRelation(focus,a);
							}
						}
						if (cistranstest != DoubleBondRelation.GEMINAL) {

							boolean test = false;
							for (Iterator io = owner.results.iterator(); io
									.hasNext();) {
								ShiftHit hit;
								if ((hit = (ShiftHit) io.next()).getFragment() == f) {
									if (hit.getCoupling() == 12.0f
											&& hit.getSpin() == 0.5f) {
										hit.increment();
										test = true;
										break;
									}
								}
								;
							}
							if (!test) {
								owner.results
										.add(new ShiftHit(f, 12.0f, 0.5f));
							}
							return;
						}
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 0.5f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 0.5f, 0.5f));
						}
					} else if (path.equals("H1C2C1H")) {
						// test cis/trans;
						DoubleBondRelation cistranstest = null;
						{
							Atom3 focus = owner.fragment.getAtoms()
							.get(0);
							Atom3 a = atom;
							Atom3 b=((Bond2)focus.getBonds().iterator().next()).getOtherAtom(focus);
							Atom3 b2=((Bond2)a.getBonds().iterator().next()).getOtherAtom(a);
							Bond2 brealism=null;
							for(Iterator bsit=focus.getModel().getBonds().iterator();bsit.hasNext();){
								Bond2 b3;
								if((b3=(Bond2)bsit.next()).getBondOrder().getOrder()==BondType.DOUBLE.getOrder())
									if(b3.isConnectedTo(b)&&b3.isConnectedTo(b2)){
										brealism=b3;
										break;
									}
							}
							if(brealism!=null&&brealism.getStereoCenter()!=null){
								cistranstest=brealism.getStereoCenter().getDoubleBondRelation(focus,a);
							}
						}
						if (cistranstest != DoubleBondRelation.CIS) {
							boolean test = false;
							for (Iterator io = owner.results.iterator(); io
									.hasNext();) {
								ShiftHit hit;
								if ((hit = (ShiftHit) io.next()).getFragment() == f) {
									if (hit.getCoupling() == 12.0f
											&& hit.getSpin() == 0.5f) {
										hit.increment();
										test = true;
										break;
									}
								}
								;
							}
							if (!test) {
								owner.results
										.add(new ShiftHit(f, 12.0f, 0.5f));
							}
							return;
						}
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 8.0f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 8.0f, 0.5f));
						}
						// CIS VINYL PROTON
					} else if (path.equals("H1C2C1C1H")
							|| path.equals("H1C1C2C1H")) {
						if (owner.group != ShiftFunctionalGroup.ALDEHYDE
								&& atomfg != ShiftFunctionalGroup.ALDEHYDE) {
							boolean test = false;

							for (Iterator io = owner.results.iterator(); io
									.hasNext();) {
								ShiftHit hit;
								if ((hit = (ShiftHit) io.next()).getFragment() == f) {
									if (hit.getCoupling() == 2.0f && hit.getSpin() == 0.5f) {
										hit.increment();
										test = true;
										break;
									}
								}
								;
							}
							if (!test) {
								owner.results
										.add(new ShiftHit(f, 2.0f, 0.5f));
							}
							return;
						} else {
							return;
						}
					} else if (path.equals("H1C3C1C1H")
							|| path.equals("H1C1C3C1H")) {
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 3.0f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 3.0f, 0.5f));
						}
						return;
						// ArylH
					} else if (path.equals("H1A:A1H")) {
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 9.0f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 9.0f, 0.5f));
						}
						return;
					} else if (path.equals("H1A:A:A1H")) {
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 3.0f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 3.0f, 0.5f));
						}
						return;
					} else if (path.equals("H1A:A:A:A1H")) {
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() == f) {
								if (hit.getCoupling() == 1.0f && hit.getSpin() == 0.5f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(f, 1.0f, 0.5f));
						}
						return;
					}
				}
			} else if (atom.getSymbol().equals(
					Element3.FLUORINE.getSymbol())) {
				// Heteronuclear hits are keyed on a one-atom Fragment made here for this atom, not
				// on f. Because ft is new, the lookup finds no earlier hit for it, so each
				// fluorine reached adds its own entry. H1F gives 200, H1C1F 45 and H1C1C1F 25.
				Fragment ft = new Fragment(200f);
				ft.getAtoms().add(atom);
				if (path.equals("H1F")) {
					boolean test = false;
					for (Iterator io = owner.results.iterator(); io.hasNext();) {
						ShiftHit hit;
						if ((hit = (ShiftHit) io.next()).getFragment() == ft) {
							if (hit.getCoupling() == 200f && hit.getSpin() == 0.5f) {
								hit.increment();
								test = true;
								break;
							}
						}
						;
					}
					if (!test) {
						owner.results.add(new ShiftHit(ft, 200f, 0.5f));
					}
				} else if (path.equals("H1C1F")) {
					boolean test = false;
					for (Iterator io = owner.results.iterator(); io.hasNext();) {
						ShiftHit hit;
						if ((hit = (ShiftHit) io.next()).getFragment() == ft) {
							if (hit.getCoupling() == 45f && hit.getSpin() == 0.5f) {
								hit.increment();
								test = true;
								break;
							}
						}
						;
					}
					if (!test) {
						owner.results.add(new ShiftHit(ft, 45f, 0.5f));
					}
				} else if (path.equals("H1C1C1F")) {
					boolean test = false;
					for (Iterator io = owner.results.iterator(); io.hasNext();) {
						ShiftHit hit;
						if ((hit = (ShiftHit) io.next()).getFragment() == ft) {
							if (hit.getCoupling() == 25.0f && hit.getSpin() == 0.5f) {
								hit.increment();
								test = true;
								break;
							}
						}
						;
					}
					if (!test) {
						owner.results.add(new ShiftHit(ft, 25.0f, 0.5f));
					}
				}
			} else if (atom.getSymbol().equals(
					Element3.PHOSPHORUS.getSymbol())) {
				// Phosphorus follows the same scheme: H1P gives 190 and H1C1P gives 3.
				Fragment ft = new Fragment(200f);
				ft.getAtoms().add(atom);
				if (path.equals("H1P")) {
					boolean test = false;
					for (Iterator io = owner.results.iterator(); io.hasNext();) {
						ShiftHit hit;
						if ((hit = (ShiftHit) io.next()).getFragment() == ft) {
							if (hit.getCoupling() == 190f && hit.getSpin() == 0.5f) {
								hit.increment();
								test = true;
								break;
							}
						}
						;
					}
					if (!test) {
						owner.results.add(new ShiftHit(ft, 190f, 0.5f));
					}
				} else if (path.equals("H1C1P")) {
					boolean test = false;
					for (Iterator io = owner.results.iterator(); io.hasNext();) {
						ShiftHit hit;
						if ((hit = (ShiftHit) io.next()).getFragment() == ft) {
							if (hit.getCoupling() == 3f && hit.getSpin() == 0.5f) {
								hit.increment();
								test = true;
								break;
							}
						}
						;
					}
					if (!test) {
						owner.results.add(new ShiftHit(ft, 3f, 0.5f));
					}
				}
			}
		} else if (owner.fragment.getAtoms().get(0).getSymbol()
				.equals(Element3.CARBON.getSymbol())) {
			// Carbon-started searches record only protons with explicit valence 2, and fluorines.
			if (atom.getSymbol().equals(
					Element3.HYDROGEN.getSymbol())) {

				if (atom.getExplicitValence() == 2) {
					if (path.equals("C1H")) {

						// The lookup matches any hit whose fragment has no atoms, and ft gets none
						// added. Once the first hit is stored, every C1H proton folds into one
						// 31.845 hit and every C1C1H proton into one 4.0 hit, both with spin 1.
						Fragment ft = new Fragment(-100f);
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() != null
									&& hit.getFragment().getAtoms().isEmpty()) {
								if (hit.getCoupling() == 31.845f
										&& hit.getSpin() == 1.0f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(ft,
									31.845f, 1.0f));
						}
						return;
					} else if (path.equals("C1C1H")) {

						Fragment ft = new Fragment(-100f);
						boolean test = false;
						for (Iterator io = owner.results.iterator(); io
								.hasNext();) {
							ShiftHit hit;
							if ((hit = (ShiftHit) io.next()).getFragment() != null
									&& hit.getFragment().getAtoms().isEmpty()) {
								if (hit.getCoupling() == 4f && hit.getSpin() == 1.0f) {
									hit.increment();
									test = true;
									break;
								}
							}
							;
						}
						if (!test) {
							owner.results.add(new ShiftHit(ft,
									4.0f, 1.0f));
						}
						return;
					}

				}
			} else if (atom.getSymbol().equals(
					Element3.FLUORINE.getSymbol())) {
				// Carbon–fluorine couplings are keyed, as in the proton-started case, on a
				// one-atom Fragment for this atom: C1F gives 250, C1C1F 25 and C1C1C1F 4, all with
				// spin 0.5.
				Fragment ft = new Fragment(-200f);
				ft.getAtoms().add(atom);
				if (path.equals("C1F")) {
					boolean test = false;
					for (Iterator io = owner.results.iterator(); io
							.hasNext();) {
						ShiftHit hit;
						if ((hit = (ShiftHit) io.next()).getFragment() == ft) {
							if (hit.getCoupling() == 250f && hit.getSpin() == 0.5f) {
								hit.increment();
								test = true;
								break;
							}
						}
						;
					}
					if (!test) {
						owner.results.add(new ShiftHit(ft, 250f, 0.5f));
					}
				} else if (path.equals("C1C1F")) {
					boolean test = false;
					for (Iterator io = owner.results.iterator(); io
							.hasNext();) {
						ShiftHit hit;
						if ((hit = (ShiftHit) io.next()).getFragment() == ft) {
							if (hit.getCoupling() == 25f && hit.getSpin() == 0.5f) {
								hit.increment();
								test = true;
								break;
							}
						}
						;
					}
					if (!test) {
						owner.results.add(new ShiftHit(ft, 25f, 0.5f));
					}
				} else if (path.equals("C1C1C1F")) {
					boolean test = false;
					for (Iterator io = owner.results.iterator(); io
							.hasNext();) {
						ShiftHit hit;
						if ((hit = (ShiftHit) io.next()).getFragment() == ft) {
							if (hit.getCoupling() == 4f && hit.getSpin() == 0.5f) {
								hit.increment();
								test = true;
								break;
							}
						}
						;
					}
					if (!test) {
						owner.results.add(new ShiftHit(ft, 4f, 0.5f));
					}
				}
			}
		}/*-------------------------------END 13C SEARCH APPLICATION LOGIC*/

	}
}
