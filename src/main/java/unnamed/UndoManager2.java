package unnamed;

public final class UndoManager2 extends UndoRedoController {
    private final EditorApp app;

    public UndoManager2(EditorApp app) {
        super(app);
        this.app = app;
    }

    @Override
    protected final Perspective apply() {
        return null;
    }

    @Override
    public final void restore() {
    }

    @Override
    protected final void describe() {
    }
}
