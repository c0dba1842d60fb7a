package unnamed;

import java.util.function.Function;

/**
 * The pages of the preferences window. Each page is attached to the editor and built once at
 * start; the window shows every page as a button and opens on the one it is given.
 */
public enum DocumentDialogPage implements StyleNode {
    GENERAL("general", DrawingSettingsPanel::new),
    STYLES("styles", StylePreferencesPanel2::new),
    FILES("files", FileOptionsPanel::new),
    ONLINE("online", ConnectionsPreferencesPanel::new),
    ADVANCED("advanced", IupacSettingsPanel::new);

    private final String name;
    private final Function<EditorApp, PreferencesPanel> factory;
    private EditorApp editor;
    private PreferencesPanel panel;

    DocumentDialogPage(String name, Function<EditorApp, PreferencesPanel> factory) {
        this.name = name;
        this.factory = factory;
    }

    public static DocumentDialogPage[] getAll() {
        return values();
    }

    public void attach(EditorApp editor) {
        this.editor = editor;
    }

    /** Builds the page's panel for the attached editor. */
    public void build() {
        panel = factory.apply(editor);
    }

    /** The page's panel, or null before it is built. */
    public PreferencesPanel getContainer() {
        return panel;
    }

    @Override
    public PreferencesPanel getStyle() {
        return panel;
    }

    @Override
    public StyleNode[] getChildren() {
        return values();
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public String getName() {
        return name;
    }
}
