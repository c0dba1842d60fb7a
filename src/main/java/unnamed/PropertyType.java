package unnamed;

/**
 * The property lines of an MDL connection table that the readers look for.
 */
public enum PropertyType {
    /** The line that closes a molfile's property block. */
    END_OF_BLOCK("M  END");

    private final String label;

    PropertyType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
