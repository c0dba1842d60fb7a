/*
 * A preferences panel with no settings to load or save. It sets narrow, so its notes wrap at 475
 * px.
 */
package unnamed;

public final class SimplePreferencesPanel extends PreferencesPanel {

    public SimplePreferencesPanel(){
        this.narrow = true;
    }

    @Override
    public final void loadSettings(){

    }
    @Override
    public final void saveSettings(){}

}
