package unnamed;

/**
 * The first step of a restore from autosave when the document's saved file still exists: the
 * file was reopened, so undoing the restore leaves the document as saved; redoing it brings the
 * autosaved changes back as unsaved ones.
 */
public final class ReopenEdit extends Perspective {

    private final boolean saved;

    public ReopenEdit(final Project project, final boolean saved) {
        super(project);
        this.saved = saved;
    }

    // A document's saved flag is true while it matches its file.
    @Override
    public final void apply() {
        this.project.getEditorContext().getView().getCurrent().setSaved(false);
    }

    @Override
    public final void restore() {
        this.project.getEditorContext().getView().getCurrent().setSaved(this.saved);
    }

    @Override
    public final String describe() {
        return "Reopened the saved file";
    }
}
