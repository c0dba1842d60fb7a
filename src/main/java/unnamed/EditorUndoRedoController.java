package unnamed;

/**
 * The 2D editor's undo history, as the history panel and the Undo and Redo items show it.
 */
public final class EditorUndoRedoController extends UndoRedoController {
    private final EditorApp app;

    public EditorUndoRedoController(EditorApp app) {
        super(app);
        this.app = app;
    }

    /** The bottom entry of a fresh history: the new document. */
    @Override
    protected final Perspective apply() {
        return new SceneAction(this.app, SceneType.NEW_DOCUMENT);
    }

    /** An inline text edit in progress is committed before the history moves. */
    @Override
    public final void restore() {
        if (this.app.getObjectEditor() != null) {
            this.app.getObjectEditor().commitEdit();
        }
    }

    /**
     * After every push, undo and redo the document is marked changed, as the 3D history
     * (NewSceneMode) does, and the selection drops what left the document before the views update.
     */
    @Override
    protected final void describe() {
        this.app.markChanged();
        this.app.getUndoManager().refreshSelection();
    }
}
