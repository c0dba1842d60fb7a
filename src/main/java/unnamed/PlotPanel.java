/*
 * Panel that paints the spectrum held by a SpectrumPerspectiveDialog and turns mouse gestures into
 * axis changes. A press, drag and release selects an x range to zoom into, a shift-drag pans, a
 * double-click resets the axes and the wheel scales the y maximum. lastMouse carries the pixel
 * positions from press to drag to release. suppressEvents is raised around programmatic combo
 * updates so the dialog's combo listeners skip those changes.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;
import javax.vecmath.Point2f;

final class PlotPanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener {
    // x holds the press position, y the drag position; -1 when unset
    private final Point2f lastMouse = new Point2f(-1.0f, -1.0f);
    private SpectrumPerspectiveDialog panel;

    public PlotPanel(SpectrumPerspectiveDialog panel) {
        super();
        this.panel = panel;
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
        setPreferredSize(new Dimension(900, 450));
        // The plot area is fixed at 15,15 to 895,450, inside the panel's 900 by 450 preferred
        // size.
        panel.spectrum.setTopLeft(new Point2f(15.0f, 15.0f));
        panel.spectrum.setBottomRight(new Point2f(895.0f, 450.0f));
    }

    @Override
    public final void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        Graphics2D wrapper = new GraphicsWrapper((Graphics2D) graphics);
        GraphicsUtil.setQualityHints(wrapper);
        if (this.panel.spectrum != null) {
            this.panel.spectrum.paintAll(wrapper);
        }
        // While a range is being selected, a dashed grey line at one third of the panel height
        // joins the press x and the current drag x.
        if (this.lastMouse.y != -1.0f) {
            graphics.setColor(Color.GRAY);
            // Butt caps, bevel joins and 5-unit dashes.
            wrapper.setStroke(new BasicStroke(1.0f, 0, 2, 10.0f, new float[]{5.0f}, 0.0f));
            wrapper.drawLine((int) this.lastMouse.x, getHeight() / 3, (int) this.lastMouse.y, getHeight() / 3);
        }
        graphics.setColor(Color.BLACK);
        graphics.setFont(Preferences.font9);
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        // After the reset the combos are set to the rounded log10 of the tick spacings, for
        // example 2 for a major spacing of 100, matching how the tick listeners apply 10 to the
        // selected power.
        if (mouseEvent.getClickCount() == 2) {
            this.panel.suppressEvents = true;
            this.panel.spectrum.reset();
            this.panel.updateLabels();
            this.panel.majorTickCombo.setSelectedItem((int) Math.round(Math.log10(this.panel.spectrum.xMajorTickSpacing.value)));
            this.panel.minorTickCombo.setSelectedItem((int) Math.round(Math.log10(this.panel.spectrum.xMinorTickSpacing.value)));
            this.panel.divisionCombo.setSelectedItem(this.panel.spectrum.yTickDivisions.value);
            repaint();
            this.panel.suppressEvents = false;
        }
    }

    @Override
    public final void mouseEntered(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        // Only x is recorded. y stays -1 until a drag, so a click without a drag does not zoom on
        // release.
        this.lastMouse.x = mouseEvent.getX();
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
        if (!(this.panel.spectrum == null || this.lastMouse.y == -1.0f)) {
            float min = Math.min(this.lastMouse.x, this.lastMouse.y);
            float max = Math.max(this.lastMouse.x, this.lastMouse.y);
            // Pixels are sorted first, so dragging leftwards works too. With a flipped x axis the
            // leftmost pixel maps to the data maximum. Pressing at 300 and releasing at 100 on an
            // unflipped axis gives xMin = toDataX(100) and xMax = toDataX(300).
            this.panel.spectrum.setXMax(this.panel.spectrum.toDataX(this.panel.spectrum.isFlipXAxis() ? min : max));
            this.panel.spectrum.setXMin(this.panel.spectrum.toDataX(this.panel.spectrum.isFlipXAxis() ? max : min));
            this.panel.spectrum.updateTickSpacing();
            this.panel.updateLabels();
            repaint();
        }
        // Clearing both values ends the selection and removes the dashed line.
        this.lastMouse.set(-1.0f, -1.0f);
    }

    @Override
    public final void mouseDragged(MouseEvent mouseEvent) {
        if (this.panel.spectrum != null) {
            this.lastMouse.y = mouseEvent.getX();
            // Shift pans instead: the data distance between the press and the current x is
            // subtracted from both bounds. The press point then moves to the current x and y goes
            // back to -1, so each drag event pans step by step and the release does not zoom.
            if (mouseEvent.isShiftDown()) {
                float toDataX = this.panel.spectrum.toDataX(this.lastMouse.y) - this.panel.spectrum.toDataX(this.lastMouse.x);
                this.panel.spectrum.setXMax(this.panel.spectrum.getXMax() - toDataX);
                this.panel.spectrum.setXMin(this.panel.spectrum.getXMin() - toDataX);
                this.lastMouse.x = this.lastMouse.y;
                this.lastMouse.y = -1.0f;
            }
            repaint();
        }
    }

    @Override
    public final void mouseMoved(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
        this.panel.suppressEvents = true;
        // Each wheel notch scales the y maximum by (10 + rotation) / 10, so 1 gives 1.1 times and
        // -1 gives 0.9 times, clamped to 1e-6 to 1e6. With yMax 2 and rotation 1 the result is
        // 2.2, and the slider is set to round(1000 / 2.2) = 455.
        float min = (float) Math.min(1000000.0d, Math.max(1.0E-6d, this.panel.spectrum.getYMax() * (10 + mouseWheelEvent.getWheelRotation()) / 10.0f));
        this.panel.spectrum.setYMax(min);
        this.panel.scaleSlider.setValue(Math.round(1000.0f / min));
        repaint();
        this.panel.suppressEvents = false;
    }
}
