package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The listener receives an event when a key is released on a font size entry
 * field and applies the entered size to the font setting.
 * <br/>
 * <br/>
 * The size value is clamped so that it is
 * in the range [1-300] points.
 *
 */
final class FontSizeKeyListener implements KeyListener {
    /** The font value of this panel will be updated by this listener. */
    private FontPanel panel;

    /**
     * Instantiates a new font size key listener.
     * 
     * @param panel
     *            the font panel which this listener listens to its font size
     *            field.
     */
    FontSizeKeyListener(FontPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        // do nothing
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        // do nothing
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // Ignored while the shared updating flag is set.
        if (AbstractSettingPanel.updating) return;

        int value = panel.sizeField.getIntValue();
        // Clamps to 1..300. Zero or a negative value becomes 1, and 450 becomes 300.
        if (value <= 0) {
            value = 1;
        } else if (value > 300) {
            value = 300;
        }
        // The field is rewritten even when the value was in range, so it always shows the applied
        // size.
        panel.sizeField.setText(Integer.toString(value));
        // Dispatches only on a real size change.
        if (panel.fontSource.value.getSize() != value) {
            panel.fontSource.value = panel.fontSource.value
                    .deriveFont((float) value);
            panel.dispatch(panel.fontSource);
            panel.notifyChanged();
        }
    }

}
