/*
 * Enumerates bond kinds, each with a display label, a numeric bond order, a style number and a
 * flag for standard kinds. Static helpers step between the plain orders single to sextuple, and
 * look kinds up by order or label by scanning a copy of the constant array in declaration order.
 */
package unnamed;

public enum BondType
{
	ZERO ("Zero", 0, 0.0f, true),
	COVALENT ("Coordinate Covalent", 0, 0.1f, false),
	UNKNOWN ("Unknown", 0, 0.2f, true),
	ANY ("Any", 0, 0.3f, true),
	HALF_SINGLE ("Half Single", 0.5f, 0.5f, true),
	SINGLE ("Single", 1, 1.0f, true),
	ZIGZAG ("ZigZag", 1, 1.01f, true),
	WAVY ("Wavy", 1, 1.02f, true),
	TWO_ELECTRON ("Two Electron", 1, 1.05f, true),
	BOLD_SINGLE ("Bold Single", 1, 1.1f, true),
	BOLD_DASHED ("Bold Dashed", 1, 1.11f, true),
	BOLD_HOLLOW ("Bold Hollow", 1, 1.12f, true),
	PROTRUDING ("Protruding", 1, 1.2f, false),
	RECESSED ("Recessed", 1, 1.21f, false),
	AMBIGUOUS_STEREO ("Ambiguous Stereochemical", 1, 1.22f, false),
	STEREO_ZIGZAG ("ZigZag Wedge", 1, 1.23f, false),
	STEREO_WAVY ("Wavy Wedge", 1, 1.24f, false),
	RESONANCE ("Resonance", 1.5f, 1.5f, false),
	DOUBLE_RESONANCE ("Double Resonance", 1.5f, 1.6f, true),
	DOUBLE ("Double", 2, 2.0f, true),
	DOUBLE_PROTRUDING ("Double Protruding", 2, 2.2f, false),
	DOUBLE_RECESSED ("Double Recessed", 2, 2.21f, false),
	AMBIGUOUS_DOUBLE ("Ambiguous Double", 2, 2.1f, true),
	BOLD_AND_THIN_DOUBLE ("Bold and Thin Double", 2, 2.2f, false),
	TRIPLE ("Triple", 3, 3.0f, true),
	QUADRUPLE ("Quadruple", 4, 4.0f, true),
	QUINTUPLE ("Quintuple", 5, 5.0f, true),
	SEXTUPLE ("Sextuple", 6, 6.0f, true);

	private final String label;
	private final float order;
	private final float style;
	private final boolean standard;

	/**
	 * Returns a fresh copy on each call, so callers may change the array without affecting the
	 * constants.
	 */
	public static BondType[] valuesArray()
	{
		return values().clone();
	}

	private BondType(final String label, final float order, final float style, final boolean standard)
	{
		this.label = label;
		this.order = order;
		this.style = style;
		this.standard = standard;
	}

	public final String getLabel()
	{
		return label;
	}

	public final float getOrder()
	{
		return order;
	}

	/** The bond order, as {@link #getOrder()}. */
	public final float getValue()
	{
		return order;
	}

	public final float getStyle()
	{
		return style;
	}

	public final boolean isStandard()
	{
		return standard;
	}

	/**
	 * Any kind other than single through quintuple, sextuple included, gives SINGLE; with circular
	 * true, triple and above wrap to SINGLE, so TRIPLE gives SINGLE instead of QUADRUPLE.
	 */
	public static BondType nextOf(final BondType type, final boolean circular)
	{
		switch (type)
		{
		case SINGLE:
			return DOUBLE;
		case DOUBLE:
			return TRIPLE;
		case TRIPLE:
			return circular ? SINGLE : QUADRUPLE;
		case QUADRUPLE:
			return circular ? SINGLE : QUINTUPLE;
		case QUINTUPLE:
			return circular ? SINGLE : SEXTUPLE;
		default:
			return SINGLE;
		}
	}

	/**
	 * Only the plain kinds double to sextuple have a predecessor; SINGLE and every other kind give
	 * null.
	 */
	public static BondType previousOf(final BondType type)
	{
		switch (type)
		{
		case DOUBLE:
			return SINGLE;
		case TRIPLE:
			return DOUBLE;
		case QUADRUPLE:
			return TRIPLE;
		case QUINTUPLE:
			return QUADRUPLE;
		case SEXTUPLE:
			return QUINTUPLE;
		default:
			return null;
		}
	}

	/**
	 * The first declared match wins, so 1 gives SINGLE rather than ZIGZAG and 0 gives ZERO; an int
	 * never equals a half order such as 1.5, and an unmatched order gives null.
	 */
	public static BondType fromOrder(final int order)
	{
		for (final BondType type : valuesArray())
			if (type.order == order)
				return type;
		return null;
	}

	/**
	 * The match is exact and case-sensitive; an unknown or null label gives null.
	 */
	public static BondType fromLabel(final String label)
	{
		for (final BondType type : valuesArray())
			if (type.label.equals(label))
				return type;
		return null;
	}
}
