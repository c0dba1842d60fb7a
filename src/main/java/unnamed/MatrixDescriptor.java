package unnamed;

/**
 * Lets computational matrix descriptors of molecule models to inherit form
 * this class and define minimum functionality.
 */
public abstract class MatrixDescriptor extends MoleculeProcessor
{
	protected Matrix matrix; // for use with matrix descriptors

	/**
	 * Unlike the no-argument constructor, this one does not call initialize.
	 */
	public MatrixDescriptor(final Molecule3 molecule)
	{
		super();
		setMolecule(molecule);
	}

	public MatrixDescriptor()
	{
		initialize();
	}

	@Override
	protected final void finish()
	{
		compute();
	}

	public final Matrix computeWith(final Molecule3 molecule)
	{
		setMolecule(molecule);
		return matrix;
	}

	/**
	 * Clears the old result first, so a null molecule yields null rather than a stale matrix.
	 */
	public final Matrix compute()
	{
		matrix = null;
		if (molecule != null)
			calculate();
		return matrix;
	}

	/** Presets of the no-argument constructor. */
	protected void initialize()
	{
	}

	@Override
	protected final void configure()
	{
		initialize();
	}

	/** Prepares the molecule and computes the matrix on it. */
	protected final void setMolecule(final Molecule3 molecule)
	{
		process(molecule);
	}

	public final Matrix compute(final Molecule3 molecule)
	{
		return computeWith(molecule);
	}

	public final Matrix build(final Molecule3 molecule)
	{
		return computeWith(molecule);
	}

	public final Matrix computeMatrix(final Molecule3 molecule)
	{
		return computeWith(molecule);
	}
}
