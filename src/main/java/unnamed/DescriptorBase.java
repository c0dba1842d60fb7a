package unnamed;

/**
 * A whole-number property of a molecule (a count, an index or a number of rule violations).
 * Subclasses set the preparation they need in reset or prepare, and compute the result from the
 * prepared molecule in calculate or compute.
 */
public abstract class DescriptorBase extends MoleculeProcessor {

	/** The computed value; starts at zero on each evaluation. */
	protected int result;

	/** Whether the rings must be perceived (the molecule laid out) first. */
	protected boolean needsGraph;

	public DescriptorBase() {
	}

	/** A descriptor bound to one molecule, for direct calls on it. */
	public DescriptorBase(Molecule3 molecule) {
		this.molecule = molecule;
	}

	protected void reset() {
	}

	protected void prepare() {
	}

	@Override
	protected void calculate() {
	}

	protected void compute() {
	}

	@Override
	protected final void configure() {
		reset();
		prepare();
		cleanUp = needsGraph;
	}

	@Override
	protected final void finish() {
		result = 0;
		if (molecule != null) {
			calculate();
			compute();
		}
	}

	/** Prepares the molecule as this descriptor needs and computes the value on it. */
	public final int evaluate(Molecule3 molecule) {
		configure();
		process(molecule);
		return result;
	}

	public final int compute(Molecule3 molecule) {
		return evaluate(molecule);
	}

	public final int getResult() {
		return result;
	}

	public final int getValue() {
		return result;
	}
}
