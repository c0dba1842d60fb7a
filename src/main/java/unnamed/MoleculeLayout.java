/*
 * Lays out a molecule in 2D by relaxing a force-field copy of it (the chain) and copying the
 * result back. applyLayout freezes the copies of unlocked atoms, prunes terminal hydrogens and
 * adds virtual bonds, then scales the chain. It relaxes the chain with a conjugate-gradient
 * optimizer over rising interaction orders, and relax also places linear pieces and loops of chain
 * nodes at order 4. Crossing drawn bonds are then found and reduced by swapping atom positions,
 * with more relaxation between rounds. Finally coordinates go back to the molecule through each
 * copy's COPY_ID, atoms with no copy are placed next to their neighbour, and the result is aligned
 * to a template.
 */
package unnamed;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/** 
 * The layout algorithm.
 * Simulation-Based Algorithm for 2D Chemical Diagram Generation
 */
public final class MoleculeLayout extends CoordinateGenerator
{
	@Override
	protected final void applyLayout(DrawableMolecule molecule)
	{
		// The chain is scaled to this bond length before relaxing; bondFixateFactor becomes the
		// energy term's base scale.
		float	bondLengthTarget = 20;
		float	bondFixateFactor = 0.1f;

		System.out.println("----------------");

		final Chain chain = molecule.getChain();

		// Remember the coordinates of the copies of atoms that are not fixed
		// and mark them as frozen for the force field.
		Map<Atom3, Point3f> frozen = null;
		// Molecule and chain atoms are matched by index here, so this has to run before
		// addVirtualBonds removes hydrogens and appends dummy atoms, which shifts the chain's
		// indices.
		for (int i = 0; i < molecule.getAtoms().size(); i++)
			if (!((DrawableAtom) molecule.getAtoms().get(i)).isLocked())
			{
				final Atom3 a = (Atom3) chain.getAtoms().get(i);
				if (frozen == null) frozen = new HashMap<>();
				frozen.put(a, new Point3f(a.getCoordinates()));
				a.getProperties().put("forcefield_atom_freeze", "true");
			}
		
		addVirtualBonds(chain);

		// Built from the chain only after addVirtualBonds has changed it; allocate and prepare are
		// called before any other use.
		final BondEnergyTerm bonder = new BondEnergyTerm(chain);
		bonder.allocate();
		bonder.prepare();

		// Scaling can move the frozen atoms too, which is why their saved coordinates are put back
		// below.
		chain.scaleToBondLength(bondLengthTarget, false);

		bonder.setRecompute(false);

		bonder.setBaseScale(bondFixateFactor);

		if (frozen != null)
		{
			// Frozen atoms are registered and then reset to their pre-scaling coordinates, so
			// unlocked atoms keep the positions they had on entry.
			chain.setFrozenAtoms(GeometryUtil.toAtomList(frozen.keySet()));
			// restore the original coordinates of the frozen atoms
			for (Map.Entry<Atom3, Point3f> entry : frozen.entrySet())
				entry.getKey().getCoordinates().set(entry.getValue());
		}


		ConjugateGradientOptimizer optimizer = new ConjugateGradientOptimizer(bonder);

		optimizer.setTolerance(0.1);

		// The first pass runs orders 2 to 5, including the order-4 chain placement.
		relax(chain, optimizer, bonder, false);

		ArrayList<Pair> overlaps = findOverlaps(chain);
		System.out.println("ORIGINAL NUM OVERLAPS: " + overlaps.size());
		int numOverlapFixTries = 0;
		// untangleOverlap is evaluated before the counter test, and the body that rebuilds the
		// list runs at most three times; the loop also ends when no overlaps remain or no swap is
		// found.
		while (!overlaps.isEmpty() && untangleOverlap(overlaps) && numOverlapFixTries++ < 3)
		{
			// Re-compute all pairs after untangling an overlap, since this will
			// ensure that next overlaps (if any) are caught.
			bonder.setRecompute(false);
			overlaps = findOverlaps(chain);
		}

		// With skip4 true, relax sets no cutoff factor and minimizes only at order 5.
		relax(chain, optimizer, bonder, true);

		for (BasicAtom a : (Iterable<BasicAtom>) chain.getAtoms())
			System.out.println(a.getCoordinates().z);

		overlaps = findOverlaps(chain);
		if (!overlaps.isEmpty())
		{
			System.out.println("NUM OVERLAPS POST R2: " + overlaps.size());
			
			float[][] pos = new float[chain.getAtoms().size()][2];
			for (int i=0; i<pos.length; i++)
			{
				Atom3 a = ((Atom3) chain.getAtoms().get(i));
				pos[i][0] = a.getCoordinates().x;
				pos[i][1] = a.getCoordinates().y;
			}

			// Up to three rounds of swaps. A round ends the loop if it leaves more overlaps than
			// before or none at all; otherwise the smaller list is kept and the chain is relaxed
			// again. For example, 4 overlaps going to 2 continues, and 2 going to 3 stops.
			for (int k = 0; k < 3; k++)
			{
				for (Pair pair : overlaps)
				{
					resolveOverlap((Bond2)pair.getFirst(), (Bond2)pair.getSecond());
				}
				ArrayList<Pair> newoverlaps = findOverlaps(chain);
				if (newoverlaps.size() > overlaps.size() || newoverlaps.isEmpty()) break;
				else overlaps = newoverlaps;

				bonder.setRecompute(false);
				relax(chain, optimizer, bonder, true);
			}

			bonder.setRecompute(false);
			relax(chain, optimizer, bonder, true);


			overlaps = findOverlaps(chain);
			System.out.println("NEW NUM OVERLAPS: " + overlaps.size());
		}



		// Selection marks which molecule atoms got coordinates from a chain copy; the loop after
		// this one places the rest.
		for (Atom3 a : (Iterable<Atom3>) molecule.getAtoms()) a.setSelected(false);
		for (Atom3 a : (Iterable<Atom3>) chain.getAtoms())
			if (a.getProperties().containsKey("COPY_ID")) {
			// COPY_ID holds the molecule index of the original as a string. Removed hydrogens are
			// no longer in the chain, so their originals stay unselected.
			final Atom3 b = (Atom3) molecule.getAtoms().get(Integer.parseInt((String) a.getProperties().get("COPY_ID")));
			b.getCoordinates().set(a.getCoordinates());
			b.setSelected(true);
		}



		// place atoms without a laid out copy one bond length away from their neighbour
		for (Atom3 a : (Iterable<Atom3>) molecule.getAtoms())
			if (!a.isSelected())
			{
				// Only the first bond is used, so each unplaced atom needs at least one bond, or
				// next() throws NoSuchElementException.
				Bond2 bond = (Bond2) a.getBonds().iterator().next();
				Atom3 b = bond.getOtherAtom(a);

				int i = 0;
				// One direction for each other neighbour of b plus one for each stereo mark, all
				// measured from b and sorted before dominantAngles picks its first angle.
				double[] dirs = new double[b.getBonds().size() - 1 + b.getStereoMarks().size()];
				for (Bond2 bond2 : (Iterable<Bond2>) b.getBonds())
					if (bond2 != bond)
					{
						Atom3 c = bond2.getOtherAtom(b);
						dirs[i++] = GeometryUtil.angleBetween(b.getCoordinates().x, b.getCoordinates().y, c.getCoordinates().x, c.getCoordinates().y, 0, false);
					}
				for (Ring ring : (Iterable<Ring>) b.getStereoMarks())
				{
					ring.updateGeometry();
					Point3f pos = ring.getPosition();
					dirs[i++] = GeometryUtil.angleBetween(b.getCoordinates().x, b.getCoordinates().y, pos.x, pos.y, 0, false);
				}

				Arrays.sort(dirs);

				double angle = ImageFileDialogs.dominantAngles(dirs)[0];

				// For example, angle 0 puts a at b.x + bondsLength with the same y, and angle π/2
				// gives x = b.x and y = b.y − bondsLength.
				a.getCoordinates().set(b.getCoordinates().x + Preferences.bondsLength.value * (float) Math.cos(angle), b.getCoordinates().y - Preferences.bondsLength.value * (float) Math.sin(angle), 0);
			}

		Point2f[] pos = new Point2f[molecule.getAtoms().size()];
		for (int i=0; i<pos.length; i++)
			pos[i] = ((Atom3) molecule.getAtoms().get(i)).getPosition2D();

		// alignToTemplate works on pos; only x and y are written back, so z is left as it was.
		alignToTemplate(molecule, pos);

		for (int i=0; i<pos.length; i++)
		{
			Atom3 a = ((Atom3) molecule.getAtoms().get(i));
			a.getCoordinates().x = pos[i].x;
			a.getCoordinates().y = pos[i].y;
		}

	}
	/**
	 * With skip4 false it sets cutoff 80 and minimizes at orders 2 and 3. At order 4 it resets
	 * pairs, splits the chain nodes into linear pieces and loops, places them with layoutChain,
	 * and minimizes under a shrinking cutoff schedule, then minimizes once more at order 5. With
	 * skip4 true only order 5 runs.
	 */
	private void relax(Chain chain, Optimizer optimizer, BondEnergyTerm bonder, boolean skip4)
	{
		if (!skip4) bonder.setCutoffFactor(80.0f);
		for (int order = skip4 ? 5 : 2; order <= 5; order++)
		{
			bonder.setOrder(order);
			if (skip4 || order != 4)
			optimizer.minimize();

			if (order != 4) continue;

			bonder.resetPairs();

			// split the chain nodes into continuous linear pieces and loops
			Chain chain2 = chain;
			MoleculeLayout t = this;
			ArrayList<ChainNode> chainNodes = new ArrayList<>();
			// Only nodes whose isChainEnd is true take part, and each is linked to its neighbours
			// in the list before splitting.
			for (Atom3 a : (Iterable<Atom3>) chain2.getAtoms())
			{
				final ChainNode chainNode = new ChainNode(a);
				if (chainNode.isChainEnd())
					chainNodes.add(chainNode);
			}
			for (final ChainNode chainNode : chainNodes)
				chainNode.linkNeighbors(chainNodes);

			ArrayList<ArrayList<ChainNode>> linear = new ArrayList<>();
			ArrayList<ArrayList<ChainNode>> loops = new ArrayList<>();

			// Each pass removes one piece. It starts at a terminal node when there is one, so
			// linear pieces are walked end to end, and otherwise at any node; it follows next or
			// previous while avoiding the node just visited.
			while (!chainNodes.isEmpty())
			{
				ChainNode chainNode = null;
				for (ChainNode node : chainNodes)
					if (node.isTerminal())
					{
						chainNode = node;
						break;
					}
				boolean loop = false;
				if (chainNode == null) chainNode = chainNodes.get(0);
				ArrayList<ChainNode> lchain = new ArrayList<>();
				ChainNode last = null;
				while (chainNode != null)
				{
					lchain.add(chainNode);
					chainNodes.remove(chainNode);
					ChainNode next = null;
					if (chainNode.getNext() != null && chainNode.getNext() != last)
						next = chainNode.getNext();
					else if (chainNode.getPrevious() != null && chainNode.getPrevious() != last)
						next = chainNode.getPrevious();
					// Reaching the start node again closes a loop; clearing next ends the walk
					// without adding the start twice.
					if (next != null && next == lchain.get(0))
					{
						loop = true;
						next = null;
					}
					last = chainNode;
					chainNode = next;
				}

				if (loop) loops.add(lchain);
				else linear.add(lchain);
			}
			// linear pieces starting with carbon and ending with a non-carbon atom are reversed
			for (ArrayList<ChainNode> fragment : linear)
			{
				// Sizes 1 and 3 are not reversed because layoutChain uses their only or middle
				// node, which reversal leaves in place. For example, C-C-C-N (size 4) becomes
				// N-C-C-C.
				if ((fragment.size() == 2 || fragment.size() > 3)
					&& fragment.get(0).getAtom().getSymbol().equals(Element3.CARBON.getSymbol())
					&& !fragment.get(fragment.size() - 1).getAtom().getSymbol().equals(Element3.CARBON.getSymbol()))
					Collections.reverse(fragment);
				layoutChain(fragment);
			}
			// loops are rotated to start at their first non-carbon atom
			for (ArrayList<ChainNode> cycle : loops)
			{
				int nonCarbonAtomIndex = -1;
				for (int i = 0; i < cycle.size(); i++)
				{
					if (!cycle.get(i).getAtom().getSymbol().equals(Element3.CARBON.getSymbol()))
					{
						nonCarbonAtomIndex = i;
						break;
					}
				}
				if (nonCarbonAtomIndex != -1)
				{
					// Repeated remove(0) and add keep the cyclic order: [C,C,O,C] with index 2
					// becomes [C,O,C,C] and then [O,C,C,C].
					for (int i = 0; i < nonCarbonAtomIndex; i++)
						cycle.add(cycle.remove(0));
				}
				layoutChain(cycle);
			}


			bonder.setRecompute(false);
			// The cutoff factor shrinks from 20 to just under 1, with a minimization at each step;
			// the last value is not reset afterwards.
			float[] factors = new float[] { 20, 5, 1.414f, 0.990f };
			for (int i=0; i<factors.length; i++)
			{
				bonder.setCutoffFactor(factors[i]);
				optimizer.minimize();
			}
		}
	}

