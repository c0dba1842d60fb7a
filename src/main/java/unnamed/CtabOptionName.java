package unnamed;

/**
 * CTAB Options names.
 *
 */
public enum CtabOptionName {
    /** Option name for BASIS. */
    BASIS("BASIS"), 

    /** Option name for allowed values. */
    ALLOW("ALLOW"), 

    /** Option name for PNTDIR. */
    PNTDIR("PNTDIR"), 

    /** Option name for angle directions. */
    ANGDIR("ANGDIR"), 

    /** Option name for UNCONNOK. */
    UNCONNOK("UNCONNOK"), 

    /** Option name for data. */
    DATA("DATA"), 

    /** Option name for comment. */
    COMMENT("COMMENT");

    /**
     * the text label
     */
    private final String label;

    /**
     * Returns a copy of the enumeration items.
     *
     * @return the array
     */
    public static CtabOptionName[] copyValues() {
        // The returned array belongs to the caller; changing it affects no other caller.
        return values().clone();
    }

    /**
     * Initializes a new instance of the CtabOptionName class.
     *
     * @param intLabel the internal label
     */
    private CtabOptionName(final String intLabel) {
        // Every label is the same text as its constant name, e.g. PNTDIR carries "PNTDIR".
        label = intLabel;
    }

    /**
     * Returns the internal label.
     *
     * @return the internal label value
     */
    public final String getLabel() {
        return label;
    }
}
