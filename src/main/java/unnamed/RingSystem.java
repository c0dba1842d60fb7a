/*
 * Gathers a set of rings into one ring system and builds candidate numbered orderings of its atoms
 * for naming it. Each candidate is a HeteroChain of AtomMatchNode. Ring atoms and bonds are
 * collected lazily from the member rings and cached. The shared structures list receives the
 * candidates made by each naming path: heteromonocycle replacement, von Baeyer, fused and spiro
 * assembly, and ring locants. Index filters then prune that list, and setNames, setBaseName and
 * addHydroPrefix write stems, endings and hydro prefixes into the survivors. Methods that read
 * ringAtoms directly need getRingAtoms or normalize to have run first. finalizeNames reads the
 * ringSystem field, so it needs getRingSystem to have been called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * The list's elements are Ring objects; every method casts them as such.
 */
public final class RingSystem extends ArrayList{
	
	/**
	 * structures holds the candidate orderings that the naming methods append to and that the
	 * filters prune.
	 */
	private final ArrayList structures=new ArrayList(), bondList=new ArrayList();
	private final ImageFactory pathFinder=new ImageFactory();
	/**
	 * Caches filled on first use by getRingAtoms and getRingBonds; null means not built yet. Rings
	 * changed afterwards are not reflected, and normalize replaces ringAtoms outright.
	 */
	private ArrayList ringAtoms, ringBonds;
	private final ArrayList extraStructures=new ArrayList();
	private String parentName, suffix;
	/**
	 * Created on the first getRingSystem call and reused afterwards.
	 */
	private RingSystemFinder ringSystem;
	/**
	 * finalizeNames sorts fused groups with this comparator and uses it to find the groups tied
	 * with the first.
	 */
	static final Comparator ringOrder=new FragmentComparator();
	/** The atoms of anthracene's numbering (1 to 4, 4a, 5 to 8, 8a, 9, 9a, 10, 10a) by their place in the walk round it from an end ring. */
	private static final int[] ANTHRACENE={0, 1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 5, 6};
	/**
	 * Matched index by index with ANTHRACENE. A number equal to the one before it marks a fusion
	 * atom, which gets the letter a, giving 4a, 8a, 9a and 10a.
	 */
	private static final int[] ANTHRACENE_LOCANTS={1, 2, 3, 4, 4, 5, 6, 7, 8, 8, 9, 9, 10, 10};
	/**
	 * Static, so the last finalizeNames call sets it for every instance.
	 */
	static boolean hydroMode;
	
	/**
	 * Uses the parent name if one is set, else the stem of the first structure; with neither,
	 * get(0) throws.
	 */
	static String resolveName(RingSystem ring){
		return ring.parentName!=null ? ring.parentName : ((HeteroChain) ring.structures.get(0)).getStem();
	}
	
	public RingSystem(){
		
	}
	
	public RingSystem(ArrayList atoms){
		addAll(atoms);
	}
	
	/**
	 * Builds the union of the rings' atoms in order of first appearance, with no duplicates. For
	 * two hexagons sharing one edge the result has 10 atoms, not 12.
	 */
	public final ArrayList getRingAtoms(){
		if (ringAtoms==null){
			ringAtoms=new ArrayList();
			Iterator ringIt=iterator();
			while (ringIt.hasNext()){
				Ring ring=(Ring) ringIt.next();
				Iterator atomIt=ring.getAtoms().iterator();
				while (atomIt.hasNext()){
					Atom3 atom=(Atom3) atomIt.next();
					if (!ringAtoms.contains(atom))
						ringAtoms.add(atom);
				}
			}
		}
		return ringAtoms;
	}
	
	/**
	 * Same union for bonds: two hexagons sharing an edge give 11 bonds, the shared one counted
	 * once.
	 */
	public final ArrayList getRingBonds(){
		if (ringBonds==null){
			ringBonds=new ArrayList();
			Iterator it=iterator();
			while (it.hasNext()){
				Ring ring=(Ring) it.next();
				Iterator bondIt=ring.getBonds().iterator();
				while (bondIt.hasNext()){
					Bond2 bond=(Bond2) bondIt.next();
					if (!ringBonds.contains(bond))
						ringBonds.add(bond);
				}
			}
		}
		return ringBonds;
	}
	
