package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.JButton;
import javax.vecmath.Point2f;

/**
 * A button that contains the double headed dimension arrow line to be put in
 * the middle of the size input panel.
 */
final class DirectionButton extends JButton {
    /** The host size input panel. */
    private SizeInputPanel host;

    /**
     * Instantiates a new direction button.
     * 
     * @param host
     *            the host
     */
    DirectionButton(SizeInputPanel host) {
        this.host = host;
    }

    /**
     * Paints the component with the dimension lines on it.
     * <br/>
     * <br/>
     * {@inheritDoc}
     */
    @Override
    protected final void paintComponent(Graphics g) {
        // The normal button is painted first so the lines are drawn over it.
        super.paintComponent(g);
        Graphics2D ag2d = (Graphics2D) g;

        // This is set before any drawing, so the whole arrow is drawn at 20% opacity when
        // disabled.
        if (!isEnabled()) {
            ag2d.setComposite(AlphaComposite.getInstance(
                    AlphaComposite.SRC_OVER, 0.2f));
        }

        GraphicsUtil.setSimpleHints(ag2d);

        ag2d.setStroke(new BasicStroke(1f));
        // The line covers the middle half of the button. For a 40 pixel wide button, x is 10 and
        // width is 20, so the ends sit at 10 and 30.
        final int x = getWidth() / 4;
        // y and y2 are the vertical centers of the width and height fields, so the bracket lines
        // up with them.
        final int y = host.widthField.getHeight() / 2;
        final int y2 = getHeight() - (host.heightField.getHeight() / 2);
        final int width = getWidth() / 2;
        ag2d.drawPolyline(new int[] { x + width, x, x, x + width }, 
                new int[] { y, y, y2, y2 }, 4);

        final GeneralPath arrow1 = GraphicsUtil.createArrowPath(new Point2f(x,
                y), new Point2f(x + width, y), 0d, width / 3.0f,
                (float) (Math.PI / 4.0f), 0, true);
        final GeneralPath arrow2 = GraphicsUtil.createArrowPath(new Point2f(x,
                y2), new Point2f(x + width, y2), 0d, width / 3.0f,
                (float) (Math.PI / 4.0f), 0, true);

        // Each arrow path is both stroked and filled.
        ag2d.draw(arrow1);
        ag2d.draw(arrow2);
        ag2d.fill(arrow1);
        ag2d.fill(arrow2);
    }

}
