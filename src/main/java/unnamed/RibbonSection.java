package unnamed;

import java.util.ArrayList;

/**
 * One ring of a tube path: the sampled path points of one residue, and that residue.
 */
public final class RibbonSection {
	private final Object owner;
	private final ArrayList points;

	public RibbonSection(Object owner, ArrayList points) {
		this.owner = owner;
		this.points = points;
	}

	public final ArrayList getPoints() {
		return points;
	}

	public final Object getOwner() {
		return owner;
	}
}
