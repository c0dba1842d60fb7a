package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.measure.unit.Unit;

/**
 * Kappa χ Shape Index descriptor.
 *
 * <p>Computes the Kier &amp; Hall kappa shape index of order 1 to 3 from
 * the number of heavy atoms and the number of heavy-atom pairs at the
 * given topological distance, optionally corrected by per-element delta
 * values.</p>
 *
 * @see TopologicalIndex
 */
public final class KappaShapeIndex extends TopologicalIndex
{
	/** Reference information for this descriptor. */
	public static final Reference reference;
	
	// HashMap for Kappa delta values.
	private static final HashMap deltaTable = new HashMap();
	
	// static initializer
	static
	{
		// set up the reference
		reference = new Reference(ReferenceType.BOOK_WITH_EDITORS);
		reference.addAuthor(new Author("L", "B", "Kier"));
		reference.addAuthor(new Author("L", "H", "Hall"));
		reference.addEditor(new Author("K", "B", "Lipkowitz"));
		reference.addEditor(new Author("D", "B", "Boyd"));
		reference.setTitle("Reviews in Computational Chemistry");
		reference.setChapterTitle(
			"The Molecular Connectivity " +
			"Chi Indexes and Kappa Shape Indexes " +
			"in Structure-Property Modeling");
		reference.setSource("VCH");
		reference.setPlace("New York");
		reference.setVolume(2);
		reference.setYear(1991);
		reference.setFirstPage(367);
		reference.setLastPage(422);
		
		// setup hash values
		KappaShapeIndex.deltaTable.put(
			Element3.HYDROGEN, new float[]
				{-0.52f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.BORON, new float[]
				{0.52f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.CARBON, new float[]
				{0.0f, -0.13f, -0.22f});
		KappaShapeIndex.deltaTable.put(
			Element3.NITROGEN, new float[]
				{-0.04f, -0.20f, -0.29f});
		KappaShapeIndex.deltaTable.put(
			Element3.OXYGEN, new float[]
				{-0.04f, -0.20f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.FLUORINE, new float[]
				{-0.07f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.ALUMINUM, new float[]
				{0.69f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.SILICON, new float[]
				{0.53f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.PHOSPHORUS, new float[]
				{0.43f, 0.30f, 0.20f});
		KappaShapeIndex.deltaTable.put(
			Element3.SULFUR, new float[]
				{0.35f, 0.22f, 0.15f});
		KappaShapeIndex.deltaTable.put(
			Element3.CHLORINE, new float[]
				{0.29f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.GALLIUM, new float[]
				{0.56f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.GERMANIUM, new float[]
				{0.56f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.ARSENIC, new float[]
				{0.58f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.SELENIUM, new float[]
				{0.52f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.BROMINE, new float[]
				{0.48f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.TIN, new float[]
				{0.83f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.ANTIMONY, new float[]
				{0.83f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.TELLURIUM, new float[]
				{0.78f, 0.0f, 0.0f});
		KappaShapeIndex.deltaTable.put(
			Element3.IODINE, new float[]
				{0.73f, 0.0f, 0.0f});
	}
	
	private static final Unit unit5 = Unit.ONE;
	
	// Kappa index order
	private int order = 1;
	
	/**
	 * Only controls the delta correction; hydrogen atoms are skipped from the counts either way.
	 */
	private boolean withHydrogens = false;
	
	/**
	 * Creates the Kappa χ Shape Index descriptor.
	 */
	public KappaShapeIndex()
	{
		super(KappaShapeIndex.unit5);
	}
	
	/**
	 * Creates and sets the descriptor index order and whether the
	 * per-element delta corrections are applied.
	 * @param order the order to be calculated
	 * @param withHydrogens {@code true} to add the per-element delta
	 *    corrections to the atom and path counts; {@code false} otherwise
	 */
	public KappaShapeIndex(int order, boolean withHydrogens)
	{
		this();
		this.order = order;
		this.withHydrogens = withHydrogens;
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	protected final void prepare()
	{
		
	}
	
	/**
	 * Computes an order 1-3 Kappa index using the
	 * Hall &amp; Kier approach. Currently, order 0 is not supported.
	 */
	@Override
	protected final void compute()
	{
		// Get the number of heavy atoms
		float heavyAtomsA = 0.0f;
		for(Atom3 a : (Iterable<Atom3>) molecule.getAtoms())
		{
			// Kept as a float so the delta sum can be added to it later.
			if(a.getSymbol().equals(Element3.HYDROGEN.getSymbol())) continue;
			
			heavyAtomsA++;
		}
		// The uncorrected integer count, used only for the parity test in order 3.
		int heavyAtoms = (int)heavyAtomsA;
		float cycleCount = 0.0f;
		
		// Walk through each atom to build the paths.
		ShortestPathFinder spFinder =
			new ShortestPathFinder(molecule);
		for(int i = 0; i < molecule.getAtoms().size(); i++)
		{
			Atom3 first = ((Atom3) molecule.getAtoms().get(i));
			if(first.getSymbol().equals(
				Element3.HYDROGEN.getSymbol())) continue;
			
			for(int j = (i + 1); j < molecule.getAtoms().size(); j++)
			{
				// Make sure the atoms are not hydrogen
				Atom3 second = ((Atom3) molecule.getAtoms().get(j));
				if(second.getSymbol().equals(
					Element3.HYDROGEN.getSymbol())) continue;
				
				// count heavy-atom pairs whose shortest path
				// length equals the order
				spFinder.shortestPathBetween(first, second);
				// Counts atom pairs whose shortest distance equals the order, not distinct paths.
				// For order 1 this is the number of bonded heavy-atom pairs.
				if(spFinder.getDistance() == order)
				{
					cycleCount++;
				}
			}
		}
		
		float deltaA = 0.0f;
		
		// Sum the deltas of the heavy atoms and add them to both
		// the atom count and the path count.
		if(withHydrogens)
		{
			for(Atom3 atom : (Iterable<Atom3>) molecule.getAtoms())
			{
				if(atom.getSymbol().equals(
					Element3.HYDROGEN.getSymbol())) continue;
				
				// Get the element itself to get delta (Se, etc.).
				Atom3 a = atom;
				Element3 elem = ElementTable.elements.get(a.getSymbol());
				
				// Take into consideration explicit valences/different bonds.
				int valence =
					(3 - ((int)a.getBondOrderSum() - a.getBonds().size()));
				float delta =
					((valence > 0) && deltaTable.containsKey(elem)) ?
						((float[])deltaTable.get(elem))[3 - valence] :
						0.0f;
				
				deltaA += delta;
			}
			// The same delta sum shifts both A and P.
			heavyAtomsA += deltaA;
			cycleCount += deltaA;
		}
		// Compute the Kappa index for each order based on A and P.
		switch(order)
		{
			// Heavy-atom propane with no correction has A = 3 and P = 2, giving 3 * 4 / 4 = 3.
			// Orders outside 1 to 3 match no case and add nothing. A P of 0 makes the float
			// division yield infinity or NaN.
			case 1:
			{
				// A*(A-1)**2/(P**2)
				this.value =
					(heavyAtomsA *
					(float)Math.pow(
						heavyAtomsA - 1.0f, 2.0)) /
					(float)Math.pow(
						cycleCount, 2.0);
				break;
			}
			case 2:
			{
				// (A-1)*(A-2)**2/(P**2)
				this.value =
					((heavyAtomsA - 1.0f) *
					(float)Math.pow(
						heavyAtomsA -
						2.0f, 2.0)) /
					(float)Math.pow(
						cycleCount, 2.0);
				break;
			}
			// Parity is taken from the uncorrected count, even when A itself has been shifted by
			// the deltas.
			case 3:
			{
				// (A-3)*(A-2)**2/(P**2) if A EVEN
				// (A-1)*(A-3)**2/(P**2) if A ODD
				if((heavyAtoms % 2) == 0)
					this.value =
					((heavyAtomsA - 3.0f) *
					(float)Math.pow(
						heavyAtomsA -
						2.0f, 2.0)) /
					(float)Math.pow(
						cycleCount, 2.0);
				else this.value =
					((heavyAtomsA - 1.0f) *
					(float)Math.pow(
						heavyAtomsA -
						3.0f, 2.0)) /
					(float)Math.pow(
						cycleCount, 2.0);
				break;
			}
		}
	}
}
