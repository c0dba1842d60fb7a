package unnamed;

/**
 * The history entry for a document opened from a file; like every no-op entry it changes nothing
 * when applied or undone.
 */
public final class SheetMoleculeAction extends NoOpEdit {
    private final String fileName;

    public SheetMoleculeAction(EditorApp editorApp, String fileName) {
        super(editorApp);
        this.fileName = fileName;
    }

    @Override
    public final String describe() {
        return "Opened " + fileName;
    }
}
