package unnamed;

/**
 * The 2D editor's undo history, as the history panel and the Undo and Redo items show it.
 */
public final class UndoManager2 extends UndoRedoController {
    private final EditorApp app;

    public UndoManager2(EditorApp app) {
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

    /** The history panel reads the stacks itself; there is nothing more to describe. */
    @Override
    protected final void describe() {
    }
}
