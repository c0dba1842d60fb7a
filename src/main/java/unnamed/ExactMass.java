package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Exact molecular mass, computed by summing the masses of the atoms and of their implicit hydrogens.
 */
public final class ExactMass extends TopologicalIndex {

	/**
	 * ATOMIC_MASS unit.
	 */
	private static final Unit unit = NonSI.ATOMIC_MASS;

	/**
	 * Default constructor.
	 */
	public ExactMass() {
		// atomic units
		super(unit);
	}

	/**
	 * Constructs a topological descriptor with the parsed molecule and the parameters.
	 * 
	 * @param molecule
	 *            the molecule.
	 */
	public ExactMass(Molecule3 molecule) {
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
		// For each atom, this adds one of two masses. If an explicit valence is set, it uses the
		// matching coordination entry's mass; at -1 it uses the element's density value. It then
		// applies a charge term and adds one hydrogen mass per implicit hydrogen. For example, a
		// charge of +2 subtracts 2 × 0.0005485799 = 0.0010971598 u.
		for (Atom3 atom : (ArrayList<Atom3>) this.molecule.getAtoms()) {
			if (atom.getExplicitValence() != -1) {
				CoordinationEntry coordination = null;

				// The first entry whose coordination number equals the explicit valence is used.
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
			} else
				this.value += ((Double) ElementTable.elements.get(atom.getSymbol()).getAtomicWeight().getMeasure().getValue()).doubleValue();

			// A positive charge removes electron masses, a negative one adds them.
			if (atom.getFormalCharge() != 0.f)
				this.value -= atom.getFormalCharge() * 0.0005485799f;
			this.value += ((Double) Element3.HYDROGEN.getAtomicWeight().getMeasure().getValue()).doubleValue() * atom.getImplicitHydrogens();
		}
	}

	/** The molecular mass of a molecule, as {@link #evaluateOn(Molecule3)}. */
	public final float computeMass(Molecule3 molecule) {
		return evaluateOn(molecule);
	}
}
