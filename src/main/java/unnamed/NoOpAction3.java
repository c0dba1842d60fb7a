package unnamed;

/**
 * An action whose apply and restore change nothing. Only describe can be overridden.
 */
public class NoOpAction3 extends Perspective {
    public NoOpAction3(EditorApp editorApp) {
        super(editorApp);
    }

    public NoOpAction3(Project project) {
        super(project);
    }

    public NoOpAction3(MainController mainController) {
        super(mainController);
    }

    @Override
    public final void apply() {
    }

    @Override
    public final void restore() {
    }

    @Override
    public String describe() {
        return "There is nothing to perform";
    }
}
