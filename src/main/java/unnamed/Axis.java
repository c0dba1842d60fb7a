package unnamed;

/**
 * The direction in which objects are aligned, centred, distributed, flipped or laid out in a grid.
 * The text of each is the adverb that an undo name ends with; BOTH adds none.
 */
public enum Axis {
    HORIZONTAL("Horizontally"),
    VERTICAL("Vertically"),
    BOTH("");

    private final String text;

    Axis(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
