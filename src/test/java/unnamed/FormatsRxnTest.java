package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedWriter;
import java.io.StringWriter;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class FormatsRxnTest {

    /** The loads lay out labels, which the live window's canvas paints on the event thread. */
    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    private static final String MOLFILE = "\n  test\n\n"
            + "  2  1  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  %d  0\n"
            + "M  END\n";

    private static final String RXN = "$RXN\noxidation\n  test\n\n  1  1\n$MOL\n" + String.format(MOLFILE, 1) + "$MOL\n" + String.format(MOLFILE, 2);

    private static Document3 read(String text) throws Exception {
        Document3 document = FileFormat.RXN.createDocument();
        document.read(new InputSource(text));
        return document;
    }

    /** A reaction, also one with no reactants, reads as reactant, arrow and product from left to right, and reads back once written. */
    @Test
    public void reactionReadsBack() throws Exception {
        Document3 first = read(RXN);
        assertEquals(2, first.getFragments().size());
        Arc arc = (Arc) first.getShapes().get(0);
        Atom3 reactant = (Atom3) arc.getReactants().get(0);
        Atom3 product = (Atom3) arc.getProducts().get(0);
        assertTrue(reactant.getCoordinates().x < arc.getMidpoint().x);
        assertTrue(product.getCoordinates().x > arc.getMidpoint().x);
        StringWriter text = new StringWriter();
        first.write(new BufferedWriter(text), "oxidation", first.getFragments(), first.getGraphics(), new DocumentProperties());
        Document3 second = read(text.toString());
        Arc arc2 = (Arc) second.getShapes().get(0);
        assertEquals(BondType.SINGLE, ((Bond2) second.getBonds().get(0)).getBondOrder());
        assertEquals(BondType.DOUBLE, ((Bond2) second.getBonds().get(1)).getBondOrder());
        assertEquals(1, arc2.getProducts().size());
        // with no reactants the product still stands right of the arrow
        Arc productOnly = (Arc) read(RXN.replace("  1  1\n$MOL\n" + String.format(MOLFILE, 1), "  0  1\n")).getShapes().get(0);
        assertTrue(((Atom3) productOnly.getProducts().get(0)).getCoordinates().x > productOnly.getMidpoint().x);
    }

    /** File > Open of a reaction file shows reactant, arrow with its head and product in one row. */
    @Test
    public void anOpenedReactionKeepsItsArrowBetweenTheSides() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        app.getFileExporter().load(FileFormat.RXN, new InputSource(RXN));
        Arc arc = (Arc) app.getDocument().getDrawables().get(0);
        assertNotNull(arc.getHead());
        Atom3 reactant = (Atom3) arc.getReactants().get(0);
        Atom3 product = (Atom3) arc.getProducts().get(0);
        assertTrue(reactant.getCoordinates().x < arc.getStartPoint().x);
        assertTrue(product.getCoordinates().x > arc.getEndPoint().x);
        assertEquals(arc.getStartPoint().y, product.getCoordinates().y, 1);
    }

    /** A damaged counts line is refused with the format's own error. */
    @Test
    public void damagedCountsAreRefused() throws Exception {
        try {
            read(RXN.replace("  1  1\n", "  x  1\n"));
            fail();
        } catch (FormatException expected) {
            assertEquals("The data [  x  1] could not be read.", expected.getMessage());
        }
    }
}
