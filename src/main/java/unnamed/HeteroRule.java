package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Von Baeyer rule: the heteroatoms, together, get locants as low as possible. */
public final class HeteroRule extends NamingRule {

	@Override
	protected final List key(VonBaeyerName name) {
		ArrayList locants = new ArrayList();
		HeteroChain chain = name.getStructure();
		for (int i = 0; i < chain.size(); i++)
			if (!((AtomMatchNode) chain.get(i)).getAtom().getSymbol().equals(Element3.CARBON.getSymbol()))
				locants.add(i + 1);
		return locants;
	}
}