	/**
	 * Each pair of bonds is tested once (j > i), and the work grows with the square of the bond
	 * count.
	 */
	private ArrayList<Pair> findOverlaps(Chain chain)
	{
		ArrayList<Pair> overlaps = new ArrayList<>();
		for (int i=0; i<chain.getBonds().size(); i++)
		{
			Bond2 bond = ((Bond2) chain.getBonds().get(i));
			if (!isDrawnBond(bond)) continue;
			Line2D.Float line = bondSegment(bond);
			for (int j=i+1; j<chain.getBonds().size(); j++)
			{
				Bond2 bond2 = ((Bond2) chain.getBonds().get(j));
				if (!isDrawnBond(bond2)) continue;
				// Bonds sharing an atom always meet there, so they are never reported.
				if (bond.sharesAtomWith(bond2)) continue;
				Point2f point = GeometryUtil.intersection(line, bondSegment(bond2));
				if (point != null)
					overlaps.add(new Pair(bond, bond2));
			}
		}
		return overlaps;
	}
	/**
	 * A bond is drawn unless it carries the virtual-bond property or ends at a dummy q atom.
	 */
	private static boolean isDrawnBond(Bond2 bond)
	{
		return !bond.getProperties().containsKey("kowal_virtual_bond") && !bond.getAtom1().getSymbol().equals("q") && !bond.getAtom2().getSymbol().equals("q");
	}
	/**
	 * Trims a tenth of the bond from each end so that touching near the ends does not count; for
	 * example, (0,0)-(20,0) becomes (2,0)-(18,0).
	 */
	private static Line2D.Float bondSegment(Bond2 bond)
	{
		Point3f a = bond.getAtom1().getCoordinates();
		Point3f b = bond.getAtom2().getCoordinates();

		float rx = (b.x - a.x) / 10;
		float ry = (b.y - a.y) / 10;

		return new Line2D.Float(a.x + rx, a.y + ry, b.x - rx, b.y - ry);
	}
	/**
	 * Journal-article reference for the method, filled in once by the static initializer.
	 */
	public static final Reference	citation;

