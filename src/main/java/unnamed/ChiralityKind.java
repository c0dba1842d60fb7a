package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A stereo descriptor: R or S for a stereocenter, E or Z (or cis and trans) for a double bond.
 */
public enum ChiralityKind {
	CHIRAL_CIP_RECTUS("R"),
	CHIRAL_CIP_SINESTRA("S"),
	DOUBLE_BOND_CIP_ENTGEGEN("E"),
	DOUBLE_BOND_CIP_ZUSAMMEN("Z"),
	DOUBLE_BOND_CIS("cis"),
	DOUBLE_BOND_TRANS("trans");

	/** Every descriptor by its label. */
	public static final Map byLabel = new HashMap();

	static {
		for (ChiralityKind kind : values()) byLabel.put(kind.label, kind);
	}

	private final String label;

	ChiralityKind(String label) {
		this.label = label;
	}

	/** The label as written in a name, such as "R" or "E". */
	public final String getName() {
		return label;
	}

	public final String getCode() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}
}
