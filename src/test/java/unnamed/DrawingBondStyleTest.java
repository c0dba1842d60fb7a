/*
 * Checks the bond strokes. Each style from StrokeType.getStyles must stroke a horizontal bond of
 * length 40 into a box that covers most of that length and stays near the line. A CompositeStroke
 * made of dashes with a bristle texture must paint nothing in the gaps between dashes.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.junit.BeforeClass;
import org.junit.Test;

/** Bond styles: every hand-drawn style covers the bond along its length and stays in its width. */
public class DrawingBondStyleTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void everyStyleDrawsAlongTheBondWithinItsWidth() {
        Line2D.Float bond = new Line2D.Float(0, 10, 40, 10);
        for (StrokeType style : StrokeType.getStyles()) {
            Rectangle2D box = style.getStroke().createStrokedShape(bond).getBounds2D();
            // The box must be wider than 30 of the 40 units, with up to 6 units of overhang at
            // either end.
            assertTrue(style + " " + box, box.getWidth() > 30 && box.getMinX() > -6 && box.getMaxX() < 46);
            // The box stays within 7 units of the line at y = 10 and is at least 0.4 thick, so the
            // style draws something.
            assertTrue(style + " " + box, box.getMinY() > 3 && box.getMaxY() < 17 && box.getHeight() > 0.4);
        }
    }

    @Test
    public void dashedTextureDrawsOnlyInsideTheDashes() {
        Line2D.Float bond = new Line2D.Float(0, 0, 40, 0);
        BasicStroke dashes = new BasicStroke(4, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 5, 5 }, 0);
        Shape textured = new CompositeStroke(dashes, new BristleStroke(3, 0.5f)).createStrokedShape(bond);
        // The dash pattern of 5 on, 5 off, starting at 0, leaves a gap from x = 5 to 10. This box
        // runs from 5.5 to 9.5, half a unit clear of both dash ends, so any area found in it is
        // texture outside the dashes.
        Area gap = new Area(new Rectangle2D.Float(5.5f, -5, 4, 10));
        gap.intersect(new Area(textured));
        assertTrue(gap.isEmpty());
        // The first dash spans x = 0 to 5, so some texture must lie there.
        assertTrue(new Area(textured).contains(2, 0.5) || new Area(textured).intersects(0, -2, 5, 4));
    }
}
