package unnamed;

/**
 * Preferences panel whose save and load do nothing.
 */
final class NoOpTask extends PreferencesPanel {

    private SearchWidget owner;

    public NoOpTask(SearchWidget parent) {
        owner = parent;
    }

    @Override
    public final void saveSettings() {
    }

    @Override
    public final void loadSettings() {
    }

    /**
     * Puts the setting of every slider and check box on this panel back to its default, and shows
     * the defaults.
     */
    public final void restoreDefaults() {
        for (java.awt.Component c : getComponents()) {
            if (c instanceof SliderField) {
                SliderField field = (SliderField) c;
                if (field.valueHolder != null) field.valueHolder.resetToDefault();
                if (field.angleHolder != null) field.angleHolder.resetToDefault();
            } else if (c instanceof CheckBoxPanel) {
                ((CheckBoxPanel) c).setting.resetToDefault();
            }
        }
        refreshChildren();
    }
}
