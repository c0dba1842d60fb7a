/*
 * Counts electrons by adding each atom's atomic number and implicit hydrogens, then subtracting
 * its formal charge.
 */
package unnamed;

public final class ElectronCountDescriptor extends DescriptorBase {

	@Override
	protected final void reset() {}

	@Override
	protected final void calculate() {
		for (Atom3 a : (Iterable<Atom3>) molecule.getAtoms()) {
			if(ElementTable.elements.containsKey(a.getSymbol())) {
                result += ElementTable.elements.get(a.getSymbol()).getAtomicNumber();
            }
			result += a.getImplicitHydrogens();
			// A formal charge of +1 removes one electron, and a charge of -1 adds one.
			result -= a.getFormalCharge();
		}
	}

}
