/*
 * OK action for a color chooser dialog: reads the selection model's color, hands it to the
 * dialog's callback through onColorChosen, then disposes the dialog.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.colorchooser.ColorSelectionModel;

final class ColorChooserOkListener implements ActionListener {

    private ColorSelectionModel selectionModel;

    private boolean useAlpha;

    private ColorPanel alphaSource;

    private ColorChooserDialog dialog;

    ColorChooserOkListener(ColorChooserDialog dialog, ColorSelectionModel selectionModel, boolean useAlpha, ColorPanel alphaSource) {
        this.dialog = dialog;
        this.selectionModel = selectionModel;
        this.useAlpha = useAlpha;
        this.alphaSource = alphaSource;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Color c = selectionModel.getSelectedColor();
        // Alpha comes from the ColorPanel when useAlpha is set; otherwise the color is fully
        // opaque at 255, whatever alpha the selected color had.
        dialog.callback.onColorChosen(new Color(c.getRed(), c.getGreen(), c.getBlue(),
                useAlpha ? alphaSource.getAlpha() : 255));
        dialog.dispose();
    }
}
