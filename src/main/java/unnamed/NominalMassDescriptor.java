/*
 * Sums atomic weights rounded to whole numbers, one weight per atom, plus one for each implicit
 * hydrogen, giving an integer mass.
 */
package unnamed;

public final class NominalMassDescriptor extends DescriptorBase {
	
    @Override
    protected final void reset() {}

    @Override
    protected final void calculate() {
        for(Atom3 atom : (Iterable<Atom3>) molecule.getAtoms()) {
            if(ElementTable.elements.containsKey(atom.getSymbol())) {
                // Rounding is done per atom, so a weight of 12.011 adds 12.
                result += (int)Math.round(((Double)ElementTable.elements.get(
                		atom.getSymbol()).getAtomicWeight().getProperty().getValue()).doubleValue());
            }
            result += atom.getImplicitHydrogens();
        }
    }

}
