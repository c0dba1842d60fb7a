package unnamed;

/**
 * Holds one CanvasPainter and one ClickPicker, both built for the same app once at construction.
 * The getters always return those same objects.
 */
public final class ProcessorPair {
    private final CanvasPainter atomOperations;
    private final ClickPicker bondOperations;

    public ProcessorPair(EditorApp app) {
        this.atomOperations = new CanvasPainter(app);
        this.bondOperations = new ClickPicker(app);
    }

    public final CanvasPainter getAtomOperations() {
        return this.atomOperations;
    }

    public final ClickPicker getBondOperations() {
        return this.bondOperations;
    }
}
