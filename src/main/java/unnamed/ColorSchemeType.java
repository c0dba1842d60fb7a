package unnamed;

/**
 * How ribbons, tubes and planks of a protein are colored; the settings store the id.
 */
public enum ColorSchemeType {
    NONE(0), CHAIN(1), RAINBOW(2);

    private final int id;

    ColorSchemeType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public final int getValue() {
        return id;
    }

    public final int getIndex() {
        return id;
    }

    /** Schemes other than the rainbow give one color to each recorded range of the mesh. */
    public final boolean isSegmented() {
        return this != RAINBOW;
    }

    public static ColorSchemeType fromId(int id) {
        for (ColorSchemeType t : values())
            if (t.id == id) return t;
        return NONE;
    }
}
