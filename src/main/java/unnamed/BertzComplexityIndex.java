package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import javax.measure.unit.Unit;

/**
 * <p>{@link BertzComplexityIndex} determines the complexity index of a molecular structure
 * using the formula described by Bertz.  The formula uses the entropy of a
 * set of elements that compromise atoms and the relationship between them (bonds).</p>
 *
 * @see Molecule3
 */

public final class BertzComplexityIndex extends TopologicalIndex
{
	/**
	 * The default level unit values.
	 */
	private static final Unit dimensionless = Unit.ONE;

	
	/**
	 * The reference to the first article
	 * 
	 * @see Citation
	 */
	public static final Citation firstReference;

	/**
	 * The reference to the second article
	 * 
	 * @see Citation
	 */
	public static final Citation secondReference;

	static
	{
		// initialize the first reference
		firstReference = new Citation(ReferenceType.JOURNAL_ARTICLE);

		// add the author of the reference
		firstReference.addAuthor(new Author("Steven", "H", "Bertz"));

		// add the title of the reference
		firstReference.setTitle("The First General Index of Molecular Complexity");

		// add the journal
		firstReference.setJournal("J. Am. Chem. Soc.");

		// add the date
		firstReference.setYear(1981);

		// add the volume number
		firstReference.setVolume(81);

		// add the begin page number
		firstReference.setFirstPage(3599);

		// add the end page number
		firstReference.setLastPage(3601);

		// initialize the second reference
		secondReference = new Citation(ReferenceType.JOURNAL_ARTICLE);

		// add the authors of the reference
		secondReference.addAuthor(new Author("James", "B", "Hendrickson"));

		secondReference.addAuthor(new Author("Ping", "Huang"));
		secondReference.addAuthor(new Author("A", "Glenn", "Toczko"));

		// add the title of the reference
		secondReference.setTitle("Molecular Complexity: A Simplified Formula Adapted " +
			"to Individual Atoms");

		// add the journal
		secondReference.setJournal("J. Chem. Inf. Comput. Sci.");

		// add the date
		secondReference.setYear(1987);

		// add the volume number
		secondReference.setVolume(27);

		// add the begin page number
		secondReference.setFirstPage(63);

		// add the end page number
		secondReference.setLastPage(67);
	}

	/**
	 * Constructs a BertzComplexityIndex instance.
	 */
	public BertzComplexityIndex()
	{
		super(dimensionless);
	}

	/**
	 * Configures the presets required before the process is fired off.
	 */
	@Override
	protected final void configure()
	{
		// the hydrogens will be collapsed when this property starts
		normalizeSecond = true;

		// resonance is handled for Bertz formula
		handleResonance = true;
	}

	/**
	 * Returns the molecular entropy of a given molecule.  The molecular entropy is determined from
	 * the number of non-hydrogen atoms and the counts of each element.
	 *
	 * @param molecule The relevant molecular structure
	 *
	 * @return The entropy of the molecular structure
	 */
	private static float molecularEntropy(Molecule3 molecule)
	{
		// N * log2(N) minus n * log2(n) for each element count, hydrogens left out; e.g. two
		// carbons and one oxygen give 4.755 - 2 - 0 = 2.755.
		float moleculeEntropy = 0;

		// start with a total number of atoms in molecule not including hydrogen
		int numberNodes = molecule.getAtoms().size();

		// cycle through every atom of the current molecule
		for(Atom3 nativeAtom: (ArrayList<Atom3>)molecule.getAtoms())
		{
			// if the atom in question is hydrogen then decrement node count
			if(nativeAtom.getSymbol().equals(Element3.HYDROGEN.getSymbol()))
				numberNodes--;
		}

		// the formula for the node entropy: s = N * log2(N)
		moleculeEntropy = numberNodes * (float)(Math.log(numberNodes) / Math.log(2));

		// determine the element distribution
		ElementDistribution elementDistribution = new ElementDistribution(molecule);

		// cycle through elements in the distribution
		for(int outerCount = 0; outerCount < elementDistribution.getElements().size(); outerCount++)
		{
			// get the next element
			Element3 nativeElement = elementDistribution.getElements().get(
				outerCount);

			// hydrogens are not counted
			if(nativeElement == Element3.HYDROGEN)
				continue;

			// retrieve count of the current element
			int elementCount = elementDistribution.getCounts()[outerCount];

			// subtract n * log2(n) for the element
			moleculeEntropy -= (elementCount * Math.log(elementCount) / Math.log(2));
		}

		return moleculeEntropy;
	}
	
