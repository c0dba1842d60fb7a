package unnamed;

/**
 * CTAB Block names.
 *
 */
public enum CtabBlockName {
    /** Block name for atoms. */
    ATOMS("ATOMS"), 

    /** Block name for bonds. */
    BONDS("BONDS"), 

    /** Block name for sgroups. */
    SGROUPS("SGROUPS"), 

    /** Block name for 3d objects. */
    OBJ3DS("OBJ3DS"), 

    /** Block name for members. */
    MEMBERS("MEMBERS"), 

    /** Block name for r-groups. */
    RGROUPS("RGROUPS");

    /**
     * the text label
     */
    private final String label;

    /**
     * Returns a copy of the enumeration items.
     *
     * @return the array
     */
    public static CtabBlockName[] copyValues() {
        // Cloned so callers may change the returned array freely.
        return values().clone();
    }

    /**
     * Initializes a new instance of the CtabBlockName class.
     *
     * @param intLabel the internal label
     */
    private CtabBlockName(final String intLabel) {
        // Each label equals the constant's own name, e.g. SGROUPS carries "SGROUPS".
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