	static
	{
		citation = new Reference(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new Author("Jan", "Kowal"));
		citation.setTitle("Simulation-Based Algorithm for Two-Dimensional Chemical Structure Diagram Generation of Complex Molecules and Ligand\u2212Protein Interactions");
		citation.setJournal("J. Chem. Inf. Model.");
		citation.setYear(2016);
		citation.setVolume(56);
		citation.setStartPage(2320);
		citation.setEndPage(2335);
	}


	// removes terminal hydrogens and adds the virtual bonds used by the layout force field
	private static void addVirtualBonds(Chain chain)
	{
		// Hydrogens are only collected during the scan and removed afterwards, so the atom list is
		// not changed while it is being iterated.
		ArrayList<Atom3> hydrogens = new ArrayList<>();
		for (Atom3 atom : (Iterable<Atom3>) chain.getAtoms())
		{
			if (atom.countHydrogenNeighbors() > 0)
			{
				ArrayList<Atom3> hydrogens2 = new ArrayList<>(atom.getBonds().size());
				boolean terminal = true;
				for (Bond2 bond : (Iterable<Bond2>) atom.getBonds())
				{
					Atom3 atom2 = bond.getOtherAtom(atom);
					// Only hydrogens with exactly one bond count. Any multiple bond on the centre
					// ends the scan, and that centre keeps all its hydrogens.
					if (atom2.getBonds().size() == 1 && Element3.HYDROGEN.getSymbol().equals(atom2.getSymbol()))
						hydrogens2.add(atom2);
					if (bond.getBondOrder().getOrder() != BondType.SINGLE.getOrder())
					{
						// multiple bond - not to be touched
						terminal = false;
						break;						
					}
				}
				// For example, a methyl carbon with three such hydrogens and one other bond loses
				// all three, while a CH2 carbon with four single bonds loses only the first
				// hydrogen found.
				if (terminal)
				{
					// all neighbours but one are hydrogens: remove them all
					if (hydrogens2.size() == atom.getBonds().size() - 1)
						hydrogens.addAll(hydrogens2);

					// carbon with four bonds: remove one of its hydrogens
					else if (Element3.CARBON.getSymbol().equals(atom.getSymbol()) && atom.getBonds().size() == 4)
						hydrogens.add(hydrogens2.get(0));
				}
			}
			// Atoms with more than four bonds are marked as coordination centres, with the bond
			// count stored as text.
			if (atom.getBonds().size() > 4)
				atom.getProperties().put("coordination_center", Integer.toString(atom.getBonds().size()));
		}

		// Each removed hydrogen has one bond, which is dropped from the chain's bond list along
		// with the atom.
		for (Atom3 atom : hydrogens)
		{
			Bond2 bond = (Bond2) atom.getBonds().iterator().next();
			chain.getAtoms().remove(atom);
			chain.getBonds().remove(bond);
		}

		// Each atom with two bonds and a bond order sum below 4 gets a bond to a dummy atom 10
		// units out along its first dominant free direction. The dummy atom joins the atom list, so
		// the force field has its place; it has no COPY_ID, so nothing is copied back from it.
		for (int i=chain.getAtoms().size()-1; i>=0; i--)
		{
			// Walking back from the original last index means the q atoms appended below are never
			// visited.
			BasicAtom a = ((BasicAtom) chain.getAtoms().get(i));
			if (a.getBonds().size() == 2 && a.getBondOrderSum() < 4)
			{
				double[] angles = new ImageFileDialogs().nodeAngles(a);
				double angle = ImageFileDialogs.dominantAngles(angles)[0];
				BasicAtom q = new BasicAtom("q", new Point3f(a.getCoordinates().x + 10 * (float)Math.cos(angle), a.getCoordinates().y - 10 * (float)Math.sin(angle), 0));
				chain.getAtoms().add(q);
				chain.getBonds().add(new BasicBond(a, q));
			}
		}
		// model_valence counts bonds after hydrogen removal, including any q bond, and before the
		// virtual bonds below exist.
		for (Atom3 a : (Iterable<Atom3>) chain.getAtoms())
			a.getProperties().put("model_valence", Integer.toString(a.getBonds().size()));


		// Walking backwards again skips the bonds this loop appends. Each stereo double bond gets
		// a virtual bond tagged c for each pair of substituents, one from each end, that the
		// builder reports as cis, so at most four.
		for (int i=chain.getBonds().size()-1; i>=0; i--)
		{
			BasicBond bond = ((BasicBond) chain.getBonds().get(i));
			if (bond.getProperties().containsKey("cip_resolver_configuration"))
			{

				StereoCenterBuilder cipBonds = new StereoCenterBuilder(bond);

				// Neighbours on each end other than the double bond itself; if an end has more
				// than two, second keeps the last one seen.
				Atom3 first0 = null, first2 = null, second0 = null, second2 = null;
				for (Bond2 bond2 : (Iterable<Bond2>) bond.getAtom1().getBonds()) {
					if (bond2 == bond) continue;
					Atom3 atom2 = bond2.getOtherAtom(bond.getAtom1());
					if (first0 == null) first0 = atom2;
					else second0 = atom2;
				}
				for (Bond2 bond2 : (Iterable<Bond2>) bond.getAtom2().getBonds()) {
					if (bond2 == bond) continue;
					Atom3 atom2 = bond2.getOtherAtom(bond.getAtom2());
					if (first2 == null) first2 = atom2;
					else second2 = atom2;
				}
				if (cipBonds.getDoubleBondRelation(first0, first2) == DoubleBondRelation.CIS) {
					BasicBond forceBond = new BasicBond(first0, first2);
					forceBond.getProperties().put("kowal_virtual_bond", "c");
					chain.getBonds().add(forceBond);
				}
				if (second0 != null && cipBonds.getDoubleBondRelation(second0, first2) == DoubleBondRelation.CIS) {
					BasicBond forceBond = new BasicBond(second0, first2);
					forceBond.getProperties().put("kowal_virtual_bond", "c");
					chain.getBonds().add(forceBond);					
				}
				if (second2 != null && cipBonds.getDoubleBondRelation(first0, second2) == DoubleBondRelation.CIS) {
					BasicBond forceBond = new BasicBond(first0, second2);
					forceBond.getProperties().put("kowal_virtual_bond", "c");
					chain.getBonds().add(forceBond);		
				}
				if (second0 != null && second2 != null && cipBonds.getDoubleBondRelation(second0, second2) == DoubleBondRelation.CIS) {
					BasicBond forceBond = new BasicBond(second0, second2);
					forceBond.getProperties().put("kowal_virtual_bond", "c");
					chain.getBonds().add(forceBond);		
				}
			}
		}



		// add virtual bonds between the neighbours of atoms which have 2 or 3 real neighbours
		for (Atom3 a : (Iterable<Atom3>) chain.getAtoms())
		{
			// Real neighbours include q atoms, so a two-bonded atom that got a q bond above now
			// has three and gets all three neighbour pairs joined. The tag records the count, 2 or
			// 3.
			ArrayList<Atom3> neighbors = new ArrayList<>(a.getBonds().size());
			for (Bond2 b : (Iterable<Bond2>) a.getBonds())
				if (!b.getProperties().containsKey("kowal_virtual_bond"))
					neighbors.add(b.getOtherAtom(a));
			if (neighbors.size() == 2 || neighbors.size() == 3)
			{
				String value = Integer.toString(neighbors.size());
				BasicBond forceBond = new BasicBond(neighbors.get(0), neighbors.get(1));
				forceBond.getProperties().put("kowal_virtual_bond", value);
				chain.getBonds().add(forceBond);

				if (neighbors.size() == 3)
				{
					forceBond = new BasicBond(neighbors.get(0), neighbors.get(2));
					forceBond.getProperties().put("kowal_virtual_bond", value);
					chain.getBonds().add(forceBond);

					forceBond = new BasicBond(neighbors.get(1), neighbors.get(2));
					forceBond.getProperties().put("kowal_virtual_bond", value);
					chain.getBonds().add(forceBond);
				}
			}
		}
	}

