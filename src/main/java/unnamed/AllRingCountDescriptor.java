/*
 * Gives as its result the number of rings RingFinder finds in the molecule.
 */
package unnamed;

public final class AllRingCountDescriptor extends DescriptorBase {
    
	@Override
	protected final void reset() {}
	
	@Override
	protected final void calculate() {
		result = new RingFinder(molecule).findRings().size();
	}

}
