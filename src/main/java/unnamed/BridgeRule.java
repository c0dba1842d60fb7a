package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Von Baeyer rules on the bridges: with symmetric set, the main ring is divided as symmetrically
 * as possible by the main bridge; otherwise the secondary bridgeheads get locants as low as
 * possible.
 */
public final class BridgeRule extends NamingRule {

	private final boolean symmetric;

	public BridgeRule(boolean symmetric) {
		this.symmetric = symmetric;
	}

	@Override
	protected final List key(VonBaeyerName name) {
		if (symmetric) {
			int[] arcs = name.getArcs();
			return Collections.singletonList(arcs[0] - arcs[1]);
		}
		return name.getBranchLocants();
	}
}
