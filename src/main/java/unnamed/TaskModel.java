package unnamed;

import java.util.function.Supplier;

/**
 * The pages of the 3D window's preferences. A page's panel is built the first time it is shown;
 * the online page holds the account login, and the advanced page the options that only the full
 * version enables.
 */
public enum TaskModel implements StyleNode {
    GENERAL("general", SimplePreferencesPanel::new),
    ONLINE("online", () -> new ConnectionsPreferencesPanel(Project.getInstance())),
    ADVANCED("advanced", WidgetGroupState::new);

    private final String name;
    private final Supplier<PreferencesPanel> factory;
    private PreferencesPanel panel;

    TaskModel(String name, Supplier<PreferencesPanel> factory) {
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
