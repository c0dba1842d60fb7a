package unnamed;

import java.util.ArrayList;

import javax.measure.Measure;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Molecular Mass descriptor.
 *
 * <p>Returns the molecular weight of a molecule in atomic mass units
 * (amu). Implicit hydrogens of each atom are added to the total.</p>
 *
 * @see TopologicalIndex
 */
public final class MolecularMassIndex extends TopologicalIndex
{
	private static final Unit unit = NonSI.ATOMIC_MASS;
	
	/**
	 * Creates the molecular mass descriptor.
	 */
	public MolecularMassIndex()
	{
		super(MolecularMassIndex.unit);
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	protected final void prepare()
	{
		
	}
	
	/**
	 * Computes the molecular mass of the running molecule. In a nutshell,
	 * the code goes through and sums atomic masses accordingly. For a given
	 * atom, its charge, if any, is taken into consideration before adding
	 * the implicit hydrogens.
	 */
	@Override
	protected final void compute()
	{
		// Electron mass in amu. It is subtracted once per unit of positive charge and added back
		// for negative charge.
		final float electronMass = 0.0005485799f;
		
		// due to our implicit approach, we need to have a default hydrogen
		// weight value
		CoordinationEntry hydrogenCE =
			(CoordinationEntry) (Element3.HYDROGEN.getCoordinationEntries().get(0));
		
		for(Atom3 a : (Iterable<Atom3>) molecule.getAtoms())
		{
			Element3 element = ElementTable.elements.get(a.getSymbol());
			ArrayList<CoordinationEntry> coEntries =
				element.getCoordinationEntries();
			
			// if the explicit valence is set, use it
			if(a.getExplicitValence() != -1)
			{
				CoordinationEntry ce = null;
				for(CoordinationEntry c : coEntries)
				{
					if(c.getCoordinationNumber() ==
						a.getExplicitValence())
					{
						ce = c;
						break;
					}
				}
				// Without a matching coordination entry the whole sum is abandoned as NaN,
				// including atoms already added.
				if(ce == null)
				{
					// can't find the matching CE, so fail
					this.value = Float.NaN;
					return;
				}
				this.value +=
					(Double)ce.getMinValue().getMeasure().getValue();
			}
			// if not, try to lookup the first atomic mass entry
			// if present, use this
			else
			{
				Measure massMeasure =
					coEntries.get(0).getMinValue().getMeasure();
				if(massMeasure != null) value +=
					(Double)massMeasure.getValue();
				// no? then try looking up the element density entry
				else value +=
					(Double)ElementTable.elements.get(
						a.getSymbol()).getAtomicWeight().
						getMeasure().getValue();
			}
			
			// check for charge and then add the implicit hydrogens
			if(a.getFormalCharge() != 0.0f) value -=
				(a.getFormalCharge() * electronMass);
			// Implicit hydrogens are weighed with hydrogen's first coordination entry, so an
			// implicit CH4 adds four such masses.
			value +=
				((Double)hydrogenCE.getMinValue().getMeasure().getValue() *
				a.getImplicitHydrogens());
		}
	}
}
