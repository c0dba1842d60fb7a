package unnamed;

/**
 * The first entry in a document's history: the file the document was opened from. Applying or
 * undoing it changes nothing; it names the state the later entries start from.
 */
public final class SheetMoleculeAction extends Perspective {
    private final String fileName;

    public SheetMoleculeAction(EditorApp source, String fileName) {
        super(source);
        this.fileName = fileName;
    }

    @Override
    public final void apply() {
    }

    @Override
    public final void restore() {
    }

    @Override
    public final String describe() {
        return "Open " + fileName;
    }
}
