package unnamed;

import java.util.Collections;
import java.util.List;

/** Von Baeyer rule: the main ring holds as many atoms as possible. */
public final class SpiroRule extends NamingRule {

	@Override
	protected final List key(VonBaeyerName name) {
		return Collections.singletonList(-name.getRingSize());
	}
}