	// applies a chain piece by applying some of its nodes, depending on its length
	private final static void layoutChain(ArrayList<ChainNode> chain)
	{
		// Sizes 1 and 2 apply the first node and size 3 the middle one. Larger pieces apply every
		// third node from the start, so size 7 applies nodes 0, 3 and 6, and an empty list applies
		// nothing.
		switch (chain.size())
		{
			case 1:
				chain.get(0).apply();
				break;
			case 2:
				chain.get(0).apply();
				break;
			case 3:
				chain.get(1).apply();
				break;
			default:
			{
				for (int i=0; i<chain.size(); i+=3)
					chain.get(i).apply();
			}
		}
	}
	/**
	 * Only x and y are swapped; each atom keeps its own z.
	 */
	private static void swapPositions(Atom3 a, Atom3 b)
	{
		float prevx = a.getCoordinates().x, prevy = a.getCoordinates().y;
		a.getCoordinates().x = b.getCoordinates().x;
		a.getCoordinates().y = b.getCoordinates().y;
		b.getCoordinates().x = prevx;
		b.getCoordinates().y = prevy;
	}
	/**
	 * First it looks for an atom of bond1 with exactly one drawn bond and swaps it with the nearer
	 * atom of bond2, choosing atom2 on a tie. If none is found, the first atom of bond2 is swapped
	 * with the nearer atom of bond1. Each call makes exactly one swap.
	 */
	private void resolveOverlap(Bond2 bond1, Bond2 bond2) {

		// simply swapping coordinates of selected atoms between two overlapping bonds.
		boolean swap = false;
		for (Atom3 a : (Iterable<Atom3>) bond1.getAtoms())
			if (countDrawnBonds(a) == 1)
			{
				// swap a terminal atom with the nearer atom of the other bond
				if (a.getCoordinates().distance(bond2.getAtom1().getCoordinates()) < a.getCoordinates().distance(bond2.getAtom2().getCoordinates()))
					swapPositions(a, bond2.getAtom1());
				else
					swapPositions(a, bond2.getAtom2());
				swap = true;
				break;
			}
		if (!swap)
			for (Atom3 b : (Iterable<Atom3>) bond2.getAtoms())
			{
				if (b.getCoordinates().distance(bond1.getAtom1().getCoordinates()) < b.getCoordinates().distance(bond1.getAtom2().getCoordinates()))
				{
					swapPositions(b, bond1.getAtom1());
				}
				else
				{
					swapPositions(b, bond1.getAtom2());
				}
				break;
			}
	}
	/**
	 * Virtual bonds and bonds to q atoms are not counted.
	 */
	private int countDrawnBonds(Atom3 center)
	{
		int i = 0;
		for (Bond2 b : (Iterable<Bond2>) center.getBonds()) 
			if (isDrawnBond(b))
				i++;
		return i;
	}