	/**
	 * Finds ring atoms that need added hydrogen and writes a hydro prefix into every structure.
	 * Reads ringAtoms directly, so the cache must already be built. C and Si are tested through
	 * ring neighbour count and ring bond-order sum. N, P and As pass only with two ring
	 * neighbours. Any other element is counted in notOkay and never hydrogenated.
	 */
	public final void addHydroPrefix(boolean perhydro, boolean polycyclic) throws NamingException{
		ArrayList hydroAtoms=new ArrayList();//find missing hydrogens
		int notOkay=0;
		for (Iterator atomIt=ringAtoms.iterator(); atomIt.hasNext();){
			Atom3 atom=(Atom3) atomIt.next();
			if (!(atom.getSymbol().equals(Element3.CARBON.getSymbol())||atom.getSymbol().equals(Element3.SILICON.getSymbol()))){
				if (atom.getSymbol().equals(Element3.NITROGEN.getSymbol())||atom.getSymbol().equals(Element3.PHOSPHORUS.getSymbol())||atom.getSymbol().equals(Element3.ARSENIC.getSymbol())){
					float order=0;
					int ngb=0;
					for (Iterator bondIt=atom.getBonds().iterator(); bondIt.hasNext();){
						Bond2 bond=(Bond2) bondIt.next();
						Atom3 other=bond.getOtherAtom(atom);
						if (ringAtoms.contains(other)){
							ngb++;
							order+=bond.getBondOrder().getValue();
						}
					}
					// Two single ring bonds sum to 2, so the atom gets hydrogen; a ring double
					// bond makes the sum 3 and the atom is left alone.
					if (ngb==2&&order!=3)
						hydroAtoms.add(atom);
					continue;
				}
				notOkay++;
				continue;
			}
			float order=0;
			int ngb=0;
			boolean skip=false;
			for (Iterator bondIt=atom.getBonds().iterator(); bondIt.hasNext();){
				Bond2 bond=(Bond2) bondIt.next();
				Atom3 other=bond.getOtherAtom(atom);
				if (ringAtoms.contains(other)){
					ngb++;
					order+=bond.getBondOrder().getValue();
				}
				// Outside polycyclic mode, any double bond on the atom skips it, even an exocyclic
				// one. The loop breaks early, so ngb may be incomplete, but it is unused then.
				if (!polycyclic&&bond.getBondOrder().getValue()==2){
					skip=true;
					break;
				}
			}
			if (skip)
				continue;
			// A three-neighbour atom with bonds 1+1+1=3 is added; with one double bond, 1+1+2=4,
			// it is not.
			if ((ngb==2&&order!=3)||(ngb==3&&order!=4))
				hydroAtoms.add(atom);
		}
		if (hydroAtoms.isEmpty())
			return;
		Iterator strIt=structures.iterator();
		while (strIt.hasNext()){
			HeteroChain ring=(HeteroChain) strIt.next();
			StringBuilder builder=new StringBuilder();
			Atom3 ring0=null;
			// An odd count leaves one atom over. The atom with the lowest index in this structure
			// becomes the indicated hydrogen, and the rest form the hydro multiplier.
			if (hydroAtoms.size()%2==1){
				Iterator hydroIt=hydroAtoms.iterator();
				while (hydroIt.hasNext()){
					Atom3 hydroAtom=(Atom3) hydroIt.next();
					if (ring0==null||ring.indexOfAtom(hydroAtom)<ring.indexOfAtom(ring0))
						ring0=hydroAtom;
				}
			}
			// With five atoms found, one becomes indicated hydrogen and four locants go into the
			// multiplier. A single atom skips this block and yields only the indicated-hydrogen
			// part.
			if (hydroAtoms.size()>1){
				Multiplier multi=new Multiplier("hydro", null);
				Iterator hydroIt=hydroAtoms.iterator();
				while (hydroIt.hasNext()){
					Atom3 atom=(Atom3) hydroIt.next();
					if (ring0==null||atom!=ring0)
						multi.getLocants().add(ring.findLocant(atom));
				}
				// Locants are left out of the text when every ring atom is hydrogenated, or all
				// but the heteroatoms counted in notOkay; they are only sorted then.
				if (hydroAtoms.size()==ringAtoms.size()||hydroAtoms.size()+notOkay==ringAtoms.size())
					Collections.sort(multi.getLocants());
				else
					builder.append(multi.formatLocants(false, true));
				boolean usePer=false;
				// The per form needs both full hydrogenation and the perhydro flag. The multiplier
				// is then not stored on the structure.
				if (hydroAtoms.size()==ringAtoms.size()&&perhydro){
					usePer=true;
					builder.append("per");
				}else{
					// An a is inserted when the count prefix ends in a consonant, before hydro is
					// appended.
					builder.append(IupacNamingOptions.numericPrefix(multi.getLocants().size(), "di"));
					char last=builder.charAt(builder.length()-1);
					if (!IupacNamingOptions.vowels.contains(last))
						builder.append('a');
				}
				builder.append(multi.getName());
				if (!usePer)
					ring.setMultiplier(multi);
			}
			// The indicated-hydrogen locant is written with the H marker text and a trailing
			// hyphen, and also recorded in the structure's locants.
			if (ring0!=null){
				if (builder.length()>0)
					builder.append('-');
				Locant locant=ring.findLocant(ring0);
				builder.append(locant.toString());
				builder.append('/');
				builder.append('H');
				builder.append("~/");
				builder.append('-');
				ring.addLocant(locant);
			}
			if (builder.length()>0){
				ring.setSuffix(builder.toString());
			}
		}
	}
	
	public final String getParentName(){
		return parentName;
	}
		
	/**
	 * Structures created later, such as those from assignRingLocants, take the stem and ending
	 * from these fields.
	 */
	public final void setNames(String stem, String ending){
		parentName=stem;
		suffix=ending;
		Iterator it=structures.iterator();
		while (it.hasNext()){
			HeteroChain ring=(HeteroChain) it.next();
			ring.setStem(stem);
			ring.setEnding(ending);
		}
	}
	
	/**
	 * Overwrites the suffix of every structure, including one set by addHydroPrefix, so the later
	 * of the two calls wins.
	 */
	public final void setBaseName(String name){
		Iterator strIt=structures.iterator();
		while (strIt.hasNext()){
			HeteroChain ring=(HeteroChain) strIt.next();
			ring.setSuffix(name);
		}
	}
	
	/** Sets the ring atoms in the cyclic order of the first ring and drops earlier structures. */
	public final void normalize(){
		ringAtoms=new ArrayList(((Ring) get(0)).getAtoms());
		// Clearing here lets generateStructures append a fresh set of candidates.
		structures.clear();
	}
	
