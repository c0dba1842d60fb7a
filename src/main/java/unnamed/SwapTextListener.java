package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An action listener that swaps the width and height values of the size
 * input panel when its action is performed.
 */
final class SwapTextListener implements ActionListener {
    /** The host size input panel. */
    private SizeInputPanel host;

    /**
     * Instantiates a new swap text listener.
     * 
     * @param host
     *            the host
     */
    SwapTextListener(SizeInputPanel host) {
        this.host = host;
    }

    /** 
     * Swaps the text contained in width and height fields to swap their
     * dimension values respectively.
     */
    @Override
    public final void actionPerformed(ActionEvent ev) {
        // The width text is kept before it is overwritten. The swap copies text as is, with no
        // unit conversion or validation.
        final String s = host.widthField.getText();
        host.widthField.setText(host.heightField.getText());
        host.heightField.setText(s);
        // Flags the default state as updating, as typing in the fields does.
        PreferencesDialog.defaultState.value = true;
    }
}
