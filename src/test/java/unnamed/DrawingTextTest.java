/*
 * Checks two things labels rely on. The first is the entity escaping that turns Greek letters and
 * markup characters into named entities and back again. The second is a measurer that records the
 * bounds of what is drawn on it, with text bounds kept apart from the overall bounds. Setup makes
 * sure an app configuration exists before any test runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rich-text labels: entities as labels store them, and text measured for placing labels. */
public class DrawingTextTest {

    @BeforeClass
    public static void program() {
        // Installs a configuration only when none is set, so one set by an earlier test class is
        // kept.
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void greekLettersAndMarkupRoundTripThroughEntities() {
        String text = "\u03b1-H & <\u03a9>";
        String escaped = CaseLetter.escape(text);
        assertEquals("&alpha;-H &amp; &lt;&Omega;&gt;", escaped);
        assertEquals(text, CaseLetter.unescape(escaped));
        // Decimal and hex numeric entities both decode, while a name the decoder does not know
        // stays as written.
        assertEquals("A\u00b0 &unknown;", CaseLetter.unescape("&#65;&#xB0; &unknown;"));
    }

    @Test
    public void measuredTextSitsOnItsBaselineAndStrokesCountTheirWidth() {
        TextMeasurer measurer = new TextMeasurer();
        // With nothing drawn yet, the bounds are null rather than an empty rectangle.
        assertNull(measurer.getBounds());
        measurer.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
        measurer.drawString("H", 0, 0);
        Rectangle2D text = measurer.getTextBounds();
        // A 20-point H drawn at baseline 0 rises well above y = 0 (min below -10) and ends at
        // about the baseline.
        assertTrue(text.getMinY() < -10 && text.getMaxY() <= 1 && text.getWidth() > 5);

        // reset clears both the overall bounds and the text bounds, so the line below is measured
        // on its own.
        measurer.reset();
        measurer.setStroke(new BasicStroke(4));
        measurer.draw(new Line2D.Float(0, 0, 10, 0));
        Rectangle2D line = measurer.getBounds();
        // A flat line drawn with a 4-wide stroke gets height 4, so the stroke width is counted,
        // not just the geometry.
        assertEquals(4, line.getHeight(), 0.01);
        // Shapes add to the overall bounds only, so the text bounds stay null.
        assertNull(measurer.getTextBounds());
    }
}
