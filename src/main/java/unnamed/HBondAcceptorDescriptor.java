/*
 * Counts hydrogen-bond acceptors as nitrogen, oxygen or fluorine atoms whose bond-order sum,
 * implicit hydrogens and one extra for a wedge or hash mark total less than four. The static
 * reference is not used by the calculation.
 */
package unnamed;

import java.util.HashSet;

/**
 * A simple descriptor for counting the number of hydrogen bond acceptors
 * in a molecule. Implements Reference 1.
 *
 */
public final class HBondAcceptorDescriptor extends DescriptorBase {
	
	public static final Reference reference;
	static {
		reference = new Reference(ReferenceType.WEBSITE);
		reference.addAuthor(new Author("Hugo", "Kubinyl"));
		reference.setTitle("Changing Paradigms in Drug Discovery");
		reference.setUrl("http://www.beilstein-institut.de/bozen2004/proceedings/Kubinyi/Kubinyi.htm");
		reference.setJournal("Beilstein-Institut");
		reference.setIssue(21);
		reference.setMonth(Month.AUGUST);
		reference.setYear(2010);
	}
    
    private static final HashSet acceptorElements = new HashSet();
	static {
		acceptorElements.add(Element3.NITROGEN.getSymbol());
		acceptorElements.add(Element3.OXYGEN.getSymbol());
		acceptorElements.add(Element3.FLUORINE.getSymbol());
	}
	
	@Override
	protected final void reset(){
		needsHydrogens = true;
	}
	
	@Override
	protected final void calculate() {
		for(Atom3 atom : (Iterable<Atom3>) molecule.getAtoms()) {
			// For example, a carbonyl oxygen with bond-order sum 2 and no implicit hydrogens gives
			// 2, which is below 4, so it counts. A nitrogen with four single bonds gives 4, so it
			// does not.
			if(acceptorElements.contains(atom.getSymbol()) && (atom.getBondOrderSum()
					+atom.getImplicitHydrogens()+(atom.hasWedgeMark()||atom.hasHashMark()
					? 1:0)) < 4) {
				result++;
			}
		}
	}

}
