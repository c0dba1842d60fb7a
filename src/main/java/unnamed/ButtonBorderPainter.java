package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

/**
 * ButtonBorderPainter is an implementation of ButtonPainter that draws a soft
 * shadow inside the shape of an AbstractButton while it is selected, armed or
 * highlighted.<p>
 *
 * @see ButtonLayout
 * @see ButtonPainter
 */
public final class ButtonBorderPainter extends ButtonPainter {

    /**
     * The ButtonPaints object used to obtain paints for this ButtonBorderPainter.
     */
    private static ButtonPaints paintProvider = new TexturedButtonPaints();

    /**
     * The ButtonLayout shared by all ButtonBorderPainters.
     */
    private static ButtonLayout layout = new ButtonLayout(3, 3);

    /**
     * Constructs a ButtonBorderPainter.
     */
    public ButtonBorderPainter() {
        // The layout is a static shared by every ButtonBorderPainter, so each new instance updates
        // that one object.
        super(ButtonBorderPainter.paintProvider, layout);
        layout.update();
    }

    /**
     * Each stroke is centred on the outline and clipped to the shape, so only half its width shows
     * inside: 4.5, 3 and 1.5 pixels. The band nearest the edge is covered three times and is
     * darkest.
     */
    private static BasicStroke outerStroke = new BasicStroke(9, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    private static BasicStroke middleStroke = new BasicStroke(6, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    private static BasicStroke innerStroke = new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    /**
     * Paints the border of an AbstractButton component (i.e. JButton).<p>
     *
     * @param g a Graphics2D
     * @param painterData the ButtonPainterData for the AbstractButton
     */
    @Override
    public final void paint(Graphics2D g, ButtonPainterData painterData) {
        // The base painting comes first so the shadow lands on top of it.
        super.paint(g, painterData);
        AbstractButton b = painterData.button;

        // If the content area is filled or the border is painted by the button
        if (b.isContentAreaFilled() || b.isBorderPainted()) {
            ButtonModel model = b.getModel();

            // Draw the shadow for a selected, armed or highlighted button
            if (model.isSelected() || model.isArmed() || isHighlighted(b)) {
                // Works on a copy so the clip, hint, colour and stroke set below don't carry over
                // to g.
                Graphics2D ng = (Graphics2D) g.create();
                ng.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Overlapping translucent strokes, clipped to the shape, darken its edge gradually
                ng.clip(painterData.shape);
                // Alpha 15 of 255 is about 6% per stroke; where all three overlap, the edge
                // darkens by about 17%.
                ng.setColor(new Color(0, 0, 0, 15));
                ng.setStroke(outerStroke);
                ng.draw(painterData.shape);
                ng.setStroke(middleStroke);
                ng.draw(painterData.shape);
                ng.setStroke(innerStroke);
                ng.draw(painterData.shape);
                ng.dispose();
            }
        }
    }

    @Override
    protected final int getCornerRadius() {
        return 19;
    }

    @Override
    public final boolean isOpaque() {
        return true;
    }

}
