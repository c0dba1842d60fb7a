package unnamed;

/**
 * The number of bonds, those to implicit hydrogens included.
 */
public final class BondCountDescriptor extends DescriptorBase {

	@Override
	protected final void calculate() {
		result = molecule.getBonds().size();
		for (Object o : molecule.getAtoms()) result += ((Atom3) o).getImplicitHydrogens();
	}
}
