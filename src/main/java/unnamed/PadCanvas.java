/*
 * Canvas that draws the pad's structure at the pad's zoom, or a centred message when the pad has
 * no content. It reads the pad's labels, shapes, selected atom, zoom and input text directly, so
 * the pad must fill these before a repaint.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

final class PadCanvas extends DraggablePanel {

    private LineNotationPad pad;

    PadCanvas(LineNotationPad pad, AbstractDialog window, boolean useAntialiasing,
              boolean allowMouseDragScroll) {
        super(window, true, true);
        this.pad = pad;
    }

    @Override
    public final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        GraphicsUtil.setQualityHints(g2);

        // paint the molecule
        if (pad.hasContent()) {

            // scale the graphics context
            g2.scale(pad.zoom, pad.zoom);

            // draw labels and shapes
            for (final DrawableMolecule l : (ArrayList<DrawableMolecule>) pad.labels) {
                l.draw(g2);
            }

            for (DrawableObject child : (ArrayList<DrawableObject>) pad.shapes) {
                child.paintAll(g2);
            }

            // circle around first (selected) atom
            if (!dragging) {
                g2.setStroke(new BasicStroke(3));
                g2.setColor(Settings.colorSelected.value);
                // The zoom is already applied, so the 20-unit circle is centred on the selected
                // atom in model coordinates.
                g2.draw(new Ellipse2D.Float(pad.selected.getPosition().x - 10,
                        pad.selected.getPosition().y - 10, 20, 20
                ));
            }

            // restore the original scaling
            g2.scale(1D / pad.zoom, 1D / pad.zoom);

            // provide message when the panel is empty
        } else {
            g2.setColor(new Color(193, 0, 0));
            g2.setFont(Settings.font13);
            // An empty field shows "No Input". Otherwise the text produced no atoms or shapes, so
            // "Invalid Input" is shown.
            String s = (pad.inputField.getText() == null || pad.inputField.getText().length() == 0)
                    ? "No Input" : "Invalid Input";
            Dimension d = TextMetrics.shared.getTextSize(g2, s, g2.getFont());
            // drawString takes the baseline, so subtracting half the width and adding half the
            // height centres the text.
            g2.drawString(s,
                    (this.getWidth() / 2) - d.width / 2,
                    (this.getHeight() / 2) + d.height / 2
            );
        }
    }
}
