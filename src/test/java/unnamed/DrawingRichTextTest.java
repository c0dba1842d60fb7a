/*
 * Checks the round trip between rich-text markup and a plain string with style runs.
 * TextOptions.withText parses HTML-style markup into plain text plus a list of TextStyle3 runs.
 * TextAttributeHandler styles a JTextPane as a formula and turns the pane's runs back into
 * TextOptions. The asserts show that each run's index is its character count, not its position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rich-text labels: the markup a label writes is read back into the same text and style runs. */
public class DrawingRichTextTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void markupBecomesPlainTextWithStyleRuns() {
        TextOptions options = new TextOptions();
        // Dialog, 12 and BLACK are the defaults for text that the markup leaves unstyled.
        String plain = options.withText("<html><font face=\"Serif\" color=\"#ff0000\">H<sub>2</sub>O &amp; <b>&alpha;</b></font></html>", "Dialog", 12, Color.BLACK);
        // Entities are decoded: &amp; becomes "&" and &alpha; becomes α.
        assertEquals("H2O & \u03b1", plain);
        // The four runs are "H", "2", "O & " and "α". The subscript and the bold each start a new
        // run.
        assertEquals(4, options.getStyles().size());
        TextStyle3 h = (TextStyle3) options.getStyles().get(0);
        TextStyle3 two = (TextStyle3) options.getStyles().get(1);
        TextStyle3 rest = (TextStyle3) options.getStyles().get(2);
        TextStyle3 alpha = (TextStyle3) options.getStyles().get(3);
        assertEquals("Serif", h.getFontName());
        assertEquals(Color.RED, h.getColor());
        // The index is the run's length. "H" and "2" are each 1 character and "O & " is 4.
        assertEquals(1, h.getIndex());
        assertTrue(two.isSubscript() && two.getIndex() == 1);
        assertEquals(4, rest.getIndex());
        assertTrue(alpha.isBold() && !rest.isBold());

        // The copy starts out equal to the original.
        TextOptions copy = options.getOptions();
        assertEquals(options, copy);
        ((TextStyle3) copy.getStyles().get(3)).setItalic(true);
        assertFalse(options.equals(copy));
    }

    @Test
    public void interpretingAFormulaSubscriptsCountsAndSuperscriptsTheCharge() throws Exception {
        JTextPane pane = new JTextPane();
        pane.setText("SO42-");
        TextAttributeHandler handler = new TextAttributeHandler(pane, null);
        // Interprets all five characters of "SO42-".
        handler.interpret(0, 5);
        StyledDocument doc = pane.getStyledDocument();
        // Offset 1 is "O" with no subscript. Offset 2, the count "4", is subscript. Offsets 3 and
        // 4, "2-", are superscript.
        assertFalse(StyleConstants.isSubscript(doc.getCharacterElement(1).getAttributes()));
        assertTrue(StyleConstants.isSubscript(doc.getCharacterElement(2).getAttributes()));
        assertTrue(StyleConstants.isSuperscript(doc.getCharacterElement(3).getAttributes()));
        assertTrue(StyleConstants.isSuperscript(doc.getCharacterElement(4).getAttributes()));

        // The pane's runs come back as options: "SO", "4" and "2-".
        TextOptions options = handler.createOptions();
        assertEquals(3, options.getStyles().size());
        assertTrue(((TextStyle3) options.getStyles().get(1)).isSubscript());
        // The charge run "2-" has length 2.
        assertEquals(2, ((TextStyle3) options.getStyles().get(2)).getIndex());
    }
}