	/**
	 * Names a heteromonocycle by replacement: the cycloalkane of its size, numbered from its
	 * senior heteroatom.
	 */
	public final void prepareHetero() throws NamingException{
		// normalize must come first: generateStructures reads ringAtoms and appends to structures.
		// A six-atom ring gets the stem cyclo plus the count prefix for six, and the ending adds
		// an.
		normalize();
		generateStructures();
		String root="cyclo"+IupacNamingOptions.numericPrefix(ringAtoms.size(), null);
		setNames(root, root+"an");
	}
	
	public final ArrayList getStructures(){
		return structures;
	}
	
	/**
	 * Checks the rings themselves, not the cache, so it works before getRingAtoms has run.
	 */
	public final boolean containsAtom(Atom3 atom){
		Iterator ringIt=iterator();
		while (ringIt.hasNext()){
			Ring ring=(Ring) ringIt.next();
			if (ring.getAtoms().contains(atom))
				return true;
		}
		return false;
	}
	
	public final ArrayList getBondList(){
		return bondList;
	}
	
	public final RingSystemFinder getRingSystem(){
		if (ringSystem==null)
			ringSystem=new RingSystemFinder(this);
		return ringSystem;
	}
	
	/**
	 * Builds von Baeyer candidates. Bridgeheads are ring atoms with more than two ring neighbours.
	 * For every pair of them, the smallest cycles through both serve as main rings. The largest
	 * paths between the pair that avoid each main ring serve as main bridges. Each ring and bridge
	 * pair yields oriented candidates, which are narrowed by rules when there are more than two
	 * rings.
	 */
	public final VonBaeyerName nameVonBaeyer() throws NamingException{
		//find initial paths and build bridges
		ArrayList atoms=getRingAtoms();
		ArrayList cracks=new ArrayList();//bridgehead candidates
		for (Iterator atomIt=atoms.iterator(); atomIt.hasNext();){
			Atom3 atom=(Atom3) atomIt.next();
			int ngb=0;
			for (Iterator bondIt=atom.getBonds().iterator(); bondIt.hasNext();){
				Bond2 bond=(Bond2) bondIt.next();
				Atom3 other=bond.getOtherAtom(atom);
				if (atoms.contains(other))
					ngb++;
			}
			if (ngb>2)
				cracks.add(atom);
		}
		ArrayList bridgeCombos=new ArrayList();
		// Each step yields two indices into cracks, one unordered pair of bridgeheads.
		Combinations bridges=new Combinations(cracks.size(), 2);
		while (bridges.hasNext()){
			int[] bridge=bridges.next();
			Atom3 end0=(Atom3) cracks.get(bridge[0]);
			Atom3 end1=(Atom3) cracks.get(bridge[1]);
			ArrayList cycles=ImageFactory.findCycles(end0, end1);
			Collections.sort(cycles, new RingSizeComparator(ComparatorConstants.ORDER));
			int ringSize=((Ring) cycles.get(0)).getAtoms().size();
			// Removes cycles from the end until one has the first cycle's size. With the list
			// sorted by size, this keeps only cycles of the first cycle's size.
			for (int i=cycles.size()-1; i>0&&((Ring) cycles.get(i)).getAtoms().size()!=ringSize; --i)
				cycles.remove(i);
			Iterator cycleIt=cycles.iterator();
			while (cycleIt.hasNext()){
				Ring cycle=(Ring) cycleIt.next();
				ArrayList combo=new ArrayList();
				// Breadth-first search over simple paths from end0 that stay on ring atoms outside
				// the main ring. Reaching end1 records the path without end0, and end1 is never
				// appended, so each recorded path holds only the bridge atoms.
				LinkedQueue queue=new LinkedQueue();
				ArrayList path=new ArrayList(1);
				path.add(end0);
				queue.offer(path);
				while (!queue.isEmpty()){
					path=(ArrayList) queue.remove();
					Atom3 last=(Atom3) path.get(path.size()-1);
					Iterator bondIt=last.getBonds().iterator();
					while (bondIt.hasNext()){
						Bond2 bond=(Bond2) bondIt.next();
						Atom3 other=bond.getOtherAtom(last);
						if (other==end1){
							ArrayList found=new ArrayList(path);
							found.remove(0);
							combo.add(found);
						}else if (atoms.contains(other)&&!path.contains(other)&&!cycle.getAtoms().contains(other)){
							ArrayList extended=new ArrayList(path);
							extended.add(other);
							queue.offer(extended);
						}
					}
				}
				// With no bridge atoms found, a direct bond between the bridgeheads gives a
				// zero-atom bridge; otherwise this pair adds nothing.
				if (combo.isEmpty()){
					boolean direct=false;
					for (Iterator bondIt=end0.getBonds().iterator(); bondIt.hasNext();){
						Bond2 bond=(Bond2) bondIt.next();
						if (bond.isConnectedTo(end1))
							direct=true;
					}
					if (direct)
						combo.add(new ArrayList(0));
				}else{
					// After sorting, only paths of the first path's size are kept.
					Collections.sort(combo, new SizeDescendingComparator(this));
					int bridgeSize=((ArrayList) combo.get(0)).size();
					for (int i=combo.size()-1; i>0; --i){
						if (((ArrayList) combo.get(i)).size()!=bridgeSize)
							combo.remove(i);
					}
				}
				Iterator comboIt=combo.iterator();
				while (comboIt.hasNext()){
					ArrayList bridge2=(ArrayList) comboIt.next();
					bridgeCombos.addAll(buildVonBaeyerPaths(end0, end1, cycle, bridge2));
				}
			}
		}
		if (bridgeCombos.isEmpty())
			throw new NamingException("Complex ring system cannot be named by the von Baeyer system.");
		// With more than two rings, the rules narrow the candidates in order and stop as soon as
		// one is left.
		if (size()>2){
			Iterator bcIt=bridgeCombos.iterator();
			while (bcIt.hasNext()){
				VonBaeyerName name=(VonBaeyerName) bcIt.next();
				name.setAtoms(atoms);
			}
			ArrayList namingRules=new ArrayList();
			namingRules.add(new SpiroRule());
			namingRules.add(new FusionRule());
			namingRules.add(new HeteroRule());
			namingRules.add(new BridgeRule(true));
			namingRules.add(new BridgeRule(false));
			Iterator nrIt=namingRules.iterator();
			while (nrIt.hasNext()){
				NamingRule rule=(NamingRule) nrIt.next();
				rule.apply(bridgeCombos);
				if (bridgeCombos.size()==1)
					break;
			}
		}
		// Every surviving candidate adds its structure, but only the first candidate is returned.
		Iterator bcIt=bridgeCombos.iterator();
		while (bcIt.hasNext()){
			VonBaeyerName name=(VonBaeyerName) bcIt.next();
			structures.add(name.getStructure());
		}
		return (VonBaeyerName) bridgeCombos.get(0);
	}
	
