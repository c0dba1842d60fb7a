package unnamed;

import java.util.Collections;
import java.util.List;

/** Von Baeyer rule: the main bridge is as large as possible. */
public final class FusionRule extends NamingRule {

	@Override
	protected final List key(VonBaeyerName name) {
		return Collections.singletonList(-name.getBridgeSize());
	}
}
