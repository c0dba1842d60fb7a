/*
 * Swing button UI that paints a filled, outlined shape beneath the standard icon and text.
 * installUI turns on rollover, sets opacity from isOpaque, and replaces the border with an empty
 * one sized to the layout's insets. paint copies the graphics with antialiasing on, builds the
 * outline from the button's size and segment position, and calls the two-argument paint, which
 * subclasses may override. It then lets BasicButtonUI draw the content on top. Subclasses supply
 * the corner radius.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A button UI that fills the button's outline with the paints of a ButtonPaints and lays out its
 * content with a ButtonLayout. A button in a segmented row ("JButton.segmentHorizontalPosition"
 * first, middle or last) is rounded on its outer side only.
 */
public abstract class ButtonPainter extends BasicButtonUI {

    protected final ButtonPaints paints;
    protected final ButtonLayout layout;

    protected ButtonPainter(ButtonPaints paints, ButtonLayout layout) {
        this.paints = paints;
        this.layout = layout;
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        AbstractButton b = (AbstractButton) c;
        // Rollover must be enabled here for isHighlighted ever to report true.
        b.setRolloverEnabled(true);
        b.setOpaque(isOpaque());
        // Each getInsets call returns a fresh copy of the insets scaled at the layout's last
        // update.
        b.setBorder(BorderFactory.createEmptyBorder(layout.getInsets().top, layout.getInsets().left,
                layout.getInsets().bottom, layout.getInsets().right));
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        // Painting happens on a copy, so the antialiasing hint does not carry into the icon and
        // text drawn by super.paint; the copy is disposed afterwards.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paint(g2, new ButtonPainterData(b, createShape(b)));
        g2.dispose();
        // icon and text on top
        super.paint(g, c);
    }

    /**
     * Fills the shape (darkest while pressed, darker while selected) and outlines it.
     */
    public void paint(Graphics2D g, ButtonPainterData painterData) {
        AbstractButton b = painterData.button;
        ButtonModel model = b.getModel();
        Rectangle r = painterData.shape.getBounds();
        if (b.isContentAreaFilled()) {
            // The button counts as pressed only while both armed and pressed, that is, while the
            // mouse is held down over it.
            if (model.isArmed() && model.isPressed())
                g.setPaint(paints.getDarkestPaint(r));
            else if (model.isSelected())
                g.setPaint(paints.getDarkerPaint(r));
            else
                g.setPaint(paints.getNormalPaint(r));
            g.fill(painterData.shape);
        }
        if (b.isBorderPainted()) {
            g.setPaint(paints.getSolidPaint(b, r));
            g.draw(painterData.shape);
        }
    }

    protected boolean isHighlighted(AbstractButton b) {
        return b.isRolloverEnabled() && b.getModel().isRollover();
    }

    protected abstract int getCornerRadius();

    public boolean isOpaque() {
        return false;
    }

    private Shape createShape(AbstractButton b) {
        // Width and height are one pixel less than the size, so the outline's far edges stay
        // inside the component.
        float w = b.getWidth() - 1, h = b.getHeight() - 1;
        // The arc is capped by the smaller side: a button 21 pixels high with radius 30 gets arc
        // 20.
        float arc = Math.min(getCornerRadius(), Math.min(w, h));
        Object position = b.getClientProperty("JButton.segmentHorizontalPosition");
        RoundRectangle2D round = new RoundRectangle2D.Float(0, 0, w, h, arc, arc);
        if ("first".equals(position)) {
            // square on the right, where the next segment joins
            Area a = new Area(round);
            // A plain rectangle over the right half squares off the corners there.
            a.add(new Area(new Rectangle2D.Float(w / 2, 0, w / 2, h)));
            return a;
        }
        if ("last".equals(position)) {
            Area a = new Area(round);
            // For the last segment, the left half is squared instead, where the previous segment
            // joins.
            a.add(new Area(new Rectangle2D.Float(0, 0, w / 2, h)));
            return a;
        }
        // A middle segment joins on both sides, so it has no rounding at all.
        if ("middle".equals(position))
            return new Rectangle2D.Float(0, 0, w, h);
        return round;
    }
}