	/**
	 * Returns two oriented candidates, or four when the ring is symmetric about the bridgeheads.
	 * Mutates the atom order of the passed ring in place.
	 */
	private static ArrayList buildVonBaeyerPaths(Atom3 end0, Atom3 end1, Ring ring, ArrayList bridge){
		boolean modClock=false;
		int firstSpot=ring.getAtoms().indexOf(end1);
		// In an even ring with end1 at index size/2, both ways round are equal, so mirror
		// candidates are added. A six-ring with end1 at index 3 gives four candidates.
		if (ring.getAtoms().size()%2==0&&firstSpot==ring.getAtoms().size()/2)
			modClock=true;
		// The ring is reversed with its first atom kept, which moves end1 from index k to size-k.
		// In a six-ring, end1 at index 2 moves to index 4.
		if (!modClock&&firstSpot<=ring.getAtoms().size()/2){
			ArrayList original=new ArrayList(ring.getAtoms());
			ring.getAtoms().clear();
			ring.getAtoms().add(original.remove(0));
			Collections.reverse(original);
			ring.getAtoms().addAll(original);
		}
		ArrayList paths=new ArrayList(2);
		VonBaeyerName path=new VonBaeyerName(end0, end1);
		path.setRing(ring);
		path.setBridge(new ArrayList(bridge));
		paths.add(path);
		if (modClock)
			paths.add(path.getMirror());
		// The second candidate starts from end1 on a rotated, reversed copy. The bridge is
		// reversed in place after the first candidate took its own copy, so only the second
		// candidate sees the reversed order.
		path=new VonBaeyerName(end1, end0);
		Ring clone=new RingClone(ring.getAtoms(), ring.getBonds());
		while (clone.getAtoms().get(0)!=end1)
			clone.getAtoms().add(clone.getAtoms().remove(0));
		ArrayList original=new ArrayList(clone.getAtoms());
		clone.getAtoms().clear();
		clone.getAtoms().add(original.remove(0));
		Collections.reverse(original);
		clone.getAtoms().addAll(original);
		path.setRing(clone);
		Collections.reverse(bridge);
		path.setBridge(bridge);
		paths.add(path);
		if (modClock)
			paths.add(path.getMirror());
		return paths;
	}
	
	/**
	 * Makes candidate orderings of a single ring: for each atom of the senior element, the first
	 * ring's cyclic order from that atom in both directions. A ring with one nitrogen gives two
	 * candidates before NonCarbonIndexFinder filters them. Reads ringAtoms directly.
	 */
	public final ArrayList generateStructures() throws NamingException{
		HeteroChain ring=new HeteroChain();//build original
		Iterator it=ringAtoms.iterator();
		while (it.hasNext()){
			Atom3 atom=(Atom3) it.next();
			ring.add(new AtomMatchNode(atom));
		}
		ArrayList sorted=ring.getSortedElements();
		ArrayList possible=new ArrayList();//identify starters and paths
		it=ringAtoms.iterator();
		while (it.hasNext()){
			Atom3 atom=(Atom3) it.next();
			if (atom.getSymbol().equals(((Element3) sorted.get(0)).getSymbol()))
				possible.add(atom);
		}
		it=possible.iterator();
		while (it.hasNext()){
			Atom3 start=(Atom3) it.next();
			ArrayList path=new ArrayList(((Ring) get(0)).getAtoms());
			// Rotates until the start leads the list; start must be an atom of the first ring for
			// this loop to end.
			while (path.get(0)!=start)
				path.add(path.remove(0));
			HeteroChain newRing=new HeteroChain();
			Iterator atomIt=path.iterator();
			while (atomIt.hasNext()){
				Atom3 atom=(Atom3) atomIt.next();
				newRing.add(new AtomMatchNode(atom));
			}
			structures.add(newRing);
			path.remove(0);
			Collections.reverse(path);
			newRing=new HeteroChain();
			newRing.add(new AtomMatchNode(start));
			atomIt=path.iterator();
			while (atomIt.hasNext()){
				Atom3 atom=(Atom3) atomIt.next();
				newRing.add(new AtomMatchNode(atom));
			}
			structures.add(newRing);
		}
		(new NonCarbonIndexFinder()).filter(structures);
		return structures;
	}

