/*
 * Checks that atom edits undo completely. ElementAction and ChargeAction are applied to a bare
 * DrawableAtom and then restored. An MDL mol file is loaded into an empty document, and its
 * hydrogens are added, undone and redone through the menus. Its CIP label is compared before and
 * after. The setup fills AppConfig and AppLauncher only when they are still null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** Element and charge changes of a drawn atom, as the atom shortcuts record them for undo. */
public class DrawingAtomEditTest {

    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        if (AppLauncher.instance == null) {
            AppLauncher.instance = new SequenceLauncher();
        }
    }

    @Test
    public void elementAndFoldedChargeChangesUndoCompletely() {
        DrawableAtom atom = new DrawableAtom("C", 0, 0);
        ElementAction element = new ElementAction(null, atom, "N");
        element.apply();
        assertEquals("N", atom.getSymbol());

        // Two + presses fold into one change of +2; undo takes both back.
        ChargeAction charge = new ChargeAction(null, atom, 1);
        charge.apply();
        // adjust records the second press in the action, and the next line raises the atom by
        // hand. The atom then shows 0+1+1 = 2, and the action holds 2 to take back.
        charge.adjust(1);
        atom.setFormalCharge(atom.getFormalCharge() + 1);
        assertEquals(2, atom.getFormalCharge(), 0);
        assertEquals(2, charge.getRemaining(), 0);
        // One restore takes back the whole folded amount of 2, bringing the charge to 0.
        charge.restore();
        assertEquals(0, atom.getFormalCharge(), 0);

        // Restores run in reverse order of application, charge first and then element.
        element.restore();
        assertEquals("C", atom.getSymbol());
    }

    @Test
    public void hydrogensAddedToAnOpenedStructureAreDrawnWithItAndOneOnAWedgedCentreKeepsItsConfiguration() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        MainMenuBar3 bar = app.getWindows().getMainMenuBar();
        // alanine, the wedge from the stereocentre to the methyl carbon
        Path file = Files.createTempFile("alanine", ".mol");
        // The counts line gives 6 atoms and 5 bonds. The second bond line, from atom 2 to atom 3,
        // carries stereo flag 1, the wedge.
        Files.writeString(file, "\n  test\n\n  6  5  0  0  0  0  0  0  0  0999 V2000\n"
                + "    0.8660    0.5000    0.0000 N   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "    0.0000   -1.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "   -0.8660    0.5000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "   -1.7320    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "   -0.8660    1.5000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
                + "  1  2  1  0  0  0  0\n  2  3  1  1  0  0  0\n  2  4  1  0  0  0  0\n"
                + "  4  5  2  0  0  0  0\n  4  6  1  0  0  0  0\nM  END\n");
        try (InputSource in = new InputSource(file)) {
            app.getFileExporter().load(FileFormat.MOL, in);
        }
        Files.delete(file);
        // Position 1 is the second atom of the file, the stereocentre, provided the document keeps
        // the file's atom order.
        DrawableAtom centre = (DrawableAtom) app.getDocument().getAtoms().get(1);
        new AssignAllCipAction(app).perform();
        // The label is read before the hydrogens are added, so it can be compared after the redo.
        String drawn = centre.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText();

        ActionsMenuTest.item(bar, "Structure", "Add/Remove Hydrogens", "All").doClick();
        Molecule3 alanine = (Molecule3) app.getDocument().getMolecules().get(0);
        // The 6 heavy atoms and 7 hydrogens make 13. The 5 bonds and one bond per hydrogen make
        // 12.
        assertEquals(13, alanine.getAtoms().size());
        assertEquals(12, alanine.getBonds().size());
        // Painting after the add and after the redo makes the added hydrogens go through drawing,
        // as the test's name asks.
        ActionsStructureCommandsTest.paint(app);
        ActionsMenuTest.item(bar, "Edit", "Undo").doClick();
        assertEquals(6, alanine.getAtoms().size());
        ActionsMenuTest.item(bar, "Edit", "Redo").doClick();
        ActionsStructureCommandsTest.paint(app);
        assertEquals(13, alanine.getAtoms().size());
        new AssignAllCipAction(app).perform();
        // An explicit hydrogen on the wedged centre must leave its CIP label unchanged.
        assertEquals(drawn, centre.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
    }
}
