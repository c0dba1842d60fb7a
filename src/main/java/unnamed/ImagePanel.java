/*
 * Paints the info dialog's image at the top-left corner. It reads dialog.image on every repaint,
 * so it picks up the scaled replacement.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JPanel;

@SuppressWarnings("serial")
final class ImagePanel extends JPanel {
                        
    private SpectrumInfoDialog dialog;

    ImagePanel(SpectrumInfoDialog spectrumInfoDialog) {
        super();
        this.dialog = spectrumInfoDialog;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(dialog.image, 0, 0, this);
    }

}
