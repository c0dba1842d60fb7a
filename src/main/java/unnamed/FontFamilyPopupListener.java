package unnamed;

import java.awt.Font;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The listener interface for receiving popup events. The listener receives
 * popup event from a combo box. A combo box contains the list of font
 * family available in this system to choose from. Once this family is
 * selected, the font value in this font panel will be updated to reflect
 * the chosen font family. If a font family value is already applied to
 * this font panel's controlled font setting, nothing will be happened.
 *
 */
final class FontFamilyPopupListener implements PopupMenuListener {
    /** The owner font panel. */
    private FontPanel panel;

    /**
     * Instantiates a new font family popup listener.
     * 
     * @param panel
     *            the font panel that interests this listener.
     */
    FontFamilyPopupListener(FontPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void popupMenuCanceled(PopupMenuEvent e) {
        // do nothing
    }

    /**
     * Applies the family whenever the popup closes, whether by a choice or by dismissal. An
     * unchanged family causes no dispatch.
     */
    @Override
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // Nothing is applied while the shared updating flag is set.
        if (AbstractSettingPanel.updating) return;

        final String selectedFamily = panel.familyCombo.getSelectedFamily();
        if (!panel.fontSource.value.getFamily().equals(selectedFamily)) {
            // Font is immutable, so a new one is built that keeps the current style and size.
            panel.fontSource.value = new Font(selectedFamily,
                    panel.fontSource.value.getStyle(),
                    panel.fontSource.value.getSize());
            panel.dispatch(panel.fontSource);
            panel.notifyChanged();
        }
    }

    @Override
    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // do nothing
    }

}
