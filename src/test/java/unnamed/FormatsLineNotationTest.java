package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsLineNotationTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /** Reads a string as the line-notation pad does. */
    private static AbstractChemCodec read(InputFormat format, String text) throws Exception {
        AbstractChemCodec codec = (AbstractChemCodec) format.createFormat();
        try (InputSource source = new InputSource(text)) {
            codec.read(source);
        }
        return codec;
    }

    private static int doubleBonds(Document3 document) {
        int n = 0;
        for (Object bond : document.getBonds()) {
            n += ((Bond2) bond).getBondOrder() == BondType.DOUBLE ? 1 : 0;
        }
        return n;
    }

    /** Each format of the pad generates a string that reads back as the same structure. */
    @Test
    public void padStringsReadBack() throws Exception {
        ArrayList atoms = new ArrayList();
        ArrayList bonds = new ArrayList();
        ArrayList shapes = new ArrayList();
        read(InputFormat.SMILES, "OC(=O)C1CC1[NH3+]").collectAll(atoms, bonds, new ArrayList(), shapes, null);
        for (InputFormat format : new InputFormat[] { InputFormat.ROSDAL, InputFormat.SMILES, InputFormat.INCHI, InputFormat.SLN }) {
            AbstractChemCodec writer = (AbstractChemCodec) format.createFormat();
            writer.setUseSmallestRoot(false);
            StringWriter text = new StringWriter();
            try (BufferedWriter out = new BufferedWriter(text)) {
                writer.writeWithCopies(out, "From Widget", atoms, bonds, shapes, new DocumentProperties());
            }
            AbstractChemCodec second = read(format, text.toString());
            assertTrue(text + " " + second.normalize(), second.normalize().isEmpty());
            assertEquals(text.toString(), 7, second.getAtoms().size());
            assertEquals(text.toString(), 7, second.getBonds().size());
            assertEquals(text.toString(), 1, doubleBonds(second));
        }
    }

    /** A damaged string is reported in the pad's messages. */
    @Test
    public void damagedStringIsReported() throws Exception {
        boolean found = false;
        for (Object message : read(InputFormat.SMILES, "CC(C").normalize()) {
            found |= ((ParseMessage) message).text.contains("unclosed branches");
        }
        assertTrue(found);
    }

    /** A two-letter element in a SMILES bracket, and an SLN charge given without a sign, read as written. */
    @Test
    public void bracketElementsAndUnsignedChargesRead() throws Exception {
        AbstractChemCodec smiles = read(InputFormat.SMILES, "[Rh]");
        assertEquals("Rh", ((Atom3) smiles.getAtoms().get(0)).getSymbol());
        assertTrue(smiles.normalize().toString(), smiles.normalize().isEmpty());
        assertEquals(2f, ((Atom3) read(InputFormat.SLN, "C[charge=2]").getAtoms().get(0)).getFormalCharge(), 0f);
    }

    /** The string of a structure as the Generate String action writes it. */
    static String string(FileFormat format, DrawableMolecule molecule) throws Exception {
        StringWriter text = new StringWriter();
        try (BufferedWriter out = new BufferedWriter(text)) {
            format.createWriter().writeWithCopies(out, "", molecule.getAtoms(), molecule.getBonds(), new ArrayList(), new DocumentProperties());
        }
        return text.toString();
    }

    /**
     * Names bring their stereo in (a wedged stereocentre, double bonds drawn as named), and SMILES
     * and InChI write it; SMILES writes double bond stereo when the implied double bond option is on.
     */
    @Test
    public void stereoReadsAndWrites() throws Exception {
        DrawableMolecule alanine = IupacNameParser.parse("(2S)-2-aminopropanoic acid");
        int centres = 0;
        for (Object atom : alanine.getAtoms()) {
            centres += new ChiralityChecker((Atom3) atom).getConfiguration() == ChiralityKind.CHIRAL_CIP_SINESTRA ? 1 : 0;
        }
        assertEquals(1, centres);
        String smiles = string(FileFormat.SMILES, alanine);
        assertTrue(smiles, smiles.contains("@") && string(FileFormat.INCHI, Document3.parse(smiles, FileFormat.SMILES)).endsWith("/t2-/m0/s1"));
        assertTrue(string(FileFormat.INCHI, alanine).endsWith("/t2-/m0/s1"));
        assertTrue(string(FileFormat.INCHI, IupacNameParser.parse("(2E)-3-chlorobut-2-enoic acid")).endsWith("/b3-2+"));
        assertTrue(string(FileFormat.INCHI, IupacNameParser.parse("(Z)-but-2-ene")).endsWith("/b4-3-"));
        Preferences.fileSmilesWriteImpliedDoubleBondStereo.value = true;
        try {
            smiles = string(FileFormat.SMILES, IupacNameParser.parse("(2Z,4E)-hexa-2,4-diene"));
            assertTrue(smiles, string(FileFormat.INCHI, Document3.parse(smiles, FileFormat.SMILES)).endsWith("/b5-3-,6-4+"));
        } finally {
            Preferences.fileSmilesWriteImpliedDoubleBondStereo.value = false;
        }
    }

    /** After Structure > Generate Line Notation > SMILES of two atoms, Content > Connect bonds them in one drawn structure. */
    @Test
    public void connectAfterASmilesStringJoinsTheDrawnStructures() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        Atom3 methane = (Atom3) ActionsStructureCommandsTest.put(app, "C").getAtoms().get(0);
        Atom3 water = (Atom3) ActionsStructureCommandsTest.put(app, "O").getAtoms().get(0);
        // on the event thread, where the live window's canvas reads the selection
        EventQueue.invokeAndWait(() -> app.getUndoManager().select(new ArrayList(Arrays.asList(methane, water)), null));
        app.getWindows().getMainMenuBar().setMenusEnabled(true);
        generated(app, "SMILES");
        EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "Connect")::doClick);
        assertEquals(1, app.getDocument().getMolecules().size());
        Molecule3 joined = (Molecule3) app.getDocument().getMolecules().get(0);
        assertTrue(joined.getAtoms().containsAll(Arrays.asList(methane, water)) && joined.getBonds().containsAll(app.getDocument().getBonds()));
    }

    /** The text that Structure > Generate Line Notation > format shows for the selection, its dialog then closed. */
    private static String generated(EditorApp app, String format) throws Exception {
        EventQueue.invokeAndWait(() -> EventQueue.invokeLater(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Generate Line Notation", format)::doClick));
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            MessageDialog shown = null;
            for (Window window : Window.getWindows()) {
                shown = window instanceof MessageDialog && window.isShowing() ? (MessageDialog) window : shown;
            }
            if (shown != null) {
                StringBuilder text = new StringBuilder();
                for (JTextComponent each : AppMainWindowTest.all(shown.getContentPane(), JTextComponent.class, new ArrayList<>())) {
                    text.append(each.getText()).append(' ');
                }
                EventQueue.invokeAndWait(shown::dispose);
                return text.toString();
            }
        }
        throw new AssertionError("no " + format + " string shown");
    }

    /** Structure > Generate Line Notation > InChI writes the aromatic ring of a Ph label, as alternating bonds. */
    @Test
    public void anAromaticRingIsWrittenInAnInchi() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        ((DrawableAtom) ActionsStructureCommandsTest.put(app, "CCO").getAtoms().get(0)).setSymbol("Ph");
        app.getWindows().getMainMenuBar().setMenusEnabled(true);
        EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All")::doClick);
        String inchi = generated(app, "InChI");
        assertTrue(inchi, inchi.contains("InChI=1S/C7H8O/"));
    }

    /** "OMe" typed on toluene's methyl, propane beside it: Structure > Generate Line Notation > InChI of both expands the label in its piece. */
    @Test
    public void aLabelTypedInOneOfSeveralPiecesIsExpandedInAnInchi() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        JTextPane[] pane = new JTextPane[1];
        EventQueue.invokeAndWait(() -> {
            Preferences.scale.value = 1;
            Preferences.gridSnapDistance.value = 0;
            DrawableMolecule toluene = ActionsStructureCommandsTest.put(app, "Cc1ccccc1");
            Point2f methyl = ((DrawableAtom) toluene.getAtoms().get(0)).getPosition2D();
            toluene.translate(-methyl.x, -methyl.y);
            pane[0] = DrawingCanvasLabelsTest.type(app, "OMe");
        });
        // Escape on a later event, once the label editor has placed itself
        EventQueue.invokeAndWait(() -> {
            pane[0].getKeyListeners()[0].keyPressed(new KeyEvent(pane[0], KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
            ActionsStructureCommandsTest.put(app, "CCC");
            app.getWindows().getMainMenuBar().setMenusEnabled(true);
            ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
        });
        String inchi = generated(app, "InChI");
        assertTrue(inchi, inchi.contains("InChI=1S/C7H8O.C3H8/"));
    }

    /** HO-CH2-OH drawn with typed OH labels is written whole, its first atom's label expanded with the rest. */
    @Test
    public void aStructureWhoseFirstAtomIsALabelIsWrittenWhole() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        DrawableMolecule diol = ActionsStructureCommandsTest.put(app, "OCO");
        ((DrawableAtom) diol.getAtoms().get(0)).setSymbol("OH");
        ((DrawableAtom) diol.getAtoms().get(2)).setSymbol("OH");
        app.getWindows().getMainMenuBar().setMenusEnabled(true);
        EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All")::doClick);
        String smiles = generated(app, "SMILES"), sln = generated(app, "SLN");
        assertTrue(smiles, smiles.contains(" OCO "));
        assertTrue(sln, sln.contains(" OHCH2OH "));
    }

    /** Drawn hydrogens, as Structure > Add/Remove Hydrogens > All puts them, are written once, in the counts; a deuterium keeps its mass, and pyrrole's aromatic N its hydrogen. */
    @Test
    public void drawnHydrogensAreWrittenOnce() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        ActionsStructureCommandsTest.put(app, "CCO");
        app.getWindows().getMainMenuBar().setMenusEnabled(true);
        EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All")::doClick);
        EventQueue.invokeAndWait(() -> ActionsStructureCommandsTest.paint(app));
        EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Structure", "Add/Remove Hydrogens", "All")::doClick);
        ActionsStructureCommandsTest.put(app, "[2H]OC");
        ActionsStructureCommandsTest.put(app, "c1cc[nH]c1");
        EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All")::doClick);
        String smiles = generated(app, "SMILES"), sln = generated(app, "SLN");
        assertTrue(smiles, smiles.contains(" CCO.[2H]OC.C1:C:C:C:[NH]:1 "));
        assertTrue(sln, sln.contains(" CH3CH2OH.H[I=2]OCH3."));
    }

    /** An SLN file of pyrrole as the program writes it, opened as File > Open does, keeps its N's hydrogen and no count on its carbons, so Save As InChI writes it. */
    @Test
    public void anOpenedSlnFileKeepsAnAromaticNsHydrogen() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        Path sln = Files.write(Files.createTempFile("pyrrole", ".sln"), "C[1]H:CH:CH:CH:NH:@1\n".getBytes()), inchi = Files.createTempFile("pyrrole", ".inchi");
        try (InputSource in = new InputSource(sln)) {
            app.getFileExporter().load(FileFormat.findByExtension("sln"), in);
        }
        new SaveAsAction3(app).write(FileFormat.INCHI, inchi);
        assertEquals("InChI=1S/C4H5N/c1-2-4-5-3-1/h1-5H", new String(Files.readAllBytes(inchi)).trim());
        for (Object atom : app.getDocument().getAtoms()) {
            assertEquals(((Atom3) atom).getSymbol().equals("N") ? 1 : -1, ((Atom3) atom).getExplicitHydrogens());
        }
    }
}
