package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class BioSpectraSequenceTest {

    /** The sequence editor's start names its product first, as SequenceLauncher.main does. */
    @BeforeClass
    public static void product() {
        if (ProgramInfo.current == null) ProgramInfo.current = new BioTupleInfo();
    }

    /** The sequence editor's operations, run as its undo entries run them, and FASTA in and out. */
    @Test
    public void editsTranslatesAndReadsFasta() throws Exception {
        Sequence dna = SequenceFormat.parseFirst(">gene\nATGGCCCAAAACTAA\n", new FastaFormat());
        assertEquals(SequenceType.DNA, dna.getType());

        FunctorCommand complement = new FunctorCommand(null, new ComplementOperation(dna));
        complement.apply();
        assertEquals("TACCGGGTTTTGATT", dna.getResidues());
        complement.restore();
        assertEquals("ATGGCCCAAAACTAA", dna.getResidues());

        assertEquals("TTAGTTTTGGGCCAT", new ReverseComplementOperation(dna).reverseComplement().getResidues());
        new FunctorCommand(null, new ReverseOperation(dna)).apply();
        assertEquals("AATCAAAACCCGGTA", dna.getResidues());
        new ReverseOperation(dna).run();
        new ComplementOperation(dna).run();

        // Transcription reads the given strand as the template: TAC... becomes AUG...
        RnaToAminoAcidConverter translation = new RnaToAminoAcidConverter(dna);
        translation.run();
        assertEquals("MAQN*", translation.getSequence().getResidues());
        Sequence rna = SequenceFormat.parseFirst(">mrna\nAUGGCCCAAAACUAA\n", new FastaFormat());
        ArrayList<Sequence> frames = new RnaToAminoAcidConverter(rna).translateAllFrames();
        assertEquals(6, frames.size());
        assertEquals("MAQN*", frames.get(0).getResidues());
        assertEquals("WPKT", frames.get(1).getResidues());

        Sequence protein = new Sequence(SequenceType.PROTEIN, "MKWL");
        protein.setTitle("p");
        Sequence back = new ReverseTranslateOperation(protein).reverseTranslateCopy();
        assertEquals("ATGAAATGGCTG", back.getResidues());
        assertEquals("p-reversetranslated", back.getTitle());

        StringWriter out = new StringWriter();
        try (BufferedWriter writer = new BufferedWriter(out)) {
            ArrayList items = new ArrayList();
            items.add(translation.getSequence());
            new FastaFormat().write(writer, "", items, new DocumentProperties());
        }
        assertEquals(">\nMAQN*\n", out.toString());
    }

    /** A right-click on the sequence view, then Show Complement, shows the chosen DNA sequence's complement; the same again hides it. */
    @Test
    public void showComplementFromTheRightClickMenuShowsAndHidesIt() throws Exception {
        MainController controller = window(imported(">a\nAACG\n"));
        EventQueue.invokeAndWait(() -> {
            JFrame frame = controller.getUiContext().createFrame();
            frame.pack();
            frame.setVisible(true);
            SequenceViewPanel view = controller.getUiContext().getSequenceView();
            SequenceBlockPanel block = (SequenceBlockPanel) view.getComponent(0);
            // a left press on the view chooses no sequence, and Show Complement then does nothing
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 20, view.getHeight() - 5, 1, false, MouseEvent.BUTTON1));
            for (String shown : new String[] {null, "TTGC", null}) {
                view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 20, view.getHeight() - 5, 1, true, MouseEvent.BUTTON3));
                JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                AppMainWindowTest.all(menu, JMenuItem.class, new ArrayList<>()).stream().filter(item -> "Show Complement".equals(item.getText())).findFirst().get().doClick();
                assertEquals(shown, block.derivedSequence == null ? null : block.derivedSequence.getResidues());
                block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_PRESSED, 0, 0, 20, 8, 1, false, MouseEvent.BUTTON1));
                block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_RELEASED, 0, 0, 20, 8, 1, false, MouseEvent.BUTTON1));
                block.paint(new BufferedImage(300, 85, BufferedImage.TYPE_INT_RGB).getGraphics());
            }
            frame.dispose();
        });
    }

    /** The sequence window's toolbar: Select Double Stranded shows and hides the chosen DNA sequence's complement, Toggle Wrapped and Scrollable switches its view. */
    @Test
    public void toolbarButtonsShowTheComplementAndSwitchTheWrappedView() throws Exception {
        MainController controller = window(imported(">a\nAACG\n"));
        EventQueue.invokeAndWait(() -> {
            JFrame frame = controller.getUiContext().createFrame();
            ToolbarButton strands = tool(frame, "Select Double Stranded");
            ToolbarButton wrapped = tool(frame, "Toggle Wrapped and Scrollable");
            SequenceViewPanel view = controller.getUiContext().getSequenceView();
            strands.doClick();
            assertEquals("TTGC", view.getSelectedView().derivedSequence.getResidues());
            strands.doClick();
            assertNull(view.getSelectedView().derivedSequence);
            wrapped.doClick();
            assertTrue(view.getComponent(0) instanceof SequenceView);
            wrapped.doClick();
            assertTrue(view.getComponent(0) instanceof SequenceEditPanel);
            frame.dispose();
        });
    }

    /** GenBank out and in: a LOCUS line, the ORIGIN block in groups of five, sixty to a line, and "//"; it reads back whole. */
    @Test
    public void writesAndReadsGenBank() throws Exception {
        StringBuilder residues = new StringBuilder();
        for (int i = 0; i < 13; i++) residues.append("ACGTA");
        Sequence dna = new Sequence(SequenceType.DNA, residues.toString());
        StringWriter out = new StringWriter();
        try (BufferedWriter writer = new BufferedWriter(out)) {
            ArrayList items = new ArrayList();
            items.add(dna);
            new GenBankFormat().write(writer, "", items, new DocumentProperties());
        }
        String text = out.toString();
        assertEquals("LOCUS       1 65 bp\nORIGIN\n\t1\tACGTA ACGTA", text.substring(0, 41));
        assertEquals("\n\t60\tACGTA \n//\n", text.substring(text.length() - 15));
        String record = "DEFINITION  test gene\nACCESSION   X1\n" + text;
        assertEquals(residues.toString(), SequenceFormat.parseFirst(record, new GenBankFormat()).getResidues());
    }

    /** Codes for no single base stay as letters with both bases; a protein has no complement. */
    @Test
    public void ambiguousBasesAndProteins() {
        Sequence protein = new Sequence(SequenceType.PROTEIN, "MKWL");
        assertNull(new ComplementOperation(protein).complement());
        new ComplementOperation(protein).run();
        assertEquals("MKWL", protein.getResidues());
        assertEquals(SequenceType.PROTEIN, SequenceType.detect("MKLVE"));
        assertEquals(SequenceType.PROTEIN, SequenceType.detect("CAGE"));
        assertEquals(SequenceType.RNA, SequenceType.detect("AUGGCC"));
    }

    /** A restriction enzyme is found by the name it shows. */
    @Test
    public void enzymesAreFoundByTheirShownNames() {
        assertEquals(Branch.PVULL, Branch.forName("PvuII"));
    }

    /** The features window lists open reading frames of both strands, a bottom one ending before its start. */
    @Test
    public void openReadingFramesOfBothStrands() {
        ArrayList<AnnotationFeature> orfs = new Sequence(SequenceType.DNA, "CCATGAAATAGCCCTATTTCATGG").getFeatures();
        assertEquals(2, orfs.size());
        assertEquals(2, orfs.get(0).getStart());
        assertEquals(10, orfs.get(0).getEnd());
        assertEquals(21, orfs.get(1).getStart());
        assertEquals(13, orfs.get(1).getEnd());
        assertEquals(3, orfs.get(1).length());
        assertEquals(0, new Sequence(SequenceType.PROTEIN, "MKWL").getFeatures().size());
    }

    private final ArrayList before = new ArrayList(MainController.getInstance().getModel().getSequences());

    @After
    public void restore() {
        MainController.getInstance().getModel().getSequences().clear();
        MainController.getInstance().getModel().getSequences().addAll(before);
    }

    /** The sequence window's parts, as SequenceWindowContext.build makes them, its document holding these sequences. */
    static MainController window(Sequence... held) throws Exception {
        MainController controller = MainController.getInstance();
        EventQueue.invokeAndWait(() -> {
            if (controller.getUiContext().getSequenceView() == null) controller.getUiContext().build(controller);
            controller.getModel().getSequences().clear();
            controller.getModel().getSequences().addAll(Arrays.asList(held));
            controller.refresh();
        });
        return controller;
    }

    /** Clicks later on the event thread, as a click that opens a modal dialog runs, and waits for the dialog of that title. */
    static Dialog dialog(Runnable click, String title) throws Exception {
        if (click != null) EventQueue.invokeLater(click);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && title.equals(((Dialog) window).getTitle())) return (Dialog) window;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    static JButton button(Container in, String text) {
        return AppMainWindowTest.all(in, JButton.class, new ArrayList<>()).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    private static Sequence imported(String fasta) throws Exception {
        return SequenceFormat.parseFirst(fasta, new FastaFormat());
    }

    /** The toolbar's Paste button, in a window started with a sequence on the clipboard, pastes it beside the others. */
    @Test
    public void toolbarPasteAddsTheCopiedSequence() throws Exception {
        ClipboardManager.getInstance().copyItem(MainController.getInstance(), ">d\nACGGT");
        EventQueue.invokeAndWait(() -> MainController.getInstance().getUiContext().build(MainController.getInstance()));
        MainController controller = window(imported(">a\nACGT\n"), imported(">b\nGGCC\n"), imported(">c\nTTAA\n"));
        EventQueue.invokeAndWait(controller.getUiContext().getToolBar().getPasteAction()::doClick);
        assertEquals(4, controller.getModel().getSequences().size());
        assertEquals("ACGGT", ((Sequence) controller.getModel().getSequences().get(3)).getResidues());
    }

    /** Edit > Copy of a range dragged backward in the block view, or forward in the wrapped view, copies each residue of it. */
    @Test
    public void editCopyTakesEachResidueOfTheDraggedRange() throws Exception {
        MainController controller = window(imported(">one\nACGTACGTAC\n"));
        for (boolean wrapped : new boolean[] {false, true}) {
            if (wrapped) EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
            block(controller, 0);
            // back from the caret before the sixth residue over the third; over the first to the fourth
            if (wrapped) edit(controller, 30, 90, 20); else edit(controller, 110, 50, 50);
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Copy")::doClick);
            String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            assertEquals(wrapped ? "ACGT" : "GTA", copied.substring(copied.indexOf('\n') + 1));
        }
    }

    /** Edit > Cut after a click takes the clicked sequence out, after a drag the dragged residues alone; Edit > Undo gives them back. */
    @Test
    public void editCutTakesOutTheClickedSequenceOrTheDraggedRange() throws Exception {
        MainController controller = window(imported(">one\nACGTACGTAC\n"), imported(">two\nGGCC\n"));
        for (int to : new int[] {50, 110}) {
            block(controller, 0);
            edit(controller, 50, to, 50);
            for (String[] step : new String[][] {{"Cut", to == 50 ? "[GGCC]" : "[ACGTAC, GGCC]"}, {"Undo", "[ACGTACGTAC, GGCC]"}}) {
                EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", step[0])::doClick);
                ArrayList<String> held = new ArrayList<>();
                for (Object s : controller.getModel().getSequences()) held.add(((Sequence) s).getResidues());
                assertEquals(step[1], held.toString());
            }
        }
    }

    /** Edit > Paste of residues copied in another program names them "pasted input", a second paste the next free name, each line of a third its own; pasted FASTA keeps its own label; one Undo takes a whole paste back. */
    @Test
    public void editPasteNamesPlainTextTheNextFreePastedInput() throws Exception {
        MainController controller = window();
        for (String text : new String[] {"ACGTTT", "ACGTTT", ">b\nGG", "AC\nGT\nTT"}) {
            EventQueue.invokeAndWait(() -> {
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
                controller.getPasteTarget().applyState();
            });
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Paste")::doClick);
        }
        ArrayList<String> names = new ArrayList<>();
        for (Object s : controller.getModel().getSequences()) names.add(((Sequence) s).getTitle());
        assertEquals(Arrays.asList("pasted input", "pasted input (1)", "1", "pasted input (2)", "pasted input (3)", "pasted input (4)"), names);
        EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
        assertEquals(3, controller.getModel().getSequences().size());
    }

    /** Sequence > New Sequence... beside an imported sequence (which has no name) adds one under the typed name, and its header paints. */
    @Test
    public void newSequenceTakesTheTypedName() throws Exception {
        MainController controller = window(imported(">a\nACGT\n"));
        Dialog add = dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "New Sequence...")::doClick, "New Sequence");
        EventQueue.invokeAndWait(() -> {
            AppMainWindowTest.all(add, JTextField.class, new ArrayList<>()).get(0).setText("gene");
            button(add, "Add").doClick();
        });
        assertEquals(2, controller.getModel().getSequences().size());
        assertEquals("gene", ((Sequence) controller.getModel().getSequences().get(1)).getTitle());
        EventQueue.invokeAndWait(() -> {
            for (Component block : controller.getUiContext().getSequenceView().getComponents()) {
                block.setSize(300, 40);
                block.paint(new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB).getGraphics());
            }
        });
    }

    /** The first letter typed into a new DNA sequence goes in, and the protein view's ruler paints its one-letter frames. */
    @Test
    public void theFirstLetterTypedIntoANewSequenceGoesIn() throws Exception {
        MainController controller = window();
        Dialog add = dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "New Sequence...")::doClick, "New Sequence");
        EventQueue.invokeAndWait(() -> {
            AppMainWindowTest.all(add, JComboBox.class, new ArrayList<>()).get(0).setSelectedItem(SequenceType.DNA);
            button(add, "Add").doClick();
        });
        EventQueue.invokeAndWait(() -> controller.getUiContext().getSequenceView().getComponent(0).setSize(300, 85));
        // the clicked block has the focus: its key listener takes the letter
        edit(controller, 15, 15, 30, KeyEvent.VK_A);
        EventQueue.invokeAndWait(() -> {
            for (Component ruler : controller.getUiContext().getProteinView().getComponents()) {
                ruler.setSize(300, 140);
                ruler.paint(new BufferedImage(300, 140, BufferedImage.TYPE_INT_RGB).getGraphics());
            }
        });
        assertEquals("A", ((Sequence) controller.getModel().getSequences().get(0)).getResidues());
    }

    /** Right-clicking a sequence selects it and shows the sequence menu beside it. */
    @Test
    public void rightClickShowsTheSequenceMenu() throws Exception {
        MainController controller = window(imported(">a\nACGT\n"), imported(">b\nGGCC\n"));
        EventQueue.invokeAndWait(() -> {
            JFrame frame = controller.getUiContext().createFrame();
            frame.pack();
            frame.setVisible(true);
            Component block = controller.getUiContext().getSequenceView().getComponent(1);
            block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 20, 8, 1, true, MouseEvent.BUTTON3));
            assertEquals(block, controller.getUiContext().getSequenceView().getSelectedView());
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            assertEquals("New Sequence...", ((JMenuItem) menu.getComponent(0)).getText());
            menu.setVisible(false);
            frame.dispose();
        });
    }

    /** Sequence > Edit Sequence Information... shows the sequence's label and renames it. */
    @Test
    public void editSequenceInformationRenames() throws Exception {
        MainController controller = window(imported(">a\nACGT\n"));
        Dialog edit = dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Edit Sequence Information...")::doClick, "Edit Sequence Information");
        EventQueue.invokeAndWait(() -> {
            JTextField name = AppMainWindowTest.all(edit, JTextField.class, new ArrayList<>()).get(0);
            assertEquals("1", name.getText());
            name.setText("gene");
            button(edit, "Done").doClick();
        });
        Sequence renamed = (Sequence) controller.getModel().getSequences().get(0);
        assertEquals("gene", renamed.getTitle());
        assertEquals("gene", renamed.getName());
    }

    /** File > Export... under the chooser's "All Files" takes the format from the typed name and goes on to the trial gate. */
    @Test
    public void exportUnderAllFilesTakesTheTypedExtension() throws Throwable {
        MainController controller = window(imported(">a\nACGT\n"));
        untilTheTrialGate(() -> {
            Dialog export = dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "Export...")::doClick, "Export");
            EventQueue.invokeAndWait(AppMainWindowTest.all(export, JCheckBox.class, new ArrayList<>()).get(0)::doClick);
            EventQueue.invokeLater(button(export, "Export")::doClick);
        });
    }

    /** File > Save As... (Save of a new document too) under the chooser's "All Files" takes the format from the typed name and goes on to the trial gate. */
    @Test
    public void saveAsUnderAllFilesTakesTheTypedExtension() throws Throwable {
        MainController controller = window(imported(">a\nACGT\n"));
        untilTheTrialGate(() -> EventQueue.invokeLater(ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "Save As...")::doClick));
    }

    /**
     * Runs start, then approves each file chooser that opens with a typed .fasta name under
     * "All Files", until the trial gate shows. Its random licence re-check ends an unlicensed run:
     * that exit is stopped here and start tried again.
     */
    private static void untilTheTrialGate(ThrowingRunnable start) throws Throwable {
        File typed = new File(Files.createTempDirectory("export").toFile(), "exported.fasta");
        AppWindowStartTest.refuseExit();
        try {
            for (int attempt = 0; attempt < 5; attempt++) {
                start.run();
                for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
                    for (Window window : Window.getWindows()) {
                        if (!window.isShowing()) continue;
                        if (window instanceof MessageDialog && "Trial Restriction".equals(((MessageDialog) window).getTitle())) {
                            EventQueue.invokeAndWait(window::dispose);
                            return;
                        }
                        if (window instanceof MessageDialog) EventQueue.invokeAndWait(window::dispose);
                        for (JFileChooser chooser : AppMainWindowTest.all(window, JFileChooser.class, new ArrayList<>())) {
                            EventQueue.invokeAndWait(() -> {
                                chooser.setFileFilter(chooser.getAcceptAllFileFilter());
                                chooser.setSelectedFile(typed);
                                chooser.approveSelection();
                            });
                        }
                    }
                }
            }
            throw new AssertionError("no trial restriction");
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** Sequence > Find... marks the query's matches in the sequence's block, which then still paints as a letter is typed at its end. */
    @Test
    public void findMarksTheMatchesInTheBlock() throws Exception {
        MainController controller = window(imported(">a\nACGTACGT\n"));
        BufferedImage before = block(controller, 0);
        find(controller, "GTA");
        assertFalse(same(before, block(controller, 0)));
        EventQueue.invokeAndWait(() -> {
            Component block = controller.getUiContext().getSequenceView().getComponent(0);
            block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_MOVED, 0, 0, 290, 50, 0, false));
            block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_PRESSED, 0, 0, 290, 50, 1, false, MouseEvent.BUTTON1));
            block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_RELEASED, 0, 0, 290, 50, 1, false, MouseEvent.BUTTON1));
            block.getKeyListeners()[0].keyPressed(new KeyEvent(block, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        });
        assertEquals("ACGTACGTA", ((Sequence) controller.getModel().getSequences().get(0)).getResidues());
        block(controller, 0);
    }

    /** Edit > Undo and Redo of letters typed and deleted in a sequence that Find has marked, and of the Find, leave marks that fit it. */
    @Test
    public void undoAndRedoLeaveFindsMarksFittingTheSequence() throws Exception {
        MainController controller = window(imported(">a\nATGCCCAAAATGCCC\n"));
        find(controller, "ATG");
        Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
        EventQueue.invokeAndWait(() -> controller.getUiContext().getSequenceView().getComponent(0).setSize(400, 85));
        edit(controller, 305, 305, 50, KeyEvent.VK_A, KeyEvent.VK_T, KeyEvent.VK_G, KeyEvent.VK_BACK_SPACE);
        EventQueue.invokeAndWait(() -> {
            assertEquals("ATGCCCAAAATGCCCAT", sequence.getResidues());
            // the four keys and the Find undone, then all redone and the BackSpace undone again
            for (int i = 0; i < 5; i++) ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo").doClick();
            assertEquals("ATGCCCAAAATGCCC", sequence.getResidues());
            assertTrue(sequence.getAnnotations().isEmpty());
            for (int i = 0; i < 5; i++) ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Redo").doClick();
            ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo").doClick();
            assertEquals("ATGCCCAAAATGCCCATG", sequence.getResidues());
            assertEquals(1, sequence.getAnnotations().size());
            assertTrue(Arrays.equals(new GeometryHelper(sequence).findMatchingResidues(sequence.getAnnotations().get(0).getSecond()), sequence.getAnnotations().get(0).getMask()));
            for (Component ruler : controller.getUiContext().getProteinView().getComponents()) {
                ruler.setSize(400, 140);
                ruler.paint(new BufferedImage(400, 140, BufferedImage.TYPE_INT_RGB).getGraphics());
            }
        });
        block(controller, 0);
    }

    /** Sequence > Find... in a long sequence's wrapped view tints the matched residues' own row, not the row above. */
    @Test
    public void findTintsTheMatchInItsOwnRowOfALongSequence() throws Exception {
        MainController controller = window(imported(">a\n" + "C".repeat(20) + "GTA" + "C".repeat(80) + "\n"));
        BufferedImage before = block(controller, 0);
        find(controller, "GTA");
        BufferedImage after = block(controller, 0);
        int top = 85, bottom = 0, left = 300, rows = 0;
        for (int y = 0; y < 85; y++) for (int x = 0; x < 300; x++) if (before.getRGB(x, y) != after.getRGB(x, y)) { top = Math.min(top, y); bottom = y; left = Math.min(left, x); }
        // below the 15 px header, the residues' inked lines in the first tinted column: the tint's middle is on the second row
        boolean inked = false;
        for (int y = 15; y <= (top + bottom) / 2; y++) {
            boolean line = false;
            for (int x = left; x < left + 20; x++) line |= (before.getRGB(x, y) & 0xff) < 120;
            rows += line && !inked ? 1 : 0;
            inked = line;
        }
        assertTrue(inked);
        assertEquals(2, rows);
    }

    /** A stop codon's "*" shows as itself in a protein's block, whatever the undefined residue's character. */
    @Test
    public void aStopCodonShowsAsAStar() throws Exception {
        MainController controller = window(imported(">a\nMQ*W\n"));
        BufferedImage stop = block(controller, 0);
        String undefined = SequenceSettings.proteinGapCharacter.value;
        SequenceSettings.proteinGapCharacter.value = "#";
        try {
            assertTrue(same(stop, block(controller, 0)));
        } finally {
            SequenceSettings.proteinGapCharacter.value = undefined;
        }
    }

    /** A block too narrow for its label paints the label cut short, as far as "...". */
    @Test
    public void aBlockTooNarrowForItsLabelStillPaints() throws Exception {
        MainController controller = window(imported(">a\nAACG\n"));
        EventQueue.invokeAndWait(() -> {
            Component block = controller.getUiContext().getSequenceView().getComponent(0);
            block.setSize(20, 85);
            block.paint(new BufferedImage(20, 85, BufferedImage.TYPE_INT_RGB).getGraphics());
        });
    }

    /** The sequence view's block at index, painted as the window paints it. */
    /** The sequence window's toolbar button of that tooltip. */
    private static ToolbarButton tool(Container toolbar, String tip) {
        return AppMainWindowTest.all(toolbar, ToolbarButton.class, new ArrayList<>()).stream().filter(b -> tip.equals(b.getToolTipText())).findFirst().get();
    }

    private static BufferedImage block(MainController controller, int index) throws Exception {
        BufferedImage image = new BufferedImage(300, 85, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> {
            Component block = controller.getUiContext().getSequenceView().getComponent(index);
            block.setSize(300, 85);
            block.paint(image.getGraphics());
        });
        return image;
    }

    private static boolean same(BufferedImage a, BufferedImage b) {
        return Arrays.equals(a.getRGB(0, 0, 300, 85, null, 0, 300), b.getRGB(0, 0, 300, 85, null, 0, 300));
    }

    /** Sequence > Phylogenetic Tree..., a dialog with no owner window, opens on the screen. */
    @Test
    public void phylogeneticTreeOpensOnTheScreen() throws Exception {
        MainController controller = window(imported(">a\nACGT\n"), imported(">b\nACGA\n"));
        Dialog tree = dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Phylogenetic Tree...")::doClick, "Phylogenetic Tree");
        EventQueue.invokeAndWait(() -> {
            assertTrue(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()).contains(tree.getBounds()));
            tree.dispose();
        });
    }

    /** Sequence > Find... with the query typed and Highlight pressed. */
    static void find(MainController controller, String query) throws Exception {
        Dialog find = dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Find...")::doClick, "Highlight Query");
        EventQueue.invokeAndWait(() -> {
            AppMainWindowTest.all(find, JTextField.class, new ArrayList<>()).get(0).setText(query);
            button(find, "Highlight").doClick();
        });
    }

    /**
     * Letters typed at the end of a sequence switched to the wrapped view and marked by Find, and a
     * BackSpace, bare and then with the complement shown, and Edit > Undo and Redo of them, keep the
     * residues, the complement and the marks fitting at each step, and the view and the ruler paint.
     */
    @Test
    public void typingInTheWrappedViewKeepsTheMarksThroughUndoAndRedo() throws Exception {
        String start = "ATGAAACCCATGTTTGGGCATGCC";
        String[] steps = {start, start + "A", start + "AT", start + "ATG", start + "AT"};
        for (boolean complement : new boolean[] {false, true}) {
            MainController controller = window(imported(">one\n" + start + "\n"));
            Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
            find(controller, "ATG");
            block(controller, 0);
            // 13 residues to a row of the 300 px view: a click after the eleventh, and Down puts the caret after the last, on the second row
            edit(controller, 230, 230, 20);
            if (complement) EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
            int[] keys = {KeyEvent.VK_DOWN, KeyEvent.VK_A, KeyEvent.VK_T, KeyEvent.VK_G, KeyEvent.VK_BACK_SPACE};
            for (int step = 0; step <= 4; step++) {
                // the clicked view has the focus: its key listener takes the key
                edit(controller, -1, -1, 0, keys[step]);
                fits(controller, sequence, steps[step], complement);
            }
            for (int step = 3; step >= 0; step--) {
                EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
                fits(controller, sequence, steps[step], complement);
            }
            for (int step = 1; step <= 4; step++) {
                EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Redo")::doClick);
                fits(controller, sequence, steps[step], complement);
            }
        }
    }

    /**
     * In a shown window's wrapped view, letters typed until the sequence fills one more row go in
     * one after another as the view grows, and Select Double Stranded then lays the view out at the
     * complement's full height.
     */
    @Test
    public void theWrappedViewKeepsTheCaretAsItGrowsAndLaysOutTheWholeComplement() throws Exception {
        String start = "ACGTTGCAAC".repeat(4);
        MainController controller = window(imported(">one\n" + start + "\n"));
        Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
        JFrame[] frame = new JFrame[1];
        EventQueue.invokeAndWait(() -> {
            frame[0] = controller.getUiContext().createFrame();
            ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence").doClick();
            frame[0].setSize(600, 500);
            frame[0].setVisible(true);
        });
        try {
            Component[] view = new Component[1];
            AppMainWindowTest.waitFor("the wrapped view laid out", () -> (view[0] = controller.getUiContext().getSequenceView().getComponent(0)) instanceof SequenceView && view[0].getWidth() > 300 && settled(view[0]));
            // a click after the eleventh residue, then letters until the last row is full and one more
            int columns = (view[0].getWidth() - 25) / 20, full = columns - start.length() % columns;
            String typed = "T".repeat(full) + "G";
            edit(controller, 230, 230, 20);
            for (char letter : typed.toCharArray()) {
                edit(controller, -1, -1, 0, KeyEvent.VK_A + letter - 'A');
                AppMainWindowTest.waitFor("the view laid out", () -> settled(view[0]));
            }
            assertEquals(start.substring(0, 11) + typed + start.substring(11), sequence.getResidues());
            int single = view[0].getHeight();
            EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
            AppMainWindowTest.waitFor("the complement laid out", () -> sequence.isTransformedShown() && settled(view[0] = controller.getUiContext().getSequenceView().getComponent(0)) && view[0].getHeight() > single);
        } finally {
            EventQueue.invokeAndWait(frame[0]::dispose);
        }
    }

    /** Paints the view as the window does, and tells whether its layout has taken the height that the paint asks for. */
    private static boolean settled(Component view) {
        view.paint(new BufferedImage(view.getWidth(), Math.max(1, view.getHeight()), BufferedImage.TYPE_INT_RGB).getGraphics());
        return view.getHeight() == view.getPreferredSize().height;
    }

    /**
     * A range dragged over with the mouse and deleted with BackSpace or typed over, and Edit > Undo
     * of it, give the sequence back, and a BackSpace that joins a Find match again marks it again:
     * in the wrapped view (its second row's columns 3 to 6) and in the block view with the complement
     * shown (its columns 3 to 6), and in the wrapped view a range from the first residue.
     */
    @Test
    public void aDeletedRangeUndoesAndARejoinedMatchIsMarked() throws Exception {
        String start = "ACATGCGTACGTA" + "CCATGCCGGTTAA" + "ATG";
        for (boolean wrapped : new boolean[] {true, false}) {
            MainController controller = window(imported(">one\n" + start + "\n"));
            Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
            if (wrapped) EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
            find(controller, "ATG");
            block(controller, 0);
            // 13 residues to a row of the 300 px wrapped view
            int at = wrapped ? 15 : 2, y = wrapped ? 42 : 50, x = wrapped ? at % 13 * 20 + 30 : at * 20 + 10;
            if (!wrapped) {
                edit(controller, x, x, y);
                EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
            }
            String cut = start.substring(0, at) + start.substring(at + 4);
            edit(controller, x, x + 60, y, KeyEvent.VK_BACK_SPACE);
            fits(controller, sequence, cut, !wrapped);
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
            fits(controller, sequence, start, !wrapped);
            edit(controller, x, x + 60, y, KeyEvent.VK_G);
            fits(controller, sequence, start.substring(0, at) + "G" + start.substring(at + 4), !wrapped);
            for (String undone : new String[] {cut, start}) {
                EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
                fits(controller, sequence, undone, !wrapped);
            }
            // the caret after the first ATG's T: a C breaks the match, and BackSpace joins it again
            edit(controller, 90, 90, wrapped ? 20 : 50, KeyEvent.VK_C);
            fits(controller, sequence, "ACATCGCG" + start.substring(7), !wrapped);
            edit(controller, -1, -1, 0, KeyEvent.VK_BACK_SPACE);
            fits(controller, sequence, start, !wrapped);
            if (wrapped) {
                // a range from the first residue to the fourth, deleted and given back
                edit(controller, 30, 90, 20, KeyEvent.VK_BACK_SPACE);
                fits(controller, sequence, start.substring(4), false);
                EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
                fits(controller, sequence, start, false);
            }
        }
    }

    /**
     * A left press beside the blocks, after a click in the first, in the block view and in the
     * wrapped view with the complement shown, leaves it no caret: it follows the mouse moved and
     * dragged over it, is laid out again and paints, and a letter typed goes nowhere; a later click,
     * painted while the button is down, then a letter and Edit > Undo work.
     */
    @Test
    public void aPressBesideTheBlocksLeavesNoCaret() throws Exception {
        String start = "ATGGCCATTGTAATG";
        for (boolean wrapped : new boolean[] {false, true}) {
            MainController controller = window(imported(">f1\n" + start + "\n"), imported(">f2\nGGGCCCAAATTT\n"));
            Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
            if (wrapped) EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
            if (wrapped) EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
            block(controller, 0);
            int y = wrapped ? 30 : 50;
            edit(controller, 90, 90, y);
            SequenceViewPanel view = controller.getUiContext().getSequenceView();
            EventQueue.invokeAndWait(() -> {
                view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 20, 300, 1, false, MouseEvent.BUTTON1));
                Component block = view.getComponent(0);
                block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_MOVED, 0, 0, 90, y, 0, false));
                // as a drag that has left the block goes on
                block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 90, y, 0, false));
                block.setSize(400, 200);
                block.dispatchEvent(new ComponentEvent(block, ComponentEvent.COMPONENT_RESIZED));
            });
            block(controller, 0);
            edit(controller, -1, -1, 0, KeyEvent.VK_A);
            assertEquals(start, sequence.getResidues());
            EventQueue.invokeAndWait(() -> {
                Component block = view.getComponent(0);
                block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_MOVED, 0, 0, 90, y, 0, false));
                block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 90, y, 1, false, MouseEvent.BUTTON1));
                block.paint(new BufferedImage(300, 85, BufferedImage.TYPE_INT_RGB).getGraphics());
                block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_RELEASED, 0, 0, 90, y, 1, false, MouseEvent.BUTTON1));
            });
            edit(controller, -1, -1, 0, KeyEvent.VK_C);
            assertEquals("ATGGCCCATTGTAATG", sequence.getResidues());
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
            assertEquals(start, sequence.getResidues());
            block(controller, 0);
        }
    }

    /**
     * In the wrapped view, a drag low on a row's letters takes exactly the cells under it, Find's
     * mark fitting: forward past the first row's end up to it, backward into the second row's number
     * gutter down to its first cell, and on the last row past the last residue up to it; and a click
     * low on a letter puts the caret after that letter.
     */
    @Test
    public void aDragInTheWrappedViewTakesTheCellsUnderIt() throws Exception {
        String start = "ATGCCGTATTAGCAGGTCACTTGAACGGAT";
        MainController controller = window(imported(">one\n" + start + "\n"));
        Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
        EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
        find(controller, "ATG");
        block(controller, 0);
        // 13 cells to a row of the 300 px view, cell c at x 20c + 10; low on the rows' letters at y 38, 55 and 72
        int[][] drags = {{70, 295, 38}, {170, 5, 55}, {50, 295, 72}};
        String[] cut = {start.substring(0, 2) + start.substring(13), start.substring(0, 13) + start.substring(21), start.substring(0, 27)};
        for (int i = 0; i < drags.length; i++) {
            edit(controller, drags[i][0], drags[i][1], drags[i][2], KeyEvent.VK_BACK_SPACE);
            fits(controller, sequence, cut[i], false);
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
            fits(controller, sequence, start, false);
        }
        edit(controller, 110, 110, 55, KeyEvent.VK_G);
        fits(controller, sequence, start.substring(0, 18) + "G" + start.substring(18), false);
    }

    /**
     * A press after the last residue, right of it on the last row of the wrapped view or below the
     * rows with the complement shown, puts the caret after it: a letter typed there is appended,
     * and Edit > Undo takes it back.
     */
    @Test
    public void aPressAfterTheLastResidueTypesAtTheEnd() throws Exception {
        String start = "ATGCCGTATTAGCAGGTCACTTGAACGGAT";
        MainController controller = window(imported(">one\n" + start + "\n"));
        Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
        EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
        find(controller, "ATG");
        block(controller, 0);
        // 13 cells to a row of the 300 px view: the last row holds 4, and the press is on its seventh cell
        edit(controller, 150, 150, 72, KeyEvent.VK_G);
        fits(controller, sequence, start + "G", false);
        EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
        block(controller, 0);
        edit(controller, 150, 150, 400, KeyEvent.VK_C);
        fits(controller, sequence, start + "GC", true);
        EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
        fits(controller, sequence, start + "G", true);
    }

    /** Sequence > Jump To Index... in the block view, and then in the wrapped view, before any click puts the caret after the typed residue: a letter typed goes in there. */
    @Test
    public void jumpToIndexBeforeAnyClickPutsTheCaretThere() throws Exception {
        MainController controller = window(imported(">a\nACGTACGT\n"), imported(">b\nGGCC\n"));
        Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
        for (String residues : new String[] {"ACGTAGCGT", "ACGTAGGCGT"}) {
            Dialog jump = dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Jump To Index...")::doClick, "Jump To Index");
            EventQueue.invokeAndWait(() -> {
                AppMainWindowTest.all(jump, JTextField.class, new ArrayList<>()).get(0).setText("5");
                button(jump, "Done").doClick();
                assertFalse(jump.isShowing());
            });
            edit(controller, -1, -1, 0, KeyEvent.VK_G);
            assertEquals(residues, sequence.getResidues());
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
            block(controller, 0);
        }
    }

    /**
     * A range dragged over up to the last residue, which a Find mark covers, and deleted with
     * Delete, in the wrapped view (its second row) and in the block view with the complement shown
     * (its cells 13 to 15), leaves the mark fitting, and Edit > Undo gives the residues and the mark back.
     */
    @Test
    public void deletingARangeUpToTheMarkedLastResidueUndoes() throws Exception {
        String start = "ATGGCCATTGTAATG";
        for (boolean wrapped : new boolean[] {true, false}) {
            MainController controller = window(imported(">one\n" + start + "\n"));
            Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
            if (wrapped) EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
            find(controller, "ATG");
            block(controller, 0);
            if (!wrapped) {
                edit(controller, 250, 250, 50);
                EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
            }
            edit(controller, wrapped ? 30 : 250, 295, wrapped ? 55 : 50, KeyEvent.VK_DELETE);
            fits(controller, sequence, start.substring(0, wrapped ? 13 : 12), !wrapped);
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
            fits(controller, sequence, start, !wrapped);
        }
    }

    /**
     * A press right of a middle row's end, in the wrapped view and with the complement shown, puts
     * the caret after that row's last residue: a letter typed goes in there, and Edit > Undo takes
     * it back.
     */
    @Test
    public void aPressRightOfAMiddleRowsEndTypesAfterItsLastResidue() throws Exception {
        String start = "ATGCCGTATTAGCAGGTCACTTGAACGGAT";
        for (boolean complement : new boolean[] {false, true}) {
            MainController controller = window(imported(">one\n" + start + "\n"));
            Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
            find(controller, "ATG");
            block(controller, 0);
            if (complement) edit(controller, 150, 150, 55);
            if (complement) EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
            block(controller, 0);
            // 13 cells to a row of the 300 px view, the last ending at x 285: the press is right of the second row's end
            edit(controller, 295, 295, complement ? 93 : 55, KeyEvent.VK_T);
            fits(controller, sequence, start.substring(0, 26) + "T" + start.substring(26), complement);
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Edit", "Undo")::doClick);
            fits(controller, sequence, start, complement);
        }
    }

    /** In the wrapped view, the tip of the pointer resting right of a middle row's end, as on its last cell, names that residue, in both layouts. */
    @Test
    public void theHoverRightOfAMiddleRowsEndNamesItsLastResidue() throws Exception {
        for (boolean complement : new boolean[] {false, true}) {
            MainController controller = window(imported(">one\nATGCCGTATTAGCAGGTCACTTGAACGGAT\n"));
            EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
            block(controller, 0);
            if (complement) edit(controller, 150, 150, 55);
            if (complement) EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
            block(controller, 0);
            // 13 cells to a row: x 270 is the second row's last cell, residue 26, and x 295 right of it
            int y = complement ? 93 : 55;
            for (int x : new int[] {270, 295}) EventQueue.invokeAndWait(() -> {
                SequenceBlockPanel view = (SequenceBlockPanel) controller.getUiContext().getSequenceView().getComponent(0);
                view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
                assertTrue(view.getToolTipText().contains("(26)"));
            });
        }
    }

    /**
     * In the wrapped view, Down into the short last row puts the caret after the last residue, where
     * a letter typed goes in; with the complement shown, the tip on a gap names the gap.
     */
    @Test
    public void downIntoTheLastRowTypesAtTheEndAndAGapHasATip() throws Exception {
        String start = "ATGCCGTATTAGCAGGTCACTTGAACGGAT";
        MainController controller = window(imported(">one\n" + start + "\n"));
        Sequence sequence = (Sequence) controller.getModel().getSequences().get(0);
        EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
        block(controller, 0);
        // 13 cells to a row: the caret after the first row's tenth residue, then Down twice
        edit(controller, 215, 215, 20, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_G);
        assertEquals(start + "G", sequence.getResidues());
        controller = window(imported(">gap\nATG-CCGTA\n"));
        EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Collapse or Expand Sequence")::doClick);
        block(controller, 0);
        edit(controller, 30, 30, 55);
        EventQueue.invokeAndWait(tool(controller.getUiContext().getToolBar(), "Select Double Stranded")::doClick);
        block(controller, 0);
        SequenceBlockPanel view = (SequenceBlockPanel) controller.getUiContext().getSequenceView().getComponent(0);
        EventQueue.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, 90, 55, 0, false)));
        assertTrue(view.getToolTipText(), view.getToolTipText().contains("(4)"));
    }

    /** A press at x of the first view (none when x is -1), a drag to to when it differs, the release there, then these keys. */
    private static void edit(MainController controller, int x, int to, int y, int... keys) throws Exception {
        EventQueue.invokeAndWait(() -> {
            Component view = controller.getUiContext().getSequenceView().getComponent(0);
            if (x >= 0) view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
            if (x >= 0) view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            if (to != x) view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, to, y, 0, false));
            if (x >= 0) view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, to, y, 1, false, MouseEvent.BUTTON1));
            for (int key : keys) view.getKeyListeners()[0].keyPressed(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, key, key == KeyEvent.VK_BACK_SPACE ? '\b' : (char) Character.toLowerCase(key)));
        });
    }

    /** The sequence holds these residues, Find's mark and the complement kept beside them fit them, and the view and the ruler paint. */
    private static void fits(MainController controller, Sequence sequence, String residues, boolean complement) throws Exception {
        block(controller, 0);
        EventQueue.invokeAndWait(() -> {
            assertEquals(residues, sequence.getResidues());
            assertEquals(1, sequence.getAnnotations().size());
            SequenceHighlight mark = sequence.getAnnotations().get(0);
            assertTrue(Arrays.equals(new GeometryHelper(sequence).findMatchingResidues(mark.getSecond()), Arrays.copyOf(mark.getMask(), residues.length())));
            SequenceBlockPanel view = (SequenceBlockPanel) controller.getUiContext().getSequenceView().getComponent(0);
            assertEquals(complement, sequence.isTransformedShown());
            assertEquals(new ComplementOperation(sequence).complement().getResidues(), view.derivedSequence.getResidues());
            for (Component ruler : controller.getUiContext().getProteinView().getComponents()) {
                ruler.setSize(300, 140);
                ruler.paint(new BufferedImage(300, 140, BufferedImage.TYPE_INT_RGB).getGraphics());
            }
        });
    }
}
