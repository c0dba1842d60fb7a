/*
 * Reset handler that sets the chooser's selection model back to the starting color. If that
 * changes the selection, the model's change event updates the preview through the change listener.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.colorchooser.ColorSelectionModel;

final class ResetColorListener implements ActionListener{

    private ColorSelectionModel selectionModel;
    private Color alphaB4;
    private ColorChooserDialog dialog;

    ResetColorListener(ColorChooserDialog colorChooserDialog, ColorSelectionModel selectionM, Color alph) {
        this.dialog = colorChooserDialog;
        this.selectionModel = selectionM;
        this.alphaB4 = alph;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        selectionModel.setSelectedColor(alphaB4);
    }

}
