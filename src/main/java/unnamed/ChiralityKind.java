package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A stereo descriptor: R or S for a stereocenter (r or s when pseudo-asymmetric), E or Z (or cis
 * and trans) for a double bond.
 */
public enum ChiralityKind {
	CHIRAL_CIP_RECTUS("R"),
	CHIRAL_CIP_SINESTRA("S"),
	CHIRAL_CIP_RECTUS_MESO("r"),
	CHIRAL_CIP_SINESTRA_MESO("s"),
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

	public final String getLabel() {
		return label;
	}

	/** The class that works this descriptor out from a drawing. */
	public final Class getCheckerClass() {
		switch (this) {
		case DOUBLE_BOND_CIP_ENTGEGEN:
		case DOUBLE_BOND_CIP_ZUSAMMEN:
			return DoubleBondStereo.class;
		case DOUBLE_BOND_CIS:
		case DOUBLE_BOND_TRANS:
			return CisTransStereo.class;
		default:
			return ChiralityChecker.class;
		}
	}

	@Override
	public String toString() {
		return label;
	}
}
