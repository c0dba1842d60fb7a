package unnamed;

import java.util.function.Supplier;

/**
 * The pages of the sequence editor's preferences window. A page's panel is built the first time
 * it is shown.
 */
public enum StyleKind implements StyleNode {
    GENERAL("general", SimplePreferencesPanel::new),
    ADVANCED("advanced", WidgetGroupState::new);

    private final String name;
    private final Supplier<PreferencesPanel> factory;
    private PreferencesPanel panel;

    StyleKind(String name, Supplier<PreferencesPanel> factory) {
        this.name = name;
        this.factory = factory;
    }

    /** The page's panel, or null before it is shown. */
    public PreferencesPanel getContainer() {
        return panel;
    }

    @Override
    public PreferencesPanel getStyle() {
        if (panel == null) panel = factory.get();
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
