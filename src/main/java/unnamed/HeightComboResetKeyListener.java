package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Key listener of the size input panel. When a key is typed it resets the
 * selected index of the separator combo box and sets the updating flag of the
 * default preferences state.
 * 
 */
final class HeightComboResetKeyListener implements KeyListener {
    /** The combo. */
    private SeparatorComboBox combo;

    /** The owner. */
    private SizeInputPanel owner;

    /**
     * Instantiates a new height field's combo reset key listener.
     * 
     * @param owner
     *            the owner
     * @param combo
     *            the combo
     */
    HeightComboResetKeyListener(SizeInputPanel owner, SeparatorComboBox combo) {
        this.owner = owner;
        this.combo = combo;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        // do nothing
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // do nothing

    }

    /**
     * Each typed key selects entry 0 and flags the default preferences state as updating, the same
     * effect as the other combo reset listener.
     */
    @Override
    public final void keyTyped(KeyEvent e) {
        // Fails if the combo box is empty, since index 0 must be valid.
        combo.setSelectedIndex(0);
        PreferencesDialog.defaultState.value = true;
    }

}
