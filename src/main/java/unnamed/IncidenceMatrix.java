package unnamed;

/**
 * Used to describe the connections of molecule's atoms via its bonds.
 * Elements are columns of atoms, rows of bonds. Each cell is 1 (part of the bond) or 0 (not).
 */
public final class IncidenceMatrix extends MatrixDescriptor
{
	@Override
	protected final void initialize() {}

	@Override
	protected final void calculate()
	{
		// Rows are bonds and columns are atoms, so each bond row gets exactly two 1s when its two
		// atoms differ.
		matrix = new Matrix(molecule.getBonds().size(), molecule.getAtoms().size());
		for (int i = 0; i < molecule.getBonds().size(); i++)
		{
			final Bond2 bond = ((Bond2) molecule.getBonds().get(i));
			matrix.setValue(i, molecule.getAtoms().indexOf(bond.getAtom1()), 1);
			matrix.setValue(i, molecule.getAtoms().indexOf(bond.getAtom2()), 1);
		}
	}
}