	/**
	 * Fills structures only when it is empty: every rotation of the ring atoms plus the reverse of
	 * each, so n atoms give 2n orderings, duplicates not removed.
	 */
	public final ArrayList buildCyclicOrders() {
		if(structures.isEmpty()){
			HeteroChain ring=new HeteroChain();
			for(Object a : getRingAtoms()){
				ring.add(new AtomMatchNode((Atom3) a));
			}
			for(int i = 0; i < getRingAtoms().size(); i++){
				HeteroChain ring2 = new HeteroChain(ring);
				structures.add(ring2);
				ring2 = new HeteroChain(ring);
				Collections.reverse(ring2);
				structures.add(ring2);
				ring.add(ring.remove(0));
			}
		}
		return structures;
	}
	
	/**
	 * Returns two orderings that both end at h and run opposite ways. For a, b, c, h it gives a,
	 * b, c, h and c, b, a, h.
	 */
	private ArrayList buildPaths(Atom3 h) {
		ArrayList rings = new ArrayList(2);
		HeteroChain ring = new HeteroChain();
		for(Object a : getRingAtoms()){
			ring.add(new AtomMatchNode((Atom3) a));
		}
		while(((AtomMatchNode)ring.get(ring.size()-1)).getAtom()!=h){
			ring.add(ring.remove(0));
		}
		rings.add(new HeteroChain(ring));
		ring = new HeteroChain(ring);
		Collections.reverse(ring);
		ring.add(ring.remove(0));
		rings.add(ring);
		return rings;
	}

