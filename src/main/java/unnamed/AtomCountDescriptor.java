package unnamed;

/**
 * The number of atoms, implicit hydrogens included.
 */
public final class AtomCountDescriptor extends DescriptorBase {

	@Override
	protected final void calculate() {
		result = molecule.getAtoms().size();
		for (Object o : molecule.getAtoms()) result += ((Atom3) o).getImplicitHydrogens();
	}
}