	// swaps two atoms of an overlapping bond pair when their other bonds
	// form another overlapping pair
	private boolean untangleOverlap(ArrayList<Pair> overlaps)
	{
		// For two distinct overlap pairs (a,b) and (c,d), it looks for an end a1 of a and an end
		// b1 of b, at least one with two drawn bonds, where a1 lies on c and b1 on d or the other
		// way round. The first match swaps a1 and b1 and returns true. With fewer than two pairs
		// or no match it returns false.
		for (Pair bond2 : overlaps)
			for (Pair bond3 : overlaps)
				if (bond2 != bond3) {
					Bond2 a = (Bond2) bond2.getFirst(), b = (Bond2) bond2.getSecond(),  c = (Bond2) bond3.getFirst(), d = (Bond2) bond3.getSecond();
					for (Atom3 a1 : (Iterable<Atom3>) a.getAtoms())
						for (Atom3 b1 : (Iterable<Atom3>) b.getAtoms())
							if (countDrawnBonds(a1) == 2 || countDrawnBonds(b1) == 2) {

								for (Bond2 bond : (Iterable<Bond2>) a1.getBonds())
									if (bond == c) {
										for (Bond2 otherBond : (Iterable<Bond2>) b1.getBonds()) 
											if (otherBond == d) {
												swapPositions(a1, b1);
												return true;
											}
									} else if (bond == d) {
										for (Bond2 otherBond : (Iterable<Bond2>) b1.getBonds()) 
											if (otherBond == c) {
												swapPositions(a1, b1);
												return true;
											}
									}
							}
				}
		return false;
	}
}
