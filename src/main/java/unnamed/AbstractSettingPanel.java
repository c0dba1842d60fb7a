package unnamed;

import javax.swing.JPanel;

/**
 * Base of the panels that edit one setting. A change is reported to the owning lifecycle, if
 * any, as a changed setting and then as an update.
 */
public abstract class AbstractSettingPanel extends JPanel {

    /** Raised while a dialog loads its pages, so the listeners ignore the events that causes. */
    public static boolean updating;

    private AppLifecycle lifecycle;

    public AbstractSettingPanel() {
    }

    public AbstractSettingPanel(AppLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    protected final AppLifecycle getLifecycle() {
        return lifecycle;
    }

    /** Shows the current value of the setting. */
    public abstract void refresh();

    public final void dispatch(Setting setting) {
        if (lifecycle != null) lifecycle.onSettingChanged(setting);
    }

    public final void notifyChanged() {
        if (lifecycle != null) lifecycle.onUpdate();
    }
}
