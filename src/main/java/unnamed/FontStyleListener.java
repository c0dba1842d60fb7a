package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener receives actionPerformed events from both bold and italic
 * style checkboxes. The proper font will be derived for each event.
 *
 */
final class FontStyleListener implements ActionListener {
    /** The font panel controlled by this listener. */
    private FontPanel panel;

    /**
     * Instantiates a new font style listener.
     * 
     * @param panel
     *            the font panel that listened by this listener
     */
    FontStyleListener(FontPanel panel) {
        this.panel = panel;
    }

    /**
     * Gets notified when a style checkbox is toggled.
     *
     * @param ev
     *            the ev
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        if (AbstractSettingPanel.updating) return;

        // The style is rebuilt from both boxes. Bold and italic gives Font.BOLD + Font.ITALIC,
        // which is 3; neither gives plain, 0.
        final int style = (panel.boldBox.isSelected() ? Font.BOLD : 0)
                + (panel.italicBox.isSelected() ? Font.ITALIC : 0);
        panel.fontSource.value = panel.fontSource.value
                .deriveFont(style);
        // Dispatches even if the style did not change.
        panel.dispatch(panel.fontSource);
        panel.notifyChanged();
    }
}
