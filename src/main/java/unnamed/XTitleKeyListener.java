/*
 * Copies the title field's text into the spectrum's title on every key release and repaints the
 * preview. By release time the field already holds the edited text.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

final class XTitleKeyListener implements KeyListener {
    private JTextField field;
    private SpectrumPlot spectrum;
    private SpectrumPerspectiveDialog dialog;

    XTitleKeyListener(SpectrumPerspectiveDialog dialog2, JTextField field2, SpectrumPlot spectrum2) {
        dialog = dialog2;
        field = field2;
        spectrum = spectrum2;
    }

    /**
     * Pressed and typed events need no handling; only the release event updates the title.
     */
    public final void keyPressed(KeyEvent event) {
    }

    public final void keyReleased(KeyEvent event) {
        String name = field.getText();
        spectrum.title.value = name;
        dialog.plot.repaint();
    }

    public final void keyTyped(KeyEvent event) {
    }
}
