package unnamed;

import java.util.ArrayList;

import javax.measure.unit.Unit;

/**
 * Path χ index descriptor.
 *
 * <p>The χ index descriptor computes the Kier &amp; Hall molecular
 * connectivity of a molecule's heavy atoms (i.e. non-H atoms) for a given
 * path order, using either simple (sigma) deltas or valence deltas.</p>
 *
 * @see TopologicalIndex
 */
public final class PathChiIndex extends TopologicalIndex
{
	/** Reference information for this descriptor. */
	public static final Reference reference;
	
	// static initializer
	static
	{
		// set up the reference
		reference = new Reference(ReferenceType.BOOK);
		reference.addAuthor(new Author("L", "B", "Kier"));
		reference.addAuthor(new Author("L", "H", "Hall"));
		reference.setTitle("Molecular Connectivity in Structure-Activity Analysis");
		reference.setSource("Wiley");
		reference.setPlace("New York");
		reference.setYear(1986);
	}
	
	private static final Unit unit2 = Unit.ONE;
	
	private boolean valenceMode = false;
	private int order = 0;
	
	/**
	 * Creates the χ index descriptor.
	 */
	public PathChiIndex()
	{
		super(PathChiIndex.unit2);
	}
	
	/**
	 * Creates the χ index descriptor with a specified order
	 * and valence mode.
	 * @param order the order of the index
	 * @param valenceMode {@code true} to compute valence χ index, {@code false}
	 *    to compute simple sigma (delta) χ index
	 */
	public PathChiIndex(int order, boolean valenceMode)
	{
		this();
		// Order 0 selects the single-atom sum. Any positive order sums over paths with that many
		// bonds.
		this.order = order;
		this.valenceMode = valenceMode;
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	protected final void prepare()
	{
		
	}
	
	// Computes the sigma degree of an atom.
	private static int sigmaDegree(Atom3 atom)
	{
		// Hydrogen neighbours are excluded, so a carbon bonded to three H and one C gets 1. An
		// isolated heavy atom, or one bonded only to H, gets 0.
		int degree = atom.getBonds().size() - atom.countHydrogenNeighbors();
		
		return degree;
	}
	
	// Computes the valence delta of an atom.
	private static float valenceDelta(Atom3 atom)
	{
		Element3 elem = ElementTable.elements.get(atom.getSymbol());
		int[] shells = elem.getShellCounts();
		
		int shellCount;
		// The loop below keeps the count of the last nonzero shell among the first seven. It stays
		// 0 if the first shell count is 0.
		int occupiedValence = 0;
		
		// take the electron count of the last occupied shell
		for(int shellNum = 0;
			(shellNum < 7) &&
			((shellCount = shells[shellNum]) > 0);
			shellNum++)
			occupiedValence = shellCount;
		
		float valence = (occupiedValence - atom.getTotalHydrogens());
		
		// Elements past fluorine divide by (Z - valence - 1); lighter ones use the
		// hydrogen-adjusted count directly.
		if(elem.getAtomicNumber() > Element3.FLUORINE.getAtomicNumber())
			return valence/
				(elem.getAtomicNumber() - valence - 1);
		else return valence;
	}
	
	@Override
	protected final void compute()
	{
		if(order == 0)
		{
			// get the 0th order of connectivity
			for(Atom3 atom : (Iterable<Atom3>) molecule.getAtoms())
			{
				if(atom.getSymbol().equals(
					Element3.HYDROGEN.getSymbol())) continue;
				
				double deltaV = valenceMode ?
					(double)PathChiIndex.valenceDelta(atom) :
					PathChiIndex.sigmaDegree(atom);
				
				// A delta of 0 makes this term positive infinity, and a negative delta makes it
				// NaN.
				this.value += 1.0/Math.sqrt(deltaV);
			}
		}
		else
		{
			/*
			 * Compute order n with the Kier & Hall approach.
			 *
			 * Starting from each heavy atom, paths are grown one neighbor
			 * at a time through a queue. A path never revisits an atom and
			 * never passes through hydrogen. Once a path holds n + 1
			 * atoms, it is counted only if its first atom has a lower
			 * index than its last, so each path is counted once; its
			 * contribution is the reciprocal square root of the product
			 * of the deltas of its atoms.
			 */
			
			float[] valences = new float[molecule.getAtoms().size()];
			
			// Deltas are stored for every atom, hydrogens included, by list position, so any path
			// atom can be looked up by its index.
			for(int i = 0; i < molecule.getAtoms().size(); i++)
			{
				Atom3 atom = ((Atom3) molecule.getAtoms().get(i));
				// Overwrites each atom's index with its list position. The lookup into valences
				// and the path deduplication below both rely on this.
				atom.setIndex(i);
				float valence = (float)
					(valenceMode ? PathChiIndex.valenceDelta(atom) :
					PathChiIndex.sigmaDegree(atom));
				
				valences[i] = valence;
			}
			
			// enumerate the paths of the given order from each heavy atom
			for(int i = 0; i < molecule.getAtoms().size(); i++)
			{
				Atom3 atom = ((Atom3) molecule.getAtoms().get(i));
				
				if(atom.getSymbol().equals(
					Element3.HYDROGEN.getSymbol())) continue;
				
				// create a queue for the atom combinations
				LinkedQueue queue = new LinkedQueue();
				ArrayList<Atom3> atomList = new ArrayList<Atom3>(1);
				atomList.add(atom);
				queue.offer(atomList);
				
				while(!queue.isEmpty())
				{
					// Each queue entry is an ordered path; its last atom is the end that gets
					// extended.
					ArrayList<Atom3> currentCycle =
						(ArrayList<Atom3>)queue.remove();
					
					for(Bond2 bond : (Iterable<Bond2>)
						currentCycle.get(
							currentCycle.size() -
							1).getBonds())
					{
						Atom3 otherAtom =
							bond.getOtherAtom(
							currentCycle.get(
								currentCycle.size() -
								1));
						
						// if hydrogen or if already present, skip
						if(otherAtom.getSymbol().equals(
							Element3.HYDROGEN.getSymbol()) ||
							(currentCycle.contains(otherAtom))) continue;
						
						// create a new cycle added with the neighbor
						ArrayList<Atom3> newCycle =
							new ArrayList<Atom3>(
								currentCycle.size() + 1);
						newCycle.addAll(currentCycle);
						newCycle.add(otherAtom);
						
						// Paths that reach order + 1 atoms are scored and not extended; shorter
						// ones go back on the queue.
						if(newCycle.size() == (order + 1))
						{
							// Every path is found once from each end. For order 1, the bond
							// between atoms 2 and 5 counts from atom 2 and is skipped from atom 5.
							if(newCycle.get(
								0).getIndex() <
								otherAtom.getIndex())
							{
								// add the path's contribution
								// to the index
								float productDeltas = 1.0F;
								for(Atom3 a : newCycle)
								{
									productDeltas *=
										valences[a.getIndex()];
								}
								this.value +=
									1.0/Math.sqrt(productDeltas);
							}
						}
						// otherwise, neighbor handling
						else
						{
							// add the cycle chained deeper
							queue.offer(newCycle);
							continue;
						}
					}
				}
			}
		}
	}
}
