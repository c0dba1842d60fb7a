package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Key listener of the size input panel. When a key is typed it resets the
 * separator combo box to its first entry and sets the updating flag of the
 * default preferences state.
 * 
 */
final class ComboResetKeyListener implements KeyListener {
    /** The combo box reset by this listener. */
    private SeparatorComboBox combo;

    /** The owner size input panel. */
    private SizeInputPanel owner;

    /**
     * Instantiates a new combo reset key listener.
     * 
     * @param owner
     *            the owner
     * @param combo
     *            the combo
     */
    ComboResetKeyListener(SizeInputPanel owner, SeparatorComboBox combo) {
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
     * Any typed character, even one the field later rejects, resets the separator choice to entry
     * 0 and marks the default preferences state as updating.
     */
    @Override
    public final void keyTyped(KeyEvent e) {
        // Index 0 must exist, so the combo box needs at least one entry.
        combo.setSelectedIndex(0);
        PreferencesDialog.defaultState.value = true;
    }

}