	/**
	 * Assembles names for a system of groups joined at single atoms. Starting from each top-ranked
	 * group, it walks depth-first over shared sites. At each site it tries every order of the
	 * other attached groups, combines the current fragments with every orientation of each group,
	 * and labels the joins with the locants of the shared atom. The results are then filtered and
	 * given suffixes and flags.
	 */
	public final void finalizeNames(boolean hydroFrag, boolean heterocyclic, boolean bicyclic) throws NamingException{
		hydroMode=hydroFrag;
		ringSystem.getGroups().sort(ringOrder);
		ArrayList heads=new ArrayList();
		// Heads are the first group plus every group that compares equal to it; with no groups,
		// get(0) throws.
		heads.add(ringSystem.getGroups().get(0));
		for (int i=1; i<ringSystem.getGroups().size(); i++){
			FusedGroup test=(FusedGroup) ringSystem.getGroups().get(i);
			if (ringOrder.compare(test, (FusedGroup) heads.get(0))==0)
				heads.add(test);
			else
				break;
		}
		Iterator headIt=heads.iterator();
		while (headIt.hasNext()){
			FusedGroup head=(FusedGroup) headIt.next();
			ArrayList fragments=new ArrayList();
			Stack stack = new Stack();
			AtomSite site = (AtomSite) head.getSites().get(0);
			ArrayList pieces=new ArrayList(head.getRingSystem().structures.size());
			// Hydro mode uses the two paths ending at the site's atom. Otherwise copies of the
			// head's structures are filtered and labelled.
			if(hydroMode){
				pieces = head.getRingSystem().buildPaths(site.getAtom());
			}else{
				Iterator it = head.getRingSystem().structures.iterator();
				while (it.hasNext()){
					HeteroChain frag=(HeteroChain) it.next();
					pieces.add(frag.copy());
				}
				(new HydrogenIndexFinder(ringSystem, false)).filter(pieces);
				// Unnumbered pieces are numbered 1 to n by position, which assumes every piece is
				// as long as the first.
				if (((AtomMatchNode) ((HeteroChain) pieces.get(0)).get(0)).getState()==null){
					for (int i=0; i<((HeteroChain) pieces.get(0)).size(); i++){
						Iterator pit=pieces.iterator();
						while (pit.hasNext()){
							HeteroChain piece=(HeteroChain) pit.next();
							((AtomMatchNode) piece.get(i)).setState(new Locant(i+1));
						}
					}
				}
				it=pieces.iterator();
				while (it.hasNext()){
					HeteroChain piece=(HeteroChain) it.next();
					StringBuilder stem=new StringBuilder();
					// The label carries perhydro over from the suffix. An e is added for
					// unsaturated pieces unless the stem already ends in e.
					if (piece.getSuffix()!=null&&piece.getSuffix().startsWith("perhydro"))
						stem.append("perhydro");
					stem.append(piece.getStem());
					if (!piece.isSaturated()&&stem.charAt(stem.length()-1)!='e')
						stem.append('e');
					piece.setLabel(stem.toString());
					Locant locant=piece.findLocant(site.getAtom());
					// Drops only the last occurrence of the shared atom's locant from the piece's
					// indicated-hydrogen locants.
					for (int i=piece.getLocants().size()-1; i>=0; --i){
						if (locant.equals(piece.getLocants().get(i))){
							piece.getLocants().remove(i);
							break;
						}
					}
				}
			}
			fragments.addAll(pieces);
			// The stack holds group and site pairs still to expand; order numbers the fusion
			// levels.
			stack.push(new Pair(head, site));
			int order=1;
			do{
				Pair fusion=(Pair) stack.pop();
				ArrayList filtered = new ArrayList(((AtomSite) fusion.getSecond()).getGroups());
				filtered.remove(fusion.getFirst());
				// More than four other groups at one atom are rejected, which caps the
				// permutations at 24.
				if(filtered.size()>4)
					throw new NamingException("Hypothetical molecule has too many rings connected by a single atom. ChemDoodle will not name this.");
				Permutations permute = new Permutations(filtered.size());
				ArrayList next = new ArrayList();
				// Each permutation restarts at the same level, so the same group gets the same
				// level in every permutation.
				int startOrder=order;
				while (permute.hasNext()){
					order=startOrder;
					// Works on copies so every permutation starts from the same fragments.
					ArrayList current = new ArrayList(fragments.size());
					Iterator fragIt=fragments.iterator();
					while (fragIt.hasNext()){
						HeteroChain frag=(HeteroChain) fragIt.next();
						current.add(frag.copy());
					}
					int[] perm = permute.next();
					int len = perm.length;
					for (int j = 0; j < len; ++j){
						int p = perm[j];
						FusedGroup ring2 = (FusedGroup) filtered.get(p);
						ArrayList pieces2 = new ArrayList(ring2.getRingSystem().structures.size());
						if(hydroMode){
							// The last node of each path is the shared atom; it is dropped so the
							// combined chain does not repeat it.
							pieces2 = ring2.getRingSystem().buildPaths(((AtomSite) fusion.getSecond()).getAtom());
							Iterator it = pieces2.iterator();
							while(it.hasNext()){
								HeteroChain ring3 = (HeteroChain) it.next();
								ring3.remove(ring3.size()-1);
							}
						}else{
							Iterator it = ring2.getRingSystem().structures.iterator();
							while (it.hasNext()){
								HeteroChain frag=(HeteroChain) it.next();
								pieces2.add(frag.copy());
							}
							(new HydrogenIndexFinder(ringSystem, false)).filter(pieces2);
							if (((AtomMatchNode) ((HeteroChain) pieces2.get(0)).get(0)).getState()==null){
								for (int i=0; i<((HeteroChain) pieces2.get(0)).size(); i++){
									Iterator pit=pieces2.iterator();
									while (pit.hasNext()){
										HeteroChain piece=(HeteroChain) pit.next();
										((AtomMatchNode) piece.get(i)).setState(new Locant(i+1));
									}
								}
							}
							it=pieces2.iterator();
							while (it.hasNext()){
								HeteroChain frag=(HeteroChain) it.next();
								Iterator ait=frag.iterator();
								while (ait.hasNext()){
									AtomMatchNode node=(AtomMatchNode) ait.next();
									// Tags every locant of this group with its fusion level.
									node.getState().setLevel(order);
								}
							}
						}
						// Each structure is replaced by one combination per piece, so two
						// structures and two pieces give four.
						for (int i=current.size()-1; i>=0; --i){
							HeteroChain structure=(HeteroChain) current.remove(i);
							Iterator pieceIt=pieces2.iterator();
							while (pieceIt.hasNext()){
								HeteroChain piece=(HeteroChain) pieceIt.next();
								// The extra atom argument is passed only in hydro mode past the
								// first level.
								HeteroChain frag=structure.combineWith(piece, hydroMode&&order>1?((AtomSite)fusion.getSecond()).getAtom():null, ((AtomSite) fusion.getSecond()).getAtom());
								// Labelled structures get a name of the form label-a,b-stem, with
								// a and b the shared atom's locants in the two parts. Locants 1
								// and 2 give -1,2- between them.
								if (structure.getLabel()!=null){
									StringBuilder nomen=new StringBuilder(structure.getLabel());
									AtomMatchNode a0=null, a1=null;
									Iterator aIt=structure.iterator();
									while (aIt.hasNext()){
										AtomMatchNode node=(AtomMatchNode) aIt.next();
										if (((AtomSite) fusion.getSecond()).getAtom()==node.getAtom()){
											a0=node;
											break;
										}
									}
									aIt=piece.iterator();
									while (aIt.hasNext()){
										AtomMatchNode node=(AtomMatchNode) aIt.next();
										if (((AtomSite) fusion.getSecond()).getAtom()==node.getAtom()){
											a1=node;
											break;
										}
									}
									nomen.append('-');
									nomen.append(a0.getState().toString());
									nomen.append(',');
									nomen.append(a1.getState().toString());
									nomen.append('-');
									if (piece.getSuffix()!=null&&piece.getSuffix().startsWith("perhydro"))
										nomen.append("perhydro");
									nomen.append(IupacNamingOptions.bracketDigits(piece.getStem()));
									if (!piece.isSaturated()&&nomen.charAt(nomen.length()-1)!='e')
										nomen.append('e');
									frag.setLabel(nomen.toString());
									// Outside hydro mode, the two joining locants become words and
									// are removed from the indicated-hydrogen locants and from the
									// hydro multiplier.
									if (!hydroMode){
										frag.getWords().add(a0.getState());
										frag.getWords().add(a1.getState());
										Locant locant;
										for (int i2=frag.getLocants().size()-1; i2>=0; --i2){
											locant=(Locant) frag.getLocants().get(i2);
											if (locant.equals(a0.getState())||locant.equals(a1.getState()))
												frag.getLocants().remove(i2);
										}
										if (frag.getMultiplier()!=null){
											boolean changed=false;
											for (int i2=frag.getMultiplier().getLocants().size()-1; i2>=0; i2--){
												locant=(Locant) frag.getMultiplier().getLocants().get(i2);
												if (locant.equals(a0.getState())||locant.equals(a1.getState())){
													changed=true;
													frag.getMultiplier().getLocants().remove(i2);
												}
											}
											// Hydro locants must stay paired per number. If an odd
											// count of multiplier locants shares a joining atom's
											// number, one moves to the indicated-hydrogen list,
											// and an emptied multiplier is dropped.
											if (changed){//check for even counts
												ArrayList digits0=new ArrayList();
												ArrayList digits1=new ArrayList();
												Iterator locIt=frag.getMultiplier().getLocants().iterator();
												while (locIt.hasNext()){
													locant=(Locant) locIt.next();
													if (locant.getNumber()==a0.getState().getNumber()){
														digits0.add(locant);
													}else if (locant.getNumber()==a1.getState().getNumber()){
														digits1.add(locant);
													}
												}
												if (digits0.size()%2==1){
													locant=(Locant) digits0.get(0);
													frag.getMultiplier().getLocants().remove(locant);
													frag.getLocants().add(locant);
												}
												if (digits1.size()%2==1){
													locant=(Locant) digits1.get(0);
													frag.getMultiplier().getLocants().remove(locant);
													frag.getLocants().add(locant);
												}
												if (frag.getMultiplier().getLocants().isEmpty()){
													frag.setMultiplier(null);
												}
											}
										}
									}
									// The last node for the shared atom is removed from the
									// combined fragment.
									for (int i2=frag.size()-1; i2>=0; --i2){
										AtomMatchNode node=(AtomMatchNode) frag.get(i2);
										if (node.getAtom()==((AtomSite) fusion.getSecond()).getAtom()){
											frag.remove(i2);
											break;
										}
									}
								}
								current.add(frag);
							}
						}
						order++;
					}
					next.addAll(current);
				}
				// Queues every other site of each attached group. The stack pops the last pushed
				// first, so in non-hydro mode the comparator's last site is expanded first.
				Iterator filterIt=filtered.iterator();//queue fusions
				while (filterIt.hasNext()){
					FusedGroup ring2=(FusedGroup) filterIt.next();
					if (!hydroMode)
						Collections.sort(ring2.getSites(), new FragmentPairComparator(ring2));
					Iterator siteIt=ring2.getSites().iterator();
					while (siteIt.hasNext()){
						AtomSite site2=(AtomSite) siteIt.next();
						if (site2!=fusion.getSecond())
							stack.push(new Pair(ring2, site2));
					}
				}
				fragments.clear();
				fragments.addAll(next);
			}while (!stack.isEmpty());
			structures.addAll(fragments);
		}
		// Hydro mode runs two HydrogenIndexFinder passes; otherwise AllAtomIndexFinder picks the
		// candidates.
		if (hydroMode){
			(new HydrogenIndexFinder(ringSystem, false)).filter(structures);
			(new HydrogenIndexFinder(ringSystem, true)).filter(structures);
		}else
			(new AllAtomIndexFinder()).filter(structures);
		Iterator strIt=structures.iterator();
		while (strIt.hasNext()){
			HeteroChain structure=(HeteroChain) strIt.next();
			// The suffix joins the hydro multiplier and indicated hydrogens. Locants 1 and 3
			// become two comma-separated entries, each with the H marker text, followed by a
			// hyphen.
			if (structure.getMultiplier()!=null||!structure.getLocants().isEmpty()){
				StringBuilder nomen=new StringBuilder();
				if (structure.getMultiplier()!=null){
					Multiplier multi=structure.getMultiplier();
					nomen.append(multi.formatLocants(false, true));
					Collections.sort(multi.getLocants());
					nomen.append(IupacNamingOptions.numericPrefix(multi.getLocants().size(), "di"));
					char last=nomen.charAt(nomen.length()-1);
					if (!IupacNamingOptions.vowels.contains(last))
						nomen.append('a');
					nomen.append(multi.getName());
				}
				if (!structure.getLocants().isEmpty()){
					if (nomen.length()>0)
						nomen.append('-');
					Collections.sort(structure.getLocants());
					boolean started=false;
					Iterator locIt=structure.getLocants().iterator();
					while (locIt.hasNext()){
						Locant locant=(Locant) locIt.next();
						if (started)
							nomen.append(',');
						nomen.append(locant.toString());
						nomen.append('/');
						nomen.append('H');
						nomen.append("~/");
						started=true;
					}
					nomen.append('-');
				}
				if (nomen.length()>0)
					structure.setSuffix(nomen.toString());
			}
			// Hydro mode sets all three flags. Otherwise heterocycles with bond paths get hydro,
			// the rest get saturated, and bicyclic heterocycles also get von Baeyer.
			if(hydroMode) {
				structure.setHydro(true);
				structure.setSpiro(true);
				structure.setVonBaeyer(true);
			}else{
				if (heterocyclic){
					if (!structure.getBondPaths().isEmpty())
						structure.setHydro(true);
					else
						structure.setSaturated(true);
					if (bicyclic)
						structure.setVonBaeyer(true);
				}else
					structure.setSaturated(true);
			}
		}
	}
	
