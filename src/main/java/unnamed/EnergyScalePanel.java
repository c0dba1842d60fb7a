package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.vecmath.Point2f;

/**
 * Axis panel with labels for flat ranges of the scale points.
 */
public final class EnergyScalePanel extends JPanel
        implements MouseListener, MouseMotionListener, MouseWheelListener {

    private boolean showTopLine;
    private String caption;
    private JPopupMenu popupMenu;
    /**
     * Set by a popup-trigger press so that the click which follows is ignored once. mouseClicked
     * clears it.
     */
    private boolean skipClick;
    /** The energy plot whose scale points this panel labels. */
    private final SpectrumPlot plot;

    public EnergyScalePanel(final SpectrumPlot plot) {
        this.plot = plot;
        // The bottom caption is the plot's x unit.
        this.caption = plot.getXUnit();
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
    }

    @Override
    public final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = new GraphicsWrapper((Graphics2D) g);
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        GraphicsUtil.setQualityHints(g2);

        // optional top border line
        if (showTopLine) {
            g.setColor(Color.LIGHT_GRAY);
            g.drawLine(0, 0, this.getWidth(), 0);
        }

        // axis lines
        g2.setColor(Color.BLACK);
        // Axis at x = 21, from 3 pixels below the top to 12 above the bottom, leaving the bottom
        // strip for captions.
        g2.drawLine(21, 3, 21, this.getHeight() - 12);

        g2.setFont(Settings.font9);

        // label ranges of points with (nearly) equal y values
        if (plot.getPoints2().size() > 2) {
            // A range is the index span startPoint..endPoint. A point joins while its y differs
            // from the range start's y by less than 1.
            int startPoint = 0;
            int endPoint = 0;

            for (int j = 1; j < plot.getPoints2().size(); j++) {
                // check if the current point is in a horizontal range with the
                // start point
                final Point2f start = (Point2f) plot
                        .getPoints2().get(startPoint);
                final Point2f end = (Point2f) plot
                        .getPoints2().get(j);
                // The last point never joins, so any open range is closed on the final iteration.
                final boolean inHorizontalRange =
                        Math.abs(end.y - start.y) < 1 &&
                                // look if still in range
                                j != plot
                                .getPoints2().size() - 1;

                // A range is labelled only when it spans more than 5 index steps, that is, at
                // least 7 points.
                if (inHorizontalRange) {
                    // increase the end point
                    endPoint = j;
                } else {
                    // range is done: if range is big enough label it
                    if ((endPoint - startPoint) > 5) {

                        // get x values (pixel), should fit into the line
                        // between the points
                        final float xStartPointLabel = plot
                                .toScreenX(((Point2f) plot
                                               .getPoints2().get(startPoint)).x);

                        final float xepp = plot
                                .toScreenX(((Point2f) plot
                                               .getPoints2().get(endPoint)).x);

                        // lowest y value of the range
                        float y = Float.POSITIVE_INFINITY;
                        // The label shows the lowest y in the range.
                        for (int k = startPoint; k <= endPoint; k++) {
                            y = Math.min(y, ((Point2f)plot.getPoints2().get(k)).y);
                        }

                        final String s = EnergyPanel.formatEnergy(y);

                        final Dimension textBox = TextMetrics.shared.getTextBounds(g2, s, g2.getFont());
                        // Drawn only if the text fits between the range's two screen x ends.
                        if (textBox.getWidth() <= (xepp - xStartPointLabel)) {

                            // place the label just above the range
                            final float ypdl = plot.toScreenY(y);
                            float yepl = ypdl - 2;
                            // move drawing point farther if label
                            // placed directly next to the border
                            if ((yepl - textBox.getHeight()) < 5) {
                                // Near the top edge the label drops below the line. At screen y 12
                                // with text height 10, 12 - 2 - 10 = 0 < 5, so it moves to 10 + 4
                                // + 10 = 24.
                                yepl += 4 + textBox.getHeight();
                            }

                            // Centred: range start plus half the span minus half the text width.
                            final float xel = xStartPointLabel +
                                    (xepp - xStartPointLabel) / 2 -
                                            (float) textBox.getWidth() / 2;
                            g2.drawString(s, xel, yepl);
                        }
                    }
                    // range end and new range start
                    startPoint = endPoint + 1;
                    // Normally endPoint is j - 1 here, so both become j and the breaking point
                    // starts the next range.
                    endPoint++;
                }
            }
        }

        // captions
        g2.drawString("min", 2, this.getHeight() - 12);
        // "min" and "max" mark the axis ends; the caption goes on the bottom line.
        g2.drawString("max", 2, 10);
        g2.drawString(caption, 2, this.getHeight() - 2);

        // caption for y values
        final AffineTransform currentTransform = g2.getTransform();
        Dimension textBoundingBox = TextMetrics.shared.getTextBounds(g2, "kJ/mol",
                g2.getFont());
        // Offsets come from the bounds of "kJ/mol". Height moves the text right; half the width
        // centres it vertically. Height 202 and width 40 give translateY 100 + 20 = 120.
        final float translateX = 4 + (float) textBoundingBox.getHeight();
        final float translateY = (this.getHeight() - 2) / 2 +
                (float) textBoundingBox.getWidth() / 2;
        // Quarter turn counter-clockwise about the anchor so the unit reads bottom to top; the
        // saved transform is restored after.
        g2.rotate(-Math.PI / 2, translateX, translateY);
        g2.drawString(plot.getYUnit(), translateX,
                translateY
        );
        g2.setTransform(currentTransform);
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Swallows the click that follows a popup press.
        if (skipClick) {
            skipClick = false;
            return;
        }
        // Double-click resets the scale.
        if (e.getClickCount() == 2) {
            plot.reset();
            repaint();
        }
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
        // no-op
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
        // no-op
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
        if (popupMenu != null && SwingUtil.isPopupTrigger(e)) {
            // Set before showing, so the click that follows is ignored.
            skipClick = true;
            popupMenu.show(this, e.getX(), e.getY());
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
        if (skipClick) {
            return;
        }
    }

    @Override
    public final void mouseDragged(final MouseEvent e) {
        if (skipClick) {
            return;
        }
    }

    @Override
    public final void mouseMoved(final MouseEvent e) {
        // no-op
    }

    @Override
    public final void mouseWheelMoved(final MouseWheelEvent e) {
        if (skipClick) {
            return;
        }
    }
}
