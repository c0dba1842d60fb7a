/*
 * Counts nitrogen, oxygen and fluorine atoms that carry at least one hydrogen. The Lipinski and
 * Veber rule descriptors compare this count against their limits.
 */
package unnamed;

import java.util.HashSet;

public final class NOFCountDescriptor extends DescriptorBase {
	
	private static final HashSet acceptorElements = new HashSet();
	static {
		acceptorElements.add(Element3.NITROGEN.getSymbol());
		acceptorElements.add(Element3.OXYGEN.getSymbol());
		acceptorElements.add(Element3.FLUORINE.getSymbol());
	}
	
	@Override
	protected final void reset() {}

	@Override
	protected final void calculate() {
		for(Atom3 atom : (Iterable<Atom3>) molecule.getAtoms()) {
			// A hydroxyl oxygen counts, but an ether oxygen with no hydrogens does not.
			if(acceptorElements.contains(atom.getSymbol())
					&& atom.getTotalHydrogens() > 0) {
				result++;
			}
		}
	}
}
