/*
 * Handles the Done button of the margins dialog. It closes the dialog and converts the four inch
 * values in the given fields into page coordinates. It then moves the text area's corners there
 * and pushes a single FitToPageAction onto the undo history.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.vecmath.Point2f;

final class FitTextAreaButtonListener implements ActionListener {
    private JDialog dialog;
    private TextAreaObject textArea;
    private JFormattedTextField topField;
    private JFormattedTextField bottomField;
    private JFormattedTextField leftField;
    private JFormattedTextField rightField;
    private FitTextAreaToPageAction owner;

    FitTextAreaButtonListener(FitTextAreaToPageAction fitTextAreaToPageAction, JDialog jDialog, TextAreaObject textAreaObject, JFormattedTextField jFormattedTextField, JFormattedTextField jFormattedTextField2, JFormattedTextField jFormattedTextField3, JFormattedTextField jFormattedTextField4) {
        this.owner = fitTextAreaToPageAction;
        this.dialog = jDialog;
        this.textArea = textAreaObject;
        this.topField = jFormattedTextField;
        this.bottomField = jFormattedTextField2;
        this.leftField = jFormattedTextField3;
        this.rightField = jFormattedTextField4;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // The dialog is disposed first. If a field's text is not a number, parseFloat throws
        // NumberFormatException and the area is left unmoved.
        this.dialog.dispose();
        // Constructed before the corners are changed; captureMoved is called only after the new
        // corners and bounds are in place.
        FitToPageAction fitToPageAction = new FitToPageAction(this.owner.mainWindow, this.textArea);
        // Margins in inches are converted to points (72 per inch) on an 8.5 x 11 inch page
        float parseFloat = (Float.parseFloat(this.topField.getText()) * 72.0f) - 5.0f;
        // Example: 1.00 in this field gives 1.00 × 72 − 5 = 67.
        float parseFloat2 = (Float.parseFloat(this.bottomField.getText()) * 72.0f) - 5.0f;
        // The far values count back from the page size. With 1.00, this gives (8.5 − 1) × 72 + 5 =
        // 545, and the next line gives (11 − 1) × 72 + 5 = 725.
        float parseFloat3 = ((8.5f - Float.parseFloat(this.leftField.getText())) * 72.0f) + 5.0f;
        float parseFloat4 = ((11.0f - Float.parseFloat(this.rightField.getText())) * 72.0f) + 5.0f;
        // parseFloat and parseFloat2 form the top-left point, and parseFloat3 and parseFloat4 the
        // bottom-right one.
        this.textArea.setTopLeft(new Point2f(parseFloat, parseFloat2));
        this.textArea.setBottomRight(new Point2f(parseFloat3, parseFloat4));
        // Bounds are refreshed after both corners are set, so they reflect the final rectangle.
        this.textArea.refreshBounds();
        fitToPageAction.captureMoved();
        this.owner.mainWindow.getUndoRedoController().pushState(fitToPageAction, true);
        this.owner.mainWindow.onUpdate();
    }
}
