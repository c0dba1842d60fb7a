/*
 * Forwards each selection change in the color chooser to the dialog's callback as a live preview,
 * adding the alpha from the alpha panel.
 */
package unnamed;

import java.awt.Color;

import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ColorChangeListener implements ChangeListener {

    // on changes, must update color
    private ColorSelectionModel selectionModel;
    /**
     * When false, alphaPanel is not read and every reported color is fully opaque.
     */
    private boolean alpha;
    private ColorPanel alphaPanel;
    private ColorChooserDialog dialog;

    ColorChangeListener(ColorChooserDialog colorChooserDialog, ColorSelectionModel selectionM, boolean alphaChooser, ColorPanel alph) {
        this.dialog = colorChooserDialog;
        this.selectionModel = selectionM;
        this.alpha = alphaChooser;
        this.alphaPanel = alph;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        Color clr = selectionModel.getSelectedColor();
        // Only RGB comes from the selection model and alpha comes from the panel. For example, red
        // with the panel at 128 gives (255, 0, 0, 128).
        dialog.callback.onColorChanged(new Color(clr.getRed(), clr.getGreen(), clr.getBlue(), alpha ? alphaPanel.getAlphaValue() : 255));
    }

}