	/**
	 * Calculates the complexity index of the attached molecule.
	 */
	@Override
	protected final void calculate()
	{
		// get the current molecule
		Molecule3 attachedMolecule = molecule;

		// array for holding vertex data
		int[][] vertexData = new int[attachedMolecule.getAtoms().size()][3];

		// construct a string for each atom that describes the orders of its bonds
		for(int outerCount = 0; outerCount < attachedMolecule.getAtoms().size(); outerCount++)
		{
			// get the next nativeAtom
			Atom3 nativeAtom = (Atom3)attachedMolecule.getAtoms().get(outerCount);

			// iterate through each bond of the current nativeAtom
			for(Bond2 nativeBond: (HashSet<Bond2>)nativeAtom.getBonds())
			{
				// only count bonds with a bond order below three
				if(nativeBond.getBondOrder().getOrder() < 3)
				{
					// increment the bond count for the relevant row
					vertexData[outerCount][(int)nativeBond.getBondOrder().getOrder()]++;
				}
			}

			// Column k counts bonds of order k and each is written as digit k + 1, e.g. two single
			// bonds and one double bond give "223"; orders of three and above are left out.
			StringBuilder complexityConnects = new StringBuilder();

			// Digits go in column order, so the string does not depend on the iteration order of
			// the atom's bond set.
			for(int outerLoop = 0; outerLoop < 3; outerLoop++)
			{
				for(int innerLoop = 0; innerLoop < vertexData[outerCount][outerLoop]; innerLoop++)
				{
					// add a string representation of the number of bonds
					// to the complexity connects buffer
					complexityConnects.append(Integer.toString(outerLoop + 1));
				}
			}

			// assign the string to the complexity connects property
			// of the current atom
			nativeAtom.getProperties().put("bertz_complexity_connects", complexityConnects.toString());
		}

		// iterate over all atoms and initialize the index values
		for(Atom3 nativeAtom: (ArrayList<Atom3>)attachedMolecule.getAtoms())
			nativeAtom.setIndex(-1);

		// current classes counter
		int classes = 0;

		// determine the classes
		for(int outerCount = 0; outerCount < attachedMolecule.getAtoms().size(); outerCount++)
		{
			// get the next nativeAtom
			Atom3 rootNativeAtom = (Atom3)attachedMolecule.getAtoms().get(outerCount);

			// check if the current nativeAtom has an index; if it does then
			// it already belongs to a class
			if(rootNativeAtom.getIndex() == -1)
			{
				// set the nativeAtom's vertex index to the current number of classes
				rootNativeAtom.setIndex(classes);

				// Atom indices are overwritten with class numbers, counted from 0 in first-seen
				// order; an atom joins the root's class on equal bond count and equal connects
				// string.
				for(int innerCount = outerCount + 1; innerCount < attachedMolecule.getAtoms().size();
					innerCount++)
				{
					Atom3 nativeAtom =
						(Atom3)attachedMolecule.getAtoms().get(innerCount);

					// skip already assigned atoms
					if(nativeAtom.getIndex() != -1)
						continue;

					// The root's property is never null here, since the first loop set it on every
					// atom.
					if(rootNativeAtom.getBonds().size() == nativeAtom.getBonds().size() &&
					   ((String)rootNativeAtom.getProperties().get("bertz_complexity_connects")).equals(
					   nativeAtom.getProperties().get("bertz_complexity_connects")))
					{
						// the atom joins the current class
						nativeAtom.setIndex(classes);
					}
				}

				// increment the number of classes being worked on
				classes++;
			}
		}

		// array list to hold all trees
		ArrayList trees = new ArrayList();

		// Bond index -1 marks a multiple bond not yet counted, so a bond reached from both ends
		// adds its entries once.
		for(Bond2 nativeBond: (ArrayList<Bond2>)attachedMolecule.getBonds())
			// initialize all bond indices
			nativeBond.setIndex(-1);

		// process all vertices
		for(Atom3 nativeAtom: (ArrayList<Atom3>)attachedMolecule.getAtoms())
		{
			// store all of the bonds connected to the current atom
			ArrayList atomBonds = new ArrayList(nativeAtom.getBonds());

			// cycle backwards through all bonds of the current atom
			for(int outerCount = atomBonds.size() - 1; outerCount >= 0; outerCount--)
			{
				// get the next bond
				Bond2 nativeBond = (Bond2)atomBonds.get(outerCount);

				// drop single bonds whose first atom is terminal, and any bond
				// whose second atom is terminal
				if(((int)nativeBond.getBondOrder().getOrder() == 1) && ((int)
					nativeBond.getAtom1().getBondOrderSum() - nativeBond.getAtom1().
					countHydrogenNeighbors() == 1) || ((int)nativeBond.getAtom2().
					getBondOrderSum() - nativeBond.getAtom2().countHydrogenNeighbors() == 1))
				{
					// Walking backwards keeps the indices still to be visited valid after a
					// removal.
					atomBonds.remove(outerCount);
				}
			}

			// pairs of bonds only exist with more than one bond
			if(atomBonds.size() > 1)
			{
				Combinations cartesianProduct = new Combinations(atomBonds.size(), 2);

				// iterate over every pair of bonds of the given atom
				while(cartesianProduct.hasNext())
				{
					int[] activeCombination = cartesianProduct.next();
					Bond2 firstBond = (Bond2)atomBonds.get(activeCombination[0]);
					Bond2 secondBond = (Bond2)atomBonds.get(activeCombination[1]);

					// the peripheral vertex indices
					int minimumIndex = firstBond.getOtherAtom(nativeAtom).getIndex();
					// Outer class indices are sorted so a pair gives the same key whichever bond
					// comes first, e.g. classes 4 and 1 around class 2 give "1,2,4".
					int maximumIndex = secondBond.getOtherAtom(nativeAtom).getIndex();

					// switch after determining the minimums
					if(minimumIndex > maximumIndex)
					{
						int tempIndex = minimumIndex;
						minimumIndex = maximumIndex;
						maximumIndex = tempIndex;
					}

					// build up the tree string
					StringBuilder activeIds = new StringBuilder();

					// place the minimum index onto the tree string
					activeIds.append(Integer.toString(minimumIndex)).append(',');

					// the second part is always the vertex index
					activeIds.append(Integer.toString(nativeAtom.getIndex())).append(',');

					// the last part of the string is always the maximum index
					activeIds.append(Integer.toString(maximumIndex));

					// the tree count is the sum of the bond orders minus 1
			        int treeBondCount = (int)firstBond.getBondOrder().getOrder() +
						(int)secondBond.getBondOrder().getOrder() - 1;

					// A pair adds order1 + order2 - 1 copies, e.g. a single with a double bond
					// adds 2.
					for(int outerCount = 0; outerCount < treeBondCount; outerCount++)
						trees.add(activeIds.toString());
				}
			}

			// Index 1 marks the bond as counted, so the atom at the other end skips it.
			for(Bond2 currentBond: (ArrayList<Bond2>)atomBonds)
			{
				// if the bond has already been processed then ignore it; if
				// it hasn't then we only worry about double and triple bonds
				if(currentBond.getIndex() != -1 || (int)currentBond.getBondOrder().getOrder() <= 1)
				{
					continue;
				}
					// set the bond index to let the code know that
					// we've processed the bond already
				currentBond.setIndex(1);

				// The key is min, max, min of the end classes, e.g. classes 3 and 1 give "1,3,1".
				int minimumVertexIndex = currentBond.getAtom1().getIndex();
				int maximumVertexIndex = currentBond.getAtom2().getIndex();

				// flip endpoints if necessary
				if(minimumVertexIndex > maximumVertexIndex)
				{
					int temporaryVertexIndex = minimumVertexIndex;
					minimumVertexIndex = maximumVertexIndex;
					maximumVertexIndex = temporaryVertexIndex;
				}

				StringBuilder treeBond = new StringBuilder();

				// build the tree bond string
				treeBond.append(Integer.toString(minimumVertexIndex)).append(',');

				treeBond.append(Integer.toString(maximumVertexIndex)).append(',');
				treeBond.append(Integer.toString(minimumVertexIndex));

				// A double bond adds one entry and a triple bond three; other orders add none.
				if((int)currentBond.getBondOrder().getOrder() == 2)
					// double bonds have a count of one in the formula
					trees.add(treeBond.toString());

				else if((int)currentBond.getBondOrder().getOrder() == 3)
				{
					// triple bonds have a count of three in the formula
					trees.add(treeBond.toString());
					trees.add(treeBond.toString());
					trees.add(treeBond.toString());
				}
			}
		}

		// trees value also incorporates vertex count component of formula
		float treesValue = 0;

		// log_2 of an empty list is not defined
		if(!trees.isEmpty())
		{
			// 2 * n * log2(n) over all trees
			treesValue = 2 * trees.size() * (float)(Math.log(trees.size()) / Math.log(2));

			// The result is 2n * log2(n) minus ni * log2(ni) per distinct key, e.g. counts 2, 1, 1
			// give 16 - 2 - 0 - 0 = 14.
			while(!trees.isEmpty())
			{
				// count the occurrences of the first tree
				int elementCount = 0;

				// get the first tree in the list
				String firstTree = (String)trees.get(0);

				// Scanning backwards lets matches be removed by index without skipping entries;
				// each pass removes every copy of the first key.
				for(int innerCount = trees.size() - 1; innerCount >= 0; innerCount--)
				{
					// check against the current tree
					if(((String)trees.get(innerCount)).equals(firstTree))
					{
						// increment the element count if the current tree string
						// matches the one being processed
						elementCount++;

						// remove the match from the list
						trees.remove(innerCount);
					}
				}
				// subtract n * log2(n) for each distinct tree
				treesValue -= elementCount * (float)(Math.log(elementCount) / Math.log(2));
			}
		}

		// add the molecular entropy
		value = treesValue + molecularEntropy(molecule);
	}
}
