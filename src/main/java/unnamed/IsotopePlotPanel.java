/*
 * Draws a SpectrumPlot and lets the user zoom and pan its x axis with the mouse. Dragging marks a
 * pixel range that the release turns into new data x limits, and a shift-drag pans instead. The
 * wheel scales the y maximum, and a double-click or the popup's Reset item restores the zoom.
 * selectedRange and suppressClick are the state shared across the mouse callbacks.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.vecmath.Point2f;

public final class IsotopePlotPanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener {

    /**
     * Package-private so that ResetActionListener can reset its zoom. When null, painting and
     * every mouse action skip the plot.
     */
    SpectrumPlot distribution;
    private final String title;
    private final boolean showBaseline;
    /**
     * x holds the pixel where the press happened and y the current drag pixel; -1 means unset.
     * While y is not -1, paint draws the selection and release zooms.
     */
    private final Point2f selectedRange = new Point2f(-1, -1);
    private final JPopupMenu popupMenu = new JPopupMenu();
    /**
     * Set when the popup opens, so that gesture's drag and release events don't zoom. The next
     * click, press, move or wheel event clears it.
     */
    private boolean suppressClick;

    public IsotopePlotPanel(final String title, final boolean showBaseline) {
        this.title = title;
        this.showBaseline = showBaseline;
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
        JMenuItem item;
        item = new JMenuItem("Reset");
        item.addActionListener(new ResetActionListener(this));
        popupMenu.add(item);
    }

    @Override
    public final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        // The fill, quality hints and plot go through the wrapper. The baseline, colours and title
        // are drawn on the original Graphics.
        final Graphics2D g2 = new GraphicsWrapper((Graphics2D) g);
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        GraphicsUtil.setQualityHints(g2);
        if (distribution != null) {
            distribution.paintAll(g2);
        }
        if (showBaseline) {
            g.setColor(Color.LIGHT_GRAY);
            g.drawLine(0, 0, getWidth(), 0);
        }
        // While a zoom range is being dragged, a dashed line marks its pixel span at one third of
        // the panel's height.
        if (selectedRange.y != -1) {
            g.setColor(Color.GRAY);
            final float[] dashes = new float[]{5};
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10.0f, dashes, 0.0f));
            g2.drawLine((int) selectedRange.x, getHeight() / 3, (int) selectedRange.y, getHeight() / 3);
        }
        g.setColor(Color.BLACK);
        g.setFont(Preferences.font9);
        g.drawString(title, 2, getHeight() - 2);
    }

    public final void setDistribution(final SpectrumPlot distribution) {
        this.distribution = distribution;
        if (distribution != null) {
            // Each new distribution is reset, styled and fitted to the current size. Passing null
            // just clears the plot.
            distribution.resetView();
            distribution.getThicknessOption().value = 2;
            distribution.setColor(new CssColor("#00B918"));
            distribution.setFont(Preferences.font12);
            updateView();
        }
    }

    public final void updateView() {
        if (distribution != null) {
            // The plot area is inset 10 pixels from the top-left and 5 from the right, and uses
            // the full height.
            distribution.setTopLeft(new Point2f(10, 10));
            distribution.setBottomRight(new Point2f(getWidth() - 5, getHeight()));
            repaint();
        }
    }

    @Override
    public final void mouseClicked(final MouseEvent mouseEvent) {
        if (suppressClick) {
            suppressClick = false;
            return;
        }
        if (mouseEvent.getClickCount() == 2 && distribution != null) {
            distribution.resetZoom();
            repaint();
        }
    }

    @Override
    public final void mouseEntered(final MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseExited(final MouseEvent mouseEvent) {
    }

    @Override
    public final void mousePressed(final MouseEvent mouseEvent) {
        if (SwingUtil.isPopupTrigger(mouseEvent)) {
            // The flag set here keeps the drag and release events of the popup gesture from
            // starting or ending a zoom.
            suppressClick = true;
            popupMenu.show(this, mouseEvent.getX(), mouseEvent.getY());
        } else {
            suppressClick = false;
            // A plain press clears suppression and records where the zoom or pan starts.
            selectedRange.x = mouseEvent.getX();
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent mouseEvent) {
        if (suppressClick) {
            return;
        }
        if (distribution != null) {
            if (selectedRange.y != -1 && !mouseEvent.isShiftDown()) {
                // Taking max and min lets a right-to-left drag work too. Pressing at 200 and
                // releasing at 80 sets xMin to toDataX(80) and xMax to toDataX(200). A shift
                // release never zooms.
                distribution.setXMax(distribution.toDataX(Math.max(selectedRange.x, selectedRange.y)));
                distribution.setXMin(distribution.toDataX(Math.min(selectedRange.x, selectedRange.y)));
                distribution.updateTickSpacing();
                repaint();
            }
        }
        // The range is cleared on every release, even without a plot or a drag.
        selectedRange.set(-1, -1);
    }

    @Override
    public final void mouseDragged(final MouseEvent mouseEvent) {
        if (suppressClick) {
            return;
        }
        if (distribution != null) {
            selectedRange.y = mouseEvent.getX();
            // shift-drag pans the x range instead of selecting a zoom range
            if (mouseEvent.isShiftDown()) {
                // Subtracting the data distance dragged makes the content follow the mouse. Moving
                // the start to the current pixel makes each drag event pan only by its own step,
                // and resetting y keeps release from zooming.
                final float shift = distribution.toDataX(selectedRange.y) - distribution.toDataX(selectedRange.x);
                distribution.setXMax(distribution.getXMax() - shift);
                distribution.setXMin(distribution.getXMin() - shift);
                selectedRange.x = selectedRange.y;
                selectedRange.y = -1;
            }
            repaint();
        }
    }

    @Override
    public final void mouseMoved(final MouseEvent mouseEvent) {
        suppressClick = false;
    }

    @Override
    public final void mouseWheelMoved(final MouseWheelEvent mouseWheelEvent) {
        suppressClick = false;
        if (distribution != null) {
            // The y maximum is scaled by (10 + rotation)/10, so one notch up (-1) gives 0.9 times
            // and one notch down gives 1.1 times. The result is clamped to [1e-6, 1e6].
            final float maxY = (float) Math.min(1000000, Math.max(1.0E-6d, distribution.getYMax() * (10 + mouseWheelEvent.getWheelRotation()) / 10f));
            distribution.setYMax(maxY);
            repaint();
        }
    }
}
