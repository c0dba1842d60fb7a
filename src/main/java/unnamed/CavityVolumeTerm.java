package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * Calculate the cavity volume term for a molecule.
 *
 * @see TopologicalIndex
 */
public final class CavityVolumeTerm extends TopologicalIndex
{
	/** Reference information for this descriptor. */
	private static Reference reference;
	
	// static initializer
	static
	{
		// set up the reference
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("M", "H", "Abraham"));
		reference.addAuthor(new Author("J", "C", "McGowan"));
		reference.setTitle(
			"The Use of Characteristic Volumes to Measure " +
			"Cavity Terms in Reversed Phase Liquid Chromatography");
		reference.setSource("Chromatographia");
		reference.setYear(1987);
		reference.setVolume(23);
		reference.setFirstPage(243);
		reference.setLastPage(246);
	}
	
	/**
	 * Result unit is cubic centimetres per mole.
	 */
	private static final Unit unit6 =
		SI.CENTIMETER.pow(3).divide(SI.MOLE);
	
	// table of volume terms for common elements
	private static final HashMap volumeTable = new HashMap();
	
	// populates the table with constants
	static
	{
		volumeTable.put(Element3.CARBON, 16.35f);
		volumeTable.put(Element3.NITROGEN, 14.39f);
		volumeTable.put(Element3.OXYGEN, 12.43f);
		volumeTable.put(Element3.FLUORINE, 10.48f);
		volumeTable.put(Element3.HYDROGEN, 8.71f);
		volumeTable.put(Element3.SILICON, 26.83f);
		volumeTable.put(Element3.PHOSPHORUS, 24.87f);
		volumeTable.put(Element3.SULFUR, 22.91f);
		volumeTable.put(Element3.CHLORINE, 20.95f);
		volumeTable.put(Element3.BORON, 18.32f);
		volumeTable.put(Element3.GERMANIUM, 31.02f);
		volumeTable.put(Element3.ARSENIC, 29.42f);
		volumeTable.put(Element3.SELENIUM, 27.81f);
		volumeTable.put(Element3.BROMINE, 26.21f);
		volumeTable.put(Element3.TIN, 39.35f);
		volumeTable.put(Element3.ANTIMONY, 37.74f);
		volumeTable.put(Element3.TELLURIUM, 36.14f);
		volumeTable.put(Element3.IODINE, 34.53f);
	}
	
	/**
	 * Creates the Cavity Volume Term descriptor.
	 */
	public CavityVolumeTerm()
	{
		super(CavityVolumeTerm.unit6);
	}
	
	// Marks that the descriptor works on all atoms, hydrogens included.
	@Override
	protected final void prepare()
	{
		// Hydrogens must be present as atoms, or their 8.71 terms and their bonds would be left
		// out of the sum.
		this.requiresExplicitHydrogens = true;
	}
	
	/**
	 * Computes a cavity term.
	 */
	@Override
	protected final void compute()
	{
		// sum precomputed floats
		for(Atom3 a : (Iterable<Atom3>) molecule.getAtoms())
		{
			Element3 element = ElementTable.elements.get(a.getSymbol());
			// Elements absent from the table add nothing to the volume.
			if(volumeTable.containsKey(element))
			{
				this.value += (Float)volumeTable.get(element);
			}
		}
		
		// subtract the per-bond correction
		this.value -= (6.56f * molecule.getBonds().size());
	}
}
