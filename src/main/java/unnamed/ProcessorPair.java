package unnamed;

/**
 * Holds one CanvasPainter and one HoverPicker, both built for the same app once at construction.
 * The getters always return those same objects.
 */
public final class ProcessorPair {
    private final CanvasPainter atomOperations;
    private final HoverPicker bondOperations;

    public ProcessorPair(EditorApp app) {
        this.atomOperations = new CanvasPainter(app);
        this.bondOperations = new HoverPicker(app);
    }

    public final CanvasPainter getAtomOperations() {
        return this.atomOperations;
    }

    public final HoverPicker getBondOperations() {
        return this.bondOperations;
    }
}
