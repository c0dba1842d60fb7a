/*
 * Swaps the width and height stored on a CanvasSizePanel, then writes both back into its two text
 * fields and repaints the preview so the display matches the values.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwapListener implements ActionListener {

    private CanvasSizePanel panel;

    SwapListener(CanvasSizePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        int temp = panel.width;
        panel.width = panel.height;
        panel.height = temp;
        panel.widthField.setText(Integer.toString(panel.width));
        panel.heightField.setText(Integer.toString(panel.height));
        panel.preview.repaint();
    }
}
