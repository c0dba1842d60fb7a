/*
 * Key listener that copies the field's whole text into the plot's x unit setting after each key
 * release, then repaints the plot so the axis label follows typing. Reading on release means the
 * field already contains the typed character. Press and typed events are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

final class TextFieldKeyListener implements KeyListener {
    private JTextField field;
    private SpectrumPlot settings;
    private SpectrumPerspectiveDialog panel;

    TextFieldKeyListener(SpectrumPerspectiveDialog panel, JTextField jTextField, SpectrumPlot settings) {
        this.panel = panel;
        this.field = jTextField;
        this.settings = settings;
    }

    @Override
    public final void keyPressed(KeyEvent keyEvent) {
    }

    @Override
    public final void keyReleased(KeyEvent keyEvent) {
        this.settings.xUnit.value = this.field.getText();
        this.panel.plot.repaint();
    }

    @Override
    public final void keyTyped(KeyEvent keyEvent) {
    }
}
