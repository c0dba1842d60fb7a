package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Exact molecular weight including isotopes, computed using the primary isotopes only.
 */
public final class ExactMassWithIsotopes extends TopologicalIndex {

	/**
	 * ATOMIC_MASS unit.
	 */
	private static final Unit unit = NonSI.ATOMIC_MASS;

	/**
	 * Default constructor.
	 */
	public ExactMassWithIsotopes() {
		// atomic units
		super(unit);
	}

	/**
	 * Constructs a topological descriptor with the parsed molecule and the parameters.
	 * 
	 * @param molecule
	 *            the molecule.
	 */
	public ExactMassWithIsotopes(Molecule3 molecule) {
		// atomic units
		super(molecule, unit);
	}

	/**
	 * Prepares the topological index evaluation.
	 */
	@Override
	protected final void prepare() {
	}

	/**
	 * Evaluates the topological index with this set of parameters.
	 */
	@Override
	protected final void evaluate() {
		// Fetched once for all atoms. It is dereferenced for every atom, even ones with no
		// implicit hydrogens, so it must not be null.
		CoordinationEntry hydrated = ResonanceMarker.getPrimaryConfiguration(Element3.HYDROGEN.getSymbol());

		for (Atom3 atom : (ArrayList<Atom3>) this.molecule.getAtoms()) {
			// -1 marks an atom without an explicit valence, which takes its primary configuration
			// instead.
			if (atom.getExplicitValence() != -1) {
				CoordinationEntry coordination = null;

				ArrayList coords = ElementTable.elements.get(atom.getSymbol()).getCoordinationEntries();
				for (Iterator iterator = coords.iterator(); iterator.hasNext();) {
					CoordinationEntry entry = (CoordinationEntry) iterator.next();
					if (entry.getCoordinationNumber() == atom.getExplicitValence()) {
						coordination = entry;
						break;
					}
				}

				// No entry matches the atom's valence.
				if (coordination == null) {
					// A single unmatched atom makes the whole result NaN and skips the remaining
					// atoms.
					this.value = Float.NaN;
					return;
				}

				this.value += ((Double) coordination.getMinValue().getMeasure().getValue()).doubleValue();
			} else {
				// A symbol with no primary configuration adds no atom mass but still gets its
				// charge and hydrogen terms. An unmatched valence, by contrast, yields NaN.
				CoordinationEntry entry = ResonanceMarker.getPrimaryConfiguration(atom.getSymbol());
				if (entry != null) this.value += ((Double) entry.getMinValue().getMeasure().getValue()).doubleValue();
			}

			// A positive charge removes electron masses, a negative one adds them.
			if (atom.getFormalCharge() != 0.f)
				this.value -= atom.getFormalCharge() * 0.0005485799f;
			this.value += ((Double) hydrated.getMinValue().getMeasure().getValue()).doubleValue() * atom.getImplicitHydrogens();
		}
	}
}
