package unnamed;

import java.util.HashSet;

/**
 * Where a stereogenic atom sits, for the CIP handling of mancude rings (rings with the maximum
 * number of noncumulative double bonds): in an aromatic ring, in another ring, or in a chain.
 * The first kind that applies to an atom, in the order of {@link #all()}, is its kind.
 */
public enum CipRule {
	MANCUDE_RING(1, true),
	RING(2, false),
	CHAIN(0, false);

	private final int rank;
	private final boolean mancude;

	CipRule(int rank, boolean mancude) {
		this.rank = rank;
		this.mancude = mancude;
	}

	public static CipRule[] all() {
		return values();
	}

	public final int getRank() {
		return rank;
	}

	public final boolean isMancude() {
		return mancude;
	}

	/** Whether an atom is of this kind, judged by the rings it lies in. */
	public final boolean appliesTo(Atom3 atom) {
		switch (this) {
			case MANCUDE_RING:
				for (Ring r : (HashSet<Ring>) atom.getStereoMarks()) {
					if (r.getColorIndex() == StereoType.AROMATIC) return true;
				}
				return false;
			case RING:
				return !atom.getStereoMarks().isEmpty();
			default:
				return true;
		}
	}
}
