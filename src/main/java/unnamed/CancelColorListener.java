/*
 * Cancels a color choice by sending the dialog's starting color back to its callback, then closing
 * the dialog.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelColorListener implements ActionListener {
    
    private Color alphaB4;
    private ColorChooserDialog dialog;

    CancelColorListener(ColorChooserDialog colorChooserDialog, Color alph) {
        this.dialog = colorChooserDialog;
        this.alphaB4 = alph;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // This undoes any live previews the change listener already sent. alphaB4 is the color the
        // dialog started from.
        dialog.callback.onColorChanged(alphaB4);
        dialog.dispose();
    }

}
