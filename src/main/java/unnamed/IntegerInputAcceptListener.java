package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the whole number typed in the dialog as its numeric value and closes the dialog.
 */
final class IntegerInputAcceptListener implements ActionListener {
    private final MessageDialog dialog;
    private final NumericTextField field;

    IntegerInputAcceptListener(MessageDialog dialog, NumericTextField field) {
        this.dialog = dialog;
        this.field = field;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.numericValue = field.getIntValue();
        dialog.dispose();
    }
}
