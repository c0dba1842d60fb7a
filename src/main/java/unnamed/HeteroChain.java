/*
 * Holds a chain of atoms as a list of AtomMatchNode entries, together with the naming data built
 * for it: stem, affixes, multiplier, locants, words and ring-type flags. findLocant numbers the
 * nodes 1 to n on first use and stores each number as the node's state; the bond-path,
 * element-group and combineWith code read those numbers. Nodes may carry candidate sub-chains,
 * which the counting methods walk recursively. getBondPaths, getDoubleBondPaths and
 * getSortedElements cache their first result, so the nodes should not change after they are
 * called. The static tables rank the heteroatoms and give each one its replacement prefix.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class HeteroChain extends ArrayList {
	private String stem;
	private String ending;
	private String suffix;
	private String prefix;
	
	private String alias;
	private String label;
	
	private boolean aromatic;
	private boolean saturated;
	private boolean mancude;
	
	private boolean bridged;
	private boolean spiro;
	private boolean fusedA;
	private boolean fusedB;
	private boolean vonBaeyer;
	private boolean hydro;
	
	private Bond2 bond;
	
	/**
	 * Filled by addLocant; copy and combineWith copy each Locant into the new chain rather than
	 * sharing it.
	 */
	private final ArrayList locants = new ArrayList();
	private ArrayList words = new ArrayList();
	
	private Multiplier multiplier;
	
	/**
	 * Cache for getSortedElements: the distinct non-carbon elements of the chain, in elementOrder
	 * order.
	 */
	private ArrayList sortedElements;
	
	/**
	 * Caches of getBondPaths and getDoubleBondPaths, built on first call and never cleared, so
	 * later changes to the nodes are not reflected in them.
	 */
	private ArrayList cachedBondPaths;
	private ArrayList cachedDoubleBondPaths;
	
	/**
	 * Heteroatom ranking: ElementComparator sorts by index in this list, getSortedElements rejects
	 * any non-carbon element absent from it, and getNonEmptyElementGroups emits its groups in this
	 * order.
	 */
	public static final ArrayList elementOrder = new ArrayList();
	/**
	 * Keyed by element symbol string, not Element3; each of the 23 elements in elementOrder has a
	 * replacement prefix here, which becomes a Multiplier name in the element-group methods.
	 */
	public static final HashMap prefixByElement = new HashMap();
	
	static {
		elementOrder.add(Element3.FLUORINE);
		elementOrder.add(Element3.CHLORINE);
		elementOrder.add(Element3.BROMINE);
		elementOrder.add(Element3.IODINE);
		elementOrder.add(Element3.OXYGEN);
		elementOrder.add(Element3.SULFUR);
		elementOrder.add(Element3.SELENIUM);
		elementOrder.add(Element3.TELLURIUM);
		elementOrder.add(Element3.NITROGEN);
		elementOrder.add(Element3.PHOSPHORUS);
		elementOrder.add(Element3.ARSENIC);
		elementOrder.add(Element3.ANTIMONY);
		elementOrder.add(Element3.BISMUTH);
		elementOrder.add(Element3.SILICON);
		elementOrder.add(Element3.GERMANIUM);
		elementOrder.add(Element3.TIN);
		elementOrder.add(Element3.LEAD);
		elementOrder.add(Element3.BORON);
		elementOrder.add(Element3.ALUMINUM);
		elementOrder.add(Element3.GALLIUM);
		elementOrder.add(Element3.INDIUM);
		elementOrder.add(Element3.THALLIUM);
		elementOrder.add(Element3.MERCURY);
		
		prefixByElement.put(Element3.FLUORINE.getSymbol(), "fluora");
		prefixByElement.put(Element3.CHLORINE.getSymbol(), "chlora");
		prefixByElement.put(Element3.BROMINE.getSymbol(), "broma");
		prefixByElement.put(Element3.IODINE.getSymbol(), "ioda");
		
		prefixByElement.put(Element3.OXYGEN.getSymbol(), "oxa");
		prefixByElement.put(Element3.SULFUR.getSymbol(), "thia");
		prefixByElement.put(Element3.SELENIUM.getSymbol(), "selena");
		prefixByElement.put(Element3.TELLURIUM.getSymbol(), "tellura");
		
		prefixByElement.put(Element3.NITROGEN.getSymbol(), "aza");
		prefixByElement.put(Element3.PHOSPHORUS.getSymbol(), "phospha");
		prefixByElement.put(Element3.ARSENIC.getSymbol(), "arsa");
		prefixByElement.put(Element3.ANTIMONY.getSymbol(), "stiba");
		prefixByElement.put(Element3.BISMUTH.getSymbol(), "bisma");
		
		prefixByElement.put(Element3.SILICON.getSymbol(), "sila");
		prefixByElement.put(Element3.GERMANIUM.getSymbol(), "germa");
		prefixByElement.put(Element3.TIN.getSymbol(), "stanna");
		prefixByElement.put(Element3.LEAD.getSymbol(), "plumba");
		
		prefixByElement.put(Element3.BORON.getSymbol(), "bora");
		prefixByElement.put(Element3.ALUMINUM.getSymbol(), "aluma");
		prefixByElement.put(Element3.GALLIUM.getSymbol(), "galla");
		prefixByElement.put(Element3.INDIUM.getSymbol(), "indiga");
		prefixByElement.put(Element3.THALLIUM.getSymbol(), "thalla");
		
		prefixByElement.put(Element3.MERCURY.getSymbol(), "mercura");
	}
	
	/**
	 * @return Returns the words.
	 */
	public final ArrayList getWords() {
		return words;
	}

	public HeteroChain() {}
	
	/**
	 * Starts a one-node chain around the given atom.
	 */
	public HeteroChain(Atom3 atom) {
		this.add(new AtomMatchNode(atom));
	}
	
	/**
	 * Each element must be an AtomMatchNode; the list receives copyNode() results, not the given
	 * nodes. copy and combineWith pass a HeteroChain here, which works because it is an ArrayList.
	 */
	public HeteroChain(ArrayList subNodes) {
		for (final Iterator i = subNodes.iterator(); i.hasNext(); ) {
			final AtomMatchNode subNode = (AtomMatchNode)i.next();
			this.add(subNode.copyNode());
		}
	}
	
	public final void setStem(final String string) {
		stem = string;
	}
	
	public final String getStem() {
		return stem;
	}
	
	/**
	 * Counts this chain's nodes plus, recursively, every node of every candidate sub-chain.
	 * Example: 3 nodes, one holding a 2-node candidate with no candidates of its own, gives 3 + 2
	 * = 5.
	 */
	public final int countAtoms() {
		final int[] i = new int[] { this.size() };
		
		for (final Iterator j = iterator(); j.hasNext(); ) {
			final AtomMatchNode atomNode = (AtomMatchNode)j.next();
			
			// The empty loop body is intentional: each candidate's count is added in the update
			// clause.
			for (final Iterator k = atomNode.getCandidates().iterator(); k.hasNext(); i[0] += ((HeteroChain)k.next()).countAtoms()) ;
		}
		
		return i[0];
	}
	
	/**
	 * Uncached counterpart of getBondPaths that also admits wedge- or hash-marked bonds and leaves
	 * the caches untouched. Each entry is a Triple of the locant, the bond order cast to int (so
	 * an order of 1.5 would be stored as 1) and the bond.
	 */
	public final ArrayList findBondPaths() {
		boolean onlyIsomerism = true;
		
		final Iterator i = iterator();
		
		while (i.hasNext()) {
			final AtomMatchNode node = (AtomMatchNode)i.next();
			
			if ((!node.getAtom().hasWedgeMark()) && (!node.getAtom().hasHashMark())) {
				onlyIsomerism = false;
				
				break;
			}
		}
		
		final ArrayList list = new ArrayList();
		
		// Scans the bonds of every atom except the last, pairing each atom with its successor in
		// the chain.
		for (int index1 = 1; index1 < this.size(); index1++) {
			Atom3 atom1 = ((AtomMatchNode)this.get(index1 - 1)).getAtom();
			final Atom3 atom2 = ((AtomMatchNode)this.get(index1)).getAtom();
			
			final Iterator j = atom1.getBonds().iterator();
			
			while (j.hasNext()) {
				final Bond2 bond = (Bond2)j.next();
				
				// Marked single bonds count only when some atom of the chain is unmarked
				if ((bond.getBondOrder().getValue() >= 2.0F) || ((!onlyIsomerism) && ((bond.hasWedgeMark()) || (bond.hasHashMark())))) {
					// findLocant numbers the nodes here if that has not happened yet, and it
					// returns copies, so qualifiers added below leave node states unchanged.
					Locant loc1 = findLocant(atom1);
					final Atom3 atom3 = bond.getOtherAtom(atom1);
					
					if (containsAtom(atom3)) {
						// A bond to the next atom is recorded at the earlier atom's locant.
						if (atom3 == atom2) {
							list.add(new Triple(loc1, Integer.valueOf((int)bond.getBondOrder().getValue()), bond));
						}
						else {
							final int index2 = indexOfAtom(atom3);
							
							// index2 >= index1 means the partner lies after the current atom, so a
							// ring-closing bond is recorded once, from its earlier end. Example:
							// in a 6-atom chain, a bond between indexes 1 and 4 is kept when
							// scanning from index 1 (4 + 1 > 2) and skipped from index 4 (1 + 1 >
							// 5 fails).
							if (index2 + 1 > index1) {
								final Locant loc2 = findLocant(atom3);
								
								// The lower locant is kept and receives the other as its
								// qualifier; for example, a bond between locants 1 and 6 is
								// recorded at locant 1, qualified by 6.
								if (loc1.compareWith(loc2) <= 0) {
									loc1.addQualifier(loc2);
								}
								else {
									loc2.addQualifier(loc1);
									
									loc1 = loc2;
								}
								
								list.add(new Triple(loc1, Integer.valueOf((int)bond.getBondOrder().getValue()), bond));
							}
						}
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Cached form of the findBondPaths scan, limited to bonds of order 2 or more, with the same
	 * once-per-ring-bond rule and lower-locant qualifiers. The cached list itself is returned, so
	 * edits made by a caller persist into later calls.
	 */
	public final ArrayList getBondPaths() {
		if (cachedBondPaths == null) {
			cachedBondPaths = new ArrayList();
			
			for (int index1 = 1; index1 < size(); index1++) {
				Atom3 atom1 = ((AtomMatchNode)get(index1 - 1)).getAtom();
				final Atom3 atom2 = ((AtomMatchNode)get(index1)).getAtom();
				
				final Iterator i = atom1.getBonds().iterator();
				
				while (i.hasNext()) {
					final Bond2 bond = (Bond2)i.next();
					
					if (bond.getBondOrder().getValue() >= 2.0F) {
						Locant loc1 = findLocant(atom1);
						final Atom3 atom3 = bond.getOtherAtom(atom1);
						
						if (containsAtom(atom3)) {
							if (atom3 == atom2) {
								cachedBondPaths.add(new Triple(loc1, Integer.valueOf((int)bond.getBondOrder().getValue()), bond));
							}
							else {
								final int index2 = indexOfAtom(atom3);
								
								if (index2 + 1 > index1) {
									final Locant loc2 = findLocant(atom3);
									
									if (loc1.compareWith(loc2) <= 0) {
										loc1.addQualifier(loc2);
									}
									else {
										loc2.addQualifier(loc1);
										
										loc1 = loc2;
									}
									
									cachedBondPaths.add(new Triple(loc1, Integer.valueOf((int)bond.getBondOrder().getValue()), bond));
								}
							}
						}
					}
				}
			}
		}
		
		return cachedBondPaths;
	}
	
	/**
	 * Keeps the getBondPaths entries whose integer order is exactly 2, dropping triple bonds; the
	 * result is cached like its source.
	 */
	public final ArrayList getDoubleBondPaths() {
		if (cachedDoubleBondPaths == null) {
			cachedDoubleBondPaths = new ArrayList();
			
			final Iterator i = getBondPaths().iterator();
			
			while (i.hasNext()) {
				final Triple triple = (Triple)i.next();
				
				if (((Integer)triple.getSecond()).intValue() == 2) {
					cachedDoubleBondPaths.add(triple);
				}
			}
		}
		
		return cachedDoubleBondPaths;
	}
	
	/**
	 * Counts the candidate sub-chains on this chain's own nodes only, without recursion.
	 */
	public final int countSubstituents() {
		int count = 0;
		
		for (final Iterator i = iterator(); i.hasNext(); ) {
			final AtomMatchNode node = (AtomMatchNode)i.next();
			
			count += node.getCandidates().size();
		}
		
		return count;
	}
	
	/**
	 * Sums candidate counts at every depth but, unlike countAtoms, never adds node counts. With 3
	 * nodes, one holding a 2-node candidate whose nodes have none, this gives 1 where countAtoms
	 * gives 5.
	 */
	public final int countTotalAtoms() {
		int count = 0;
		
		for (final Iterator i = iterator(); i.hasNext(); ) {
			final AtomMatchNode node = (AtomMatchNode)i.next();
			
			count += node.getCandidates().size();
			
			for (final Iterator j = node.getCandidates().iterator(); j.hasNext(); ) {
				count += ((HeteroChain)j.next()).countTotalAtoms();
			}
		}
		
		return count;
	}
	
	/**
	 * Collects the distinct non-carbon elements by looking up each atom's symbol, then sorts them
	 * by elementOrder; carbon is skipped.
	 */
	public final ArrayList getSortedElements() throws NamingException {
		if (sortedElements == null) {
			// The cache is assigned before the scan, so if an exception is thrown, a later call
			// returns the elements gathered so far without checking again.
			sortedElements = new ArrayList();
			
			for (final Iterator i = iterator(); i.hasNext(); ) {
				final AtomMatchNode atomNode = (AtomMatchNode)i.next();
				final Atom3 atom1 = atomNode.getAtom();
				final Element3 element1 = ElementTable.elementsBySymbol.get(atom1.getSymbol());
				
				// Both an unknown symbol and a heteroatom outside the ranking end naming with a
				// NamingException.
				if (element1 == null) {
					throw new NamingException(atom1.getSymbol() + " is not a recognized " + "element.");
				}
				
				if (element1 != Element3.CARBON) {
					if (!HeteroChain.elementOrder.contains(element1)) {
						throw new NamingException(atom1.getSymbol() + " is not handled in the " + "Hantzsch-Widman system.");
					}
					
					if (!sortedElements.contains(element1)) {
						sortedElements.add(element1);
					}
				}
			}
			
			// The comparator is given this chain but orders only by the static elementOrder.
			Collections.sort(sortedElements, new ElementComparator(this));
		}
		
		return sortedElements;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		// Renders each atom as Symbol(bond count)[state], led by -, = or # for the attachment bond
		// when one is set, e.g. C(3)[s]=O(1)[s]. An empty chain throws IndexOutOfBoundsException
		// at get(0).
		final StringBuilder b = new StringBuilder();
		
		if (bond != null) {
			if (bond.getBondOrder().getValue() == 1.0F) {
				b.append('-');
			}
			else if (bond.getBondOrder().getValue() == 2.0F) {
				b.append('=');
			}
			else if (bond.getBondOrder().getValue() == 3.0F) {
				b.append('#');
			}
		}
		
		b.append(((AtomMatchNode)get(0)).getAtom().getSymbol());
		b.append('(');
		b.append(((AtomMatchNode)get(0)).getAtom().getBonds().size());
		b.append(')');
		b.append('[');
		b.append(((AtomMatchNode)get(0)).getState());
		b.append(']');
		
		for (int i = 1; i < this.size(); i++) {
			final Atom3 atom1 = ((AtomMatchNode)this.get(i - 1)).getAtom();
			final Atom3 atom2 = ((AtomMatchNode)this.get(i)).getAtom();
			
			final Iterator j = atom1.getBonds().iterator();
			
			while (j.hasNext()) {
				final Bond2 bond = (Bond2)j.next();
				
				// Only the first bond of order 2 or more joining the pair is marked; single bonds
				// between atoms print nothing.
				if ((bond.isConnectedTo(atom2)) && (bond.getBondOrder().getValue() >= 2.0F)) {
					if (bond.getBondOrder().getValue() == 2.0F) {
						b.append('=');
					}
					else if (bond.getBondOrder().getValue() == 3.0F) {
						b.append('#');
					}
					
					break;
				}
			}
			
			b.append(atom2.getSymbol());
			b.append('(');
			b.append(atom2.getBonds().size());
			b.append(')');
			b.append('[');
			b.append(((AtomMatchNode)get(i)).getState());
			b.append(']');
		}
		
		return b.toString();
	}
	
	/**
	 * @return Returns the prefix.
	 */
	public final String getPrefix() {
		return prefix;
	}
	
	/**
	 * @param string The prefix to set.
	 */
	public final void setPrefix(final String string) {
		prefix = string;
	}
	
	/**
	 * @return Returns the aromatic.
	 */
	public final boolean isAromatic() {
		return aromatic;
	}
	
	/**
	 * Marks the chain as aromatic; the argument is not used.
	 */
	public final void setAromatic(final boolean b) {
		aromatic = true;
	}
	
	/**
	 * Matches by reference (==), not equals, as indexOfAtom also does; indexOfAtom returns -1 when
	 * the atom is absent.
	 */
	public final boolean containsAtom(final Atom3 atom) {
		for (final Iterator i = this.iterator(); i.hasNext(); ) {
			final AtomMatchNode node = (AtomMatchNode)i.next();
			
			if (node.getAtom() == atom) {
				return true;
			}
		}
		
		return false;
	}
	
	public final int indexOfAtom(final Atom3 atom) {
		for (int i = 0; i < this.size(); i++) {
			final AtomMatchNode node = (AtomMatchNode)this.get(i);
			
			if (node.getAtom() == atom) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Returns a copy of the 1-based locant of a node, or of the node holding the given atom
	 * (matched by ==). Returns null for an empty chain, for an atom not in the chain, or for any
	 * other type.
	 */
	public final Locant findLocant(final Object obj) {
		if (this.isEmpty()) {
			return null;
		}
		
		// Number the nodes on first use
		if (((AtomMatchNode)this.get(0)).getState() == null) {
			// Only the first node's state is tested before numbering; node i gets Locant(i + 1).
			for (int i = 0; i < this.size(); i++) {
				final AtomMatchNode node = (AtomMatchNode)this.get(i);
				
				node.setState(new Locant(i + 1));
			}
		}
		
		// A node is not checked for membership; its own state is copied, which lets callers add
		// qualifiers without changing the stored number.
		if (obj instanceof AtomMatchNode) {
			final AtomMatchNode atomNode = (AtomMatchNode)obj;
			
			return atomNode.getState().copy();
		}
		
		if (obj instanceof Atom3) {
			final Atom3 atom = (Atom3)obj;
			
			for (int i = 0; i < this.size(); i++) {
				final AtomMatchNode atomNode = (AtomMatchNode)this.get(i);
				
				if (atomNode.getAtom() == atom) {
					return atomNode.getState().copy();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * @return Returns the bond.
	 */
	public final Bond2 getBond() {
		return bond;
	}
	
	/**
	 * Returns the 1-based position of the attachment bond's first atom if it is in the chain, else
	 * of its second atom, else 0. Example: first atom absent and second at index 2 gives 3. bond
	 * is read without a null check, so setBond must come first.
	 */
	public final int countAttachmentIndex() {
		final int index1 = indexOfAtom(bond.getAtom1()) + 1;
		final int index2 = indexOfAtom(bond.getAtom2()) + 1;
		
		if (index1 == 0) {
			return index2;
		}
		
		return index1;
	}
	
	/**
	 * @param bond The bond to set.
	 */
	public final void setBond(final Bond2 bond) {
		this.bond = bond;
	}
	
	/**
	 * @return Returns the suffix.
	 */
	public final String getSuffix() {
		return suffix;
	}
	
	/**
	 * @param string The suffix to set.
	 */
	public final void setSuffix(final String string) {
		suffix = string;
	}
	
	/**
	 * Builds a new chain with copies of chain's nodes spliced in after the last node holding a1,
	 * or appended at the end when a1 is null. Example: this = A,B,C,D with a1 = B and chain = X,Y
	 * gives A,B,X,Y,C,D. The naming strings and flags of both chains are left unset in the result.
	 */
	public final HeteroChain combineWith(final HeteroChain chain, final Atom3 a1, final Atom3 a2) {
		final HeteroChain r = new HeteroChain(this);
		
		ArrayList tailList = null;
		
		if (a1 != null) {
			tailList = new ArrayList();
			
			// Nodes after a1 move, in order, to tailList; if a1 is absent, every node moves, and
			// chain's nodes end up first.
			for (int i = r.size() - 1; i >= 0; i--) {
				final AtomMatchNode node = (AtomMatchNode)r.get(i);
				
				if (node.getAtom() == a1) {
					break;
				}
				
				tailList.add(0, r.remove(i));
			}
		}
		
		for (final Iterator i = chain.iterator(); i.hasNext(); ) {
			final AtomMatchNode node = (AtomMatchNode)i.next();
			
			r.add(node.copyNode());
		}
		
		// a2 becomes the partner of the last inserted node; if chain is empty, that is the node
		// just before the tail.
		if (a2 != null) {
			((AtomMatchNode)r.get(r.size() - 1)).setPartner(a2);
		}
		
		if (tailList != null) {
			r.addAll(tailList);
		}
		
		// The result's multiplier takes this chain's name when it has one, otherwise chain's, and
		// gathers locant copies from both.
		if ((multiplier != null) || (chain.multiplier != null)) {
			r.multiplier = new Multiplier(multiplier == null ? chain.multiplier.getName() : multiplier
			        .getName(), null);
			
			if (multiplier != null) {
				for (final Iterator i = multiplier.getLocants().iterator(); i.hasNext(); ) {
					final Locant loc = (Locant)i.next();
					
					r.multiplier.getLocants().add(loc.copy());
				}
			}
			
			if (chain.multiplier != null) {
				for (final Iterator i = chain.multiplier.getLocants().iterator(); i.hasNext(); ) {
					final Locant loc = (Locant)i.next();
					final Locant locClone = loc.copy();
					
					// Qualifies chain's locants with the qualifier of chain's first node state, so
					// that node must already have a state, as findLocant gives it; otherwise
					// getState() returns null and this throws.
					locClone.addQualifier(((AtomMatchNode)chain.get(0)).getState().getQualifier());
					
					r.multiplier.getLocants().add(locClone);
				}
			}
		}
		
		for (final Iterator i = locants.iterator(); i.hasNext(); ) {
			final Locant loc = (Locant)i.next();
			
			r.locants.add(loc.copy());
		}
		
		for (final Iterator i = chain.locants.iterator(); i.hasNext(); ) {
			final Locant loc = (Locant)i.next();
			final Locant locClone = loc.copy();
			
			locClone.addQualifier(((AtomMatchNode)chain.get(0)).getState().getQualifier());
			
			r.locants.add(locClone);
		}
		
		// Only this chain's words carry over; chain's words are dropped.
		r.words.addAll(words);
		
		return r;
	}
	
	/**
	 * Copies nodes, naming strings, flags, each locant and the multiplier's locants. prefix,
	 * aromatic and bond are not carried over, and the caches start empty, so the copy rebuilds
	 * them. Words go into a new list that shares their elements.
	 */
	public final HeteroChain copy() {
		final HeteroChain chain = new HeteroChain(this);
		
		chain.stem = stem;
		chain.suffix = suffix;
		chain.ending = ending;
		chain.saturated = saturated;
		chain.mancude = this.mancude;
		chain.fusedA = fusedA;
		chain.bridged = bridged;
		chain.spiro = spiro;
		chain.fusedB = fusedB;
		chain.vonBaeyer = vonBaeyer;
		chain.hydro = hydro;
		chain.alias = alias;
		chain.label = label;
		
		chain.words.addAll(words);
		
		for (final Iterator i = locants.iterator(); i.hasNext(); ) {
			final Locant loc = (Locant)i.next();
			
			chain.locants.add(loc.copy());
		}
		
		if (multiplier != null) {
			chain.multiplier = new Multiplier(multiplier.getName(), null);
			
			for (final Iterator i = multiplier.getLocants().iterator(); i.hasNext(); ) {
				final Locant loc = (Locant)i.next();
				
				chain.multiplier.getLocants().add(loc.copy());
			}
		}
		
		return chain;
	}

	/**
	 * @return Returns the locants.
	 */
	public final ArrayList getLocants() {
		// The live list is returned, not a copy.
		return locants;
	}

	public final void addLocant(final Locant locant) {
		// Stores the given Locant itself; copy and combineWith copy it later.
		locants.add(locant);
	}

	/**
	 * @return Returns the multiplier.
	 */
	public final Multiplier getMultiplier() {
		return multiplier;
	}

	/**
	 * @param multiplier The multiplier to set.
	 */
	public final void setMultiplier(final Multiplier multiplier) {
		this.multiplier = multiplier;
	}

	/**
	 * @return Returns the ending.
	 */
	public final String getEnding() {
		return ending;
	}

	/**
	 * @param ending The ending to set.
	 */
	public final void setEnding(final String ending) {
		this.ending = ending;
	}

	/**
	 * @return Returns the saturated.
	 */
	public final boolean isSaturated() {
		return saturated;
	}

	/**
	 * @param saturated The saturated to set.
	 */
	public final void setSaturated(final boolean saturated) {
		this.saturated = saturated;
	}

	/**
	 * Returns one Multiplier per element of getSortedElements, named by its prefix and holding the
	 * locant of each node of that element; it throws NamingException in the same cases as
	 * getSortedElements. An atom with property iupac_nonStandardBondingNumber gets a lambda
	 * qualifier; for example, value 4 gives λ^4~^.
	 */
	public final ArrayList getElementGroups() throws NamingException {
		final ArrayList list = new ArrayList();
		
		final ArrayList sorted = getSortedElements();
		
		for (final Iterator i = sorted.iterator(); i.hasNext(); ) {
			final Element3 element = (Element3)i.next();
			final Multiplier group = new Multiplier(
					(String)prefixByElement.get(element.getSymbol()), null);
			
			for (final Iterator j = this.iterator(); j.hasNext(); ) {
				final AtomMatchNode heteroatom = (AtomMatchNode)j.next();
				
				// Matches on symbol strings rather than Element3 identity.
				if (heteroatom.getAtom().getSymbol().equals(element.getSymbol())) {
					final Locant loc = findLocant(heteroatom);
					
					if (heteroatom.getAtom().getProperties().containsKey(
							"iupac_nonStandardBondingNumber")) {
						final StringBuilder b = new StringBuilder();
						
						b.append("λ^");
						b.append((String)heteroatom.getAtom().getProperties().get(
								"iupac_nonStandardBondingNumber"));
						b.append("~^");
						
						loc.addQualifier(b.toString());
					}
					
					group.getLocants().add(loc);
				}
			}
			
			list.add(group);
		}
		
		return list;
	}

	/**
	 * Builds the same groups as getElementGroups but walks all of elementOrder and keeps only
	 * groups that have locants, so it never throws and ignores atoms outside the ranking, carbon
	 * included.
	 */
	public final ArrayList getNonEmptyElementGroups() {
		final ArrayList list = new ArrayList();
		
		final ArrayList sorted = elementOrder;
		
		for (final Iterator i = sorted.iterator(); i.hasNext(); ) {
			final Element3 element = (Element3)i.next();
			final Multiplier group = new Multiplier(
					(String)prefixByElement.get(element.getSymbol()), null);
			
			for (final Iterator j = this.iterator(); j.hasNext(); ) {
				final AtomMatchNode heteroatom = (AtomMatchNode)j.next();
				
				if (heteroatom.getAtom().getSymbol().equals(element.getSymbol())) {
					final Locant loc = findLocant(heteroatom);
					
					if (heteroatom.getAtom().getProperties().containsKey(
							"iupac_nonStandardBondingNumber")) {
						final StringBuilder b = new StringBuilder();
						
						b.append("λ^");
						b.append((String)heteroatom.getAtom().getProperties().get(
								"iupac_nonStandardBondingNumber"));
						b.append("~^");
						
						loc.addQualifier(b.toString());
					}
					
					group.getLocants().add(loc);
				}
			}
			
			if (!group.getLocants().isEmpty()) {
				list.add(group);
			}
		}
		
		return list;
	}

	public final boolean isBridged() {
		return bridged;
	}

	/**
	 * Marks the chain as bridged; the argument is not used.
	 */
	public final void setBridged(final boolean b) {
		bridged = true;
	}

	/**
	 * @return Returns the fusedA.
	 */
	public final boolean isFusedA() {
		return fusedA;
	}

	/**
	 * Sets fusedA; the argument is not used.
	 */
	public final void setFusedA(final boolean fusedA) {
		this.fusedA = true;
	}

	/**
	 * @return Returns the fusedB.
	 */
	public final boolean isFusedB() {
		return fusedB;
	}

	/**
	 * Sets fusedB; the argument is not used.
	 */
	public final void setFusedB(final boolean fusedB) {
		this.fusedB = true;
	}

	/**
	 * @return Returns the vonBaeyer.
	 */
	public final boolean isVonBaeyer() {
		return vonBaeyer;
	}

	/**
	 * Sets vonBaeyer; the argument is not used.
	 */
	public final void setVonBaeyer(final boolean vonBaeyer) {
		this.vonBaeyer = true;
	}

	/**
	 * @return Returns the mancude.
	 */
	public final boolean isMancude() {
		return mancude;
	}

	/**
	 * Sets mancude; the argument is not used.
	 */
	public final void setMancude(final boolean mancude) {
		this.mancude = true;
	}

	/**
	 * @return Returns the hydro.
	 */
	public final boolean isHydro() {
		return hydro;
	}

	/**
	 * Sets hydro; the argument is not used.
	 */
	public final void setHydro(final boolean hydro) {
		this.hydro = true;
	}

	/**
	 * @return Returns the spiro.
	 */
	public final boolean isSpiro() {
		return spiro;
	}

	/**
	 * Sets spiro; the argument is not used.
	 */
	public final void setSpiro(final boolean spiro) {
		this.spiro = true;
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * @param s The label to set.
	 */
	public final void setLabel(final String s) {
		label = s;
	}
}
