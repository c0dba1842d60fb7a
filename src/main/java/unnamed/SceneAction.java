package unnamed;

/**
 * The bottom entry of an undo history: the fresh scene or sequence set. Undoing or redoing it
 * changes nothing.
 */
public final class SceneAction extends NoOpEdit {
    private final SceneType type;

    public SceneAction(Project project, SceneType type) {
        super(project);
        this.type = type;
    }

    public SceneAction(EditorApp app, SceneType type) {
        super(app);
        this.type = type;
    }

    public SceneAction(MainController controller, SceneType type) {
        super(controller);
        this.type = type;
    }

    @Override
    public final String describe() {
        return type.toString();
    }
}