	public final ArrayList getExtraStructures(){
		return extraStructures;
	}
	
	public final String getSuffix(){
		return suffix;
	}

	/**
	 * Numbers the periphery starting at atoms that lie in one ring only. Without a fusion list it
	 * uses its own rings that have exactly one bond with more than one mark. The iupac_ringCount
	 * property must be present as a numeric string, or parseInt throws.
	 */
	public final void assignRingLocants(ArrayList fusion, int id){
		ArrayList bridges = new ArrayList();
		for (Object element : fusion==null?this:fusion) {
			Ring ring=(Ring) element;
			int count=0;
			if(fusion==null){
				for( Object bondObj : ring.getBonds()){
					Bond2 bond=(Bond2) bondObj;
					if(bond.getMarks().size()>1){
						count++;
					}
				}
			}
			if (count == 1 || fusion!=null) {
				for (Iterator it = ring.getAtoms().iterator(); it.hasNext();){
					Atom3 atom = (Atom3) it.next();
					int curCount = Integer.parseInt((String) atom.getProperties().get("iupac_ringCount"));
					if(curCount == 1){
						int total = 0;
						Atom3 replacement = null;
						Iterator<Bond2> acit = atom.getBonds().iterator();
						while (acit.hasNext()){
							Bond2 attached = acit.next();
							Atom3 other = attached.getOtherAtom(atom);
							if (other.getProperties().containsKey("iupac_ringBlock"+id)){
								int otherCount = Integer.parseInt((String) other.getProperties().get("iupac_ringCount"));
								total += otherCount;
								if(otherCount == 1){
									replacement = other;
								}
							}
						}
						// A neighbour sum of 3 pairs the atom with its one-ring neighbour as the
						// walk direction. A sum of 4 makes a start toward every neighbour in the
						// block.
						if (total == 3){
							bridges.add(new Pair(atom, replacement));
						}else if (total == 4){
							Iterator<Bond2>acit2 = atom.getBonds().iterator();
							while (acit2.hasNext()){
								Bond2 attached = acit2.next();
								if (attached.getOtherAtom(atom).getProperties().containsKey("iupac_ringBlock"+id))
									bridges.add(new Pair(atom,attached.getOtherAtom(atom)));
							}
						}
					}
				}	
			}
		}
		Iterator bridgeIt = bridges.iterator();
		while (bridgeIt.hasNext()){
			Pair bridge = (Pair) bridgeIt.next();
			HeteroChain bridging = new HeteroChain();
			bridging.setStem(parentName);
			bridging.setEnding(suffix);
			AtomMatchNode start = new AtomMatchNode((Atom3) bridge.getFirst());
			start.setState(new Locant(1));
			bridging.add(start);
			Atom3 previous = (Atom3) bridge.getFirst();
			Atom3 next = (Atom3) bridge.getSecond();
			int locant = 1;
			char subLetter = 0x60;
			// Walks bonds carrying exactly one mark to an unvisited in-block neighbour until the
			// walk returns to the start. An atom in one ring takes the next number. Other atoms
			// keep the last number and take the next letter, so 4 is followed by 4a, 4b.
			while (next!=bridge.getFirst()){
				AtomMatchNode atomMatch = new AtomMatchNode(next);
				if (Integer.parseInt((String) next.getProperties().get("iupac_ringCount"))==1){
					locant++;
					subLetter = 0x60;
				}else{
					subLetter++;
				}
				Locant loc = new Locant(locant);
				if(subLetter>=0x61){
					loc.setLetter(Character.toString(subLetter));
				}
				atomMatch.setState(loc);
				bridging.add(atomMatch);
				Iterator<Bond2> nextIt = next.getBonds().iterator();
				while (nextIt.hasNext()){
					Bond2 nextB = nextIt.next();
					if (nextB.getMarks().size()==1){	
						Atom3 nextNB = nextB.getOtherAtom(next);
						if(nextNB!= previous){
							if (nextNB.getProperties().containsKey("iupac_ringBlock"+id)){
								previous = next;
								next = nextNB;
								break;
							}
						}
					}
				}
			}
			// Atoms off the periphery keep the last number and continue its letters. Reads
			// ringAtoms directly.
			Iterator<Atom3> unumA = ringAtoms.iterator();
			while (unumA.hasNext()){
				Atom3 unum = unumA.next();
				if (!bridging.containsAtom(unum)){
					subLetter++;
					AtomMatchNode atomMatch = new AtomMatchNode(unum);
					Locant loc = new Locant(locant);
					loc.setLetter(Character.toString(subLetter));
					atomMatch.setState(loc);
					bridging.add(atomMatch);
				}
			}
			structures.add(bridging);
		}
		// With the system's own rings, anthracene reordering and the helicene filter run, and the
		// return skips NonCarbonIndexFinder.
		if(fusion==null){
			// anthracene keeps its own numbering, 9 and 10 in the middle ring
			if ("anthracen".equals(parentName))
				for (Object o : structures){
					// Each structure must hold at least 14 nodes, as ANTHRACENE indexes up to 13.
					ArrayList walk=new ArrayList((HeteroChain) o);
					((HeteroChain) o).clear();
					for (int i=0; i<ANTHRACENE.length; i++){
						AtomMatchNode node=(AtomMatchNode) walk.get(ANTHRACENE[i]);
						Locant loc=new Locant(ANTHRACENE_LOCANTS[i]);
						if (i>0&&ANTHRACENE_LOCANTS[i]==ANTHRACENE_LOCANTS[i-1])
							loc.setLetter("a");
						node.setState(loc);
						((HeteroChain) o).add(node);
					}
				}
			new HelicenNaming(parentName.endsWith("helicen")).filter(structures);
			return;
		}
		(new NonCarbonIndexFinder()).filter(structures);
	}

	//name without leading locant tokens
	static String stripLocants(RingSystem ring){
		// If the name starts with a digit, returns the first hyphen-separated token that does not.
		// For 2H-pyran the result is pyran. When every token starts with a digit the whole name is
		// returned, and an empty name throws.
		String name=resolveName(ring);
		if (Character.isDigit(name.charAt(0))){
			StringTokenizer tokenizer=new StringTokenizer(name, "-");
			while (tokenizer.hasMoreTokens()){
				String token=tokenizer.nextToken();
				if (!Character.isDigit(token.charAt(0)))
					return token;
			}
		}
		return name;
	}
}
