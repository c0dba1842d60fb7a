/*
 * Edit that changes nothing: apply and restore are empty, and only the description, which
 * subclasses may override, reports that there was nothing to perform.
 */
package unnamed;

public class NoOpEdit extends Perspective {
    public NoOpEdit(EditorApp editorApp) {
        super(editorApp);
    }

    public NoOpEdit(Project project) {
        super(project);
    }

    public NoOpEdit(MainController mainController) {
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
