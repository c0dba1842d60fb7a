package unnamed;

public final class PasteHandler2 extends ToggleAction {
    private final EditorApp app;

    public PasteHandler2(EditorApp app) {
        super(app);
        this.app = app;
    }

    @Override
    protected final void applyOption(ClipboardPaste paste, boolean enabled) {
    }
}
