/*
 * Checks that atom, bond and ring settings and colours change what gets painted, and that each
 * change's edit object can restore and reapply it. The unit tests build atoms, bonds and molecules
 * directly, paint them onto a white BufferedImage and sample single pixels. The window tests drive
 * the shown main window through the AppMainWindowTest helpers: they post clicks to the event
 * thread, poll with waitFor until a dialog or button appears, and answer follow-up questions with
 * click. The static Preferences values are shared by every test, so any test that changes one
 * saves it first and puts it back in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Settings and colours change what is drawn, and undo restores it. */
public class DrawingCanvasSettingsTest {

    @BeforeClass
    public static void program() {
        // Only set when no configuration exists yet, so a configuration installed by a test class
        // that ran earlier in the same JVM is kept.
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void anAtomSettingsChangeShowsOnTheAtomAndUndoesAsOneEdit() {
        DrawableAtom atom = new DrawableAtom("N", 0, 0);
        // A nitrogen with default settings shows its element label, which is the baseline the edit
        // is later checked against.
        assertTrue(atom.needsLabel());
        // What the atom settings dialog records around the user's changes.
        PropertyDiff edit = new PropertyDiff(null, atom);
        atom.setElementsDrawCircles(true);
        atom.setTextColor(Color.GREEN);
        // Captures the state after the two changes, so the edit now holds both the old and the new
        // values and can move between them.
        edit.snapshotNew();
        assertFalse(edit.isUnchanged());
        // Once elements are drawn as circles, the atom no longer needs its text label.
        assertFalse(atom.needsLabel());
        edit.restore();
        assertTrue(atom.needsLabel());
        // Restoring puts the text colour back to the preference default the atom was created with.
        assertEquals(Preferences.colorAtomText.value, atom.getTextColor());
        // Apply reinstates the captured new state, so GREEN returns.
        edit.apply();
        assertEquals(Color.GREEN, atom.getTextColor());
    }

    @Test
    public void aDoubleBondIsDrawnAsTwoThinLinesAtTheBondSpacing() {
        DrawableAtom a = new DrawableAtom("C", 50, 100);
        DrawableAtom b = new DrawableAtom("C", 150, 100);
        // The two carbons are 100 units apart on the line y = 100, so x = 100 is the bond's
        // midpoint.
        DrawableBond bond = new DrawableBond(a, b, BondType.DOUBLE);
        DrawableMolecule molecule = new DrawableMolecule(new ArrayList(Arrays.asList(a, b)), new ArrayList(Arrays.asList(bond)));
        // Labels are worked out before painting, because painting depends on whether each carbon
        // is hidden or labelled.
        new LabelManager(molecule.getAtoms(), molecule.getBonds()).refreshLabels();
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        molecule.paintAll(g);
        // Down the middle of the bond: two dark runs, each about a line thickness tall.
        int runs = 0, dark = 0;
        boolean inRun = false;
        // Scans the column through the midpoint from y = 80 to 119, which spans both lines of a
        // double bond centred on y = 100.
        for (int y = 80; y < 120; y++) {
            // A pixel counts as ink when its blue channel is below 128, which black lines on white
            // meet and the white background does not.
            boolean ink = (image.getRGB(100, y) & 0xff) < 128;
            dark += ink ? 1 : 0;
            // A new run is counted only where ink follows a non-ink pixel, so each drawn line adds
            // one run however thick it is.
            runs += ink && !inRun ? 1 : 0;
            inRun = ink;
        }
        assertEquals(2, runs);
        // Bounds the total ink. For example, a line thickness of 1 allows at most 2 × (1 + 1) = 4
        // dark pixels for both lines together.
        assertTrue(dark <= 2 * (Math.round(Preferences.bondsLineThickness.value) + 1));
    }

    @Test
    public void anAromaticRingGetsItsCircleUnlessCirclesAreOff() throws Exception {
        // The SMILES reader turns "c1ccccc1" into one aromatic six-membered fragment.
        Document3 document = FileFormat.SMILES.newDocument();
        try (InputSource source = new InputSource("c1ccccc1")) {
            document.read(source);
        }
        DrawableMolecule benzene = (DrawableMolecule) document.getFragments().get(0);
        // Shifts the ring 100 units on each axis before it is painted on the 300 by 300 image.
        benzene.translate(100, 100);
        benzene.refresh();
        new LabelManager(benzene.getAtoms(), benzene.getBonds()).refreshLabels();
        Ring ring = (Ring) benzene.getRings().get(0);
        // Recomputes the ring's centre and radius from its atoms, which the sample point below
        // depends on.
        ring.updateGeometry();
        // Samples where the aromatic circle would cross the horizontal through the ring centre.
        // For example, radius 20 and a percentage of 0.7 give a point 14 units right of the
        // centre.
        int x = Math.round(ring.getPosition().x + ring.radius * Preferences.aromaticCirclePercentage.value);
        int y = Math.round(ring.getPosition().y);
        // Saved here so the finally block can put back the shared setting whatever the asserts do.
        int circles = Preferences.useCirclesForAromatics2.value;
        try {
            // 1 turns aromatic circles on and 0 turns them off. The same point is dark only in the
            // first case.
            Preferences.useCirclesForAromatics2.value = 1;
            assertTrue(dark(paint(benzene), x, y));
            Preferences.useCirclesForAromatics2.value = 0;
            assertFalse(dark(paint(benzene), x, y));
        } finally {
            Preferences.useCirclesForAromatics2.value = circles;
        }
    }

    /** A carbon drawn straight between two double bonds, within the Hidden Carbon Angle, shows its label. */
    @Test
    public void aCarbonAtAStraightAngleShowsItsLabel() {
        // The three carbons lie on y = 100, so the angle at b between its two bonds is 180
        // degrees.
        DrawableAtom a = new DrawableAtom("C", 50, 100);
        DrawableAtom b = new DrawableAtom("C", 100, 100);
        DrawableAtom c = new DrawableAtom("C", 150, 100);
        DrawableBond ab = new DrawableBond(a, b, BondType.DOUBLE);
        DrawableBond bc = new DrawableBond(b, c, BondType.DOUBLE);
        // Registers each bond with its two atoms, so that b is seen with both of its bonds when
        // labels are worked out.
        ab.registerWithAtoms();
        bc.registerWithAtoms();
        DrawableMolecule allene = new DrawableMolecule(new ArrayList(Arrays.asList(a, b, c)), new ArrayList(Arrays.asList(ab, bc)));
        new LabelManager(allene.getAtoms(), allene.getBonds()).refreshLabels();
        assertTrue(b.needsLabel());
    }

    /** A half single bond in the Slant style is drawn in dashes, as in the other textured styles. */
    @Test
    public void aSlantHalfSingleBondIsDrawnInDashes() {
        // The bond runs along the diagonal y = x from (50, 50) to (150, 150).
        DrawableAtom a = new DrawableAtom("C", 50, 50);
        DrawableAtom b = new DrawableAtom("C", 150, 150);
        DrawableBond bond = new DrawableBond(a, b, BondType.HALF_SINGLE);
        // The stroke is set by the Slant constant's string name.
        bond.setStroke(StrokeType.SLANT.toString());
        DrawableMolecule molecule = new DrawableMolecule(new ArrayList(Arrays.asList(a, b)), new ArrayList(Arrays.asList(bond)));
        new LabelManager(molecule.getAtoms(), molecule.getBonds()).refreshLabels();
        BufferedImage image = paint(molecule);
        // Along the middle of the bond, the ink is broken by gaps.
        int gaps = 0;
        // For each of 80 columns along the middle of the bond, checks the seven pixels within 3 of
        // the diagonal. A column with no non-white pixel counts as one gap.
        for (int x = 60; x < 140; x++) {
            boolean ink = false;
            for (int y = x - 3; y <= x + 3; y++)
                ink |= (image.getRGB(x, y) & 0xffffff) != 0xffffff;
            gaps += ink ? 0 : 1;
        }
        // A solid line would leave almost no empty columns, so more than 10 gaps out of 80 shows
        // the line is dashed.
        assertTrue(gaps > 10);
    }

    private static BufferedImage paint(DrawableMolecule molecule) {
        // Each call starts from a fresh white 300 by 300 image, so two paintings of the same
        // molecule do not mix.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 300);
        molecule.paintAll(g);
        return image;
    }

    /** Ink within a pixel of the point. */
    private static boolean dark(BufferedImage image, int x, int y) {
        // Looks at x − 1, x and x + 1 on row y. A blue channel below 160 counts as ink, so grey
        // anti-aliased edges of a thin circle also count.
        for (int dx = -1; dx <= 1; dx++)
            if ((image.getRGB(x + dx, y) & 0xff) < 160)
                return true;
        return false;
    }

    @Test
    public void aQuickColorRecolorsAtomsAndBondsUntilUndone() {
        DrawableAtom a = new DrawableAtom("N", 0, 0);
        DrawableAtom b = new DrawableAtom("C", 20, 0);
        DrawableBond bond = new DrawableBond(a, b);
        // The starting colours are recorded so restore can be checked against them.
        Color atomColor = a.getTextColor(), bondColor = bond.getColor();
        // Only the first two lists, the atom and the bond, are filled. The other two are empty,
        // and RED is the colour to apply.
        ColorChangeSet change = new ColorChangeSet(null, new ArrayList(Arrays.asList(a)), new ArrayList(Arrays.asList(bond)), new ArrayList(), new ArrayList(), Color.RED);
        change.apply();
        assertEquals(Color.RED, a.getTextColor());
        assertEquals(Color.RED, bond.getColor());
        change.restore();
        assertEquals(atomColor, a.getTextColor());
        assertEquals(bondColor, bond.getColor());
    }

    @Test
    public void theDocumentColorsReachEachItemByTheSettingItDrawsWith() {
        // Compares against the colour the oxygen had before, not against a fixed value.
        DrawableAtom atom = new DrawableAtom("O", 0, 0);
        Color before = atom.getTextColor();
        // Only the fourth of the seven colours is BLUE. The oxygen's text is expected to take it,
        // so that position is the one atom text draws with.
        ColorApplier applier = new ColorApplier(null, new ArrayList(Arrays.asList(atom)), new ArrayList(), new ArrayList(), new ArrayList(),
                Color.GRAY, Color.GRAY, Color.GRAY, Color.BLUE, Color.GRAY, Color.GRAY, Color.GRAY);
        applier.apply();
        assertEquals(Color.BLUE, atom.getTextColor());
        applier.restore();
        assertEquals(before, atom.getTextColor());
    }

    /** The button that reads text in the showing question or dialog of the window, or null while none shows. */
    private static JButton button(String text) {
        // Searches only the windows owned by the main frame that are currently showing, and
        // returns the first button whose text matches exactly.
        for (Window window : AppMainWindowTest.frame.getOwnedWindows())
            if (window.isShowing())
                for (JButton button : AppMainWindowTest.all(window, JButton.class, new ArrayList<>()))
                    if (text.equals(button.getText()))
                        return button;
        return null;
    }

    /** Clicks the button once it shows, on the event thread; a click that opens a modal dialog returns at once. */
    private static void click(String text) throws Exception {
        // Polls until the button shows, since the dialog opens asynchronously on the event thread.
        AppMainWindowTest.waitFor(text, () -> button(text) != null);
        JButton button = button(text);
        // Posted with invokeLater rather than invokeAndWait. A click that opens a modal dialog
        // does not return until that dialog closes, which would block the test thread.
        EventQueue.invokeLater(button::doClick);
        // The button stops showing once its window closes, so this wait marks the end of the
        // click's dialog.
        AppMainWindowTest.waitFor(text + " done", () -> !button.isShowing());
    }

    /** Document Styles from its toolbar button, the change made in it on the event thread, then Done. */
    private static void documentStyles(Runnable change) throws Exception {
        // Posted with invokeLater because the Document Styles dialog is modal and would block the
        // test thread.
        EventQueue.invokeLater(AppMainWindowTest.editor.getToolBarManager().getMainBar().getLayerButton()::doClick);
        // The open dialog is found through the static PreferencesDialog.current, which the later
        // waits also expect to become null when it closes.
        AppMainWindowTest.waitFor("Document Styles", () -> PreferencesDialog.current != null && PreferencesDialog.current.isShowing());
        // invokeAndWait ensures the change is complete before Done is clicked.
        EventQueue.invokeAndWait(change);
        click("Done");
    }

    /** The Bond Length slider of the Bonds section of Document Styles, set to the length. */
    private static void bondLength(float length) {
        // the section buttons: Page, Atoms, Attributes, Bonds, ...
        List<JToggleButton> sections = AppMainWindowTest.all(DocumentDialogPage.STYLES.getStyle(), JToggleButton.class, new ArrayList<>());
        // Keeps only toggle buttons painted with ToggleButtonUI, which leaves the section buttons
        // in order.
        sections.removeIf(button -> !(button.getUI() instanceof ToggleButtonUI));
        // Index 3 is the Bonds section in the order Page, Atoms, Attributes, Bonds.
        sections.get(3).doClick();
        // The SliderField is taken as the component right after the "Bond Length:" label in its
        // parent's order. The slider counts tenths, so a length of 30 becomes 300.
        for (JLabel label : AppMainWindowTest.all(DocumentDialogPage.STYLES.getStyle(), JLabel.class, new ArrayList<>()))
            if ("Bond Length:".equals(label.getText()))
                ((SliderField) label.getParent().getComponent(label.getParent().getComponentZOrder(label) + 1)).slider.setValue(Math.round(length * 10));
    }

    @Test
    public void documentStylesDoneWithALongerBondScalesTheDrawingWhenAskedAndUndoes() throws Exception {
        AppMainWindowTest.window();
        EditorApp app = AppMainWindowTest.editor;
        float length = Preferences.bondsLength.value;
        // A one-element array lets the lambda on the event thread hand the chain back to the test
        // thread.
        DrawableAtom[][] chain = new DrawableAtom[1][];
        // a drawing of structures only
        EventQueue.invokeAndWait(() -> {
            AppMainWindowTest.menuItem("New").doClick();
            // Draws a two-atom chain, so the measured distance is the length of a single bond.
            chain[0] = ActionsMenuTest.chain(app, 2);
        });
        double before = chain[0][0].getPoint().distance(chain[0][1].getPoint());
        try {
            documentStyles(() -> bondLength(length * 1.5f));
            // scale all contents: Yes; make the styles the defaults: No
            AppMainWindowTest.waitFor("the scale question", () -> button("Yes") != null
                    && "Changed Bond Length".equals(((Dialog) SwingUtilities.getWindowAncestor(button("Yes"))).getTitle()));
            click("Yes");
            click("No");
            AppMainWindowTest.waitFor("closed", () -> PreferencesDialog.current == null);
            // With scaling accepted, a bond of 30 becomes 45.
            assertEquals(1.5 * before, chain[0][0].getPoint().distance(chain[0][1].getPoint()), 1e-3);
            // One Undo is expected to bring back both the atom positions and the bond-length
            // preference.
            EventQueue.invokeAndWait(ActionsMenuTest.item(AppMainWindowTest.frame.getJMenuBar(), "Edit", "Undo")::doClick);
            assertEquals(before, chain[0][0].getPoint().distance(chain[0][1].getPoint()), 1e-3);
            assertEquals(length, Preferences.bondsLength.value, 1e-6);
        } finally {
            // Restores the shared preference even if the Undo did not.
            Preferences.bondsLength.value = length;
        }
    }

    @Test
    public void anA4PageChosenInDocumentStylesSizesThePageShown() throws Exception {
        AppMainWindowTest.window();
        EditorApp app = AppMainWindowTest.editor;
        // Takes the page-size panel from the styles page that the Document Styles dialog shows.
        SizeInputPanel size = ((StylePreferencesPanel2) DocumentDialogPage.STYLES.getStyle()).getPageSize();
        int width = Preferences.pageWidth.value, height = Preferences.pageHeight.value;
        try {
            documentStyles(() -> a4(size));
            // make the styles the defaults: No
            click("No");
            AppMainWindowTest.waitFor("closed", () -> PreferencesDialog.current == null);
            // A4 in points is 595 by 842.
            assertEquals(new Dimension(595, 842), new Dimension(Preferences.pageWidth.value, Preferences.pageHeight.value));
            // The document panel is sized to the page times the view scale, rounded. For example,
            // a scale of 1.5 gives 893 by 1263.
            assertEquals(new Dimension((int) Math.round(595 * Preferences.scale.value), (int) Math.round(842 * Preferences.scale.value)), app.getWindows().getDocumentPanel().getPreferredSize());
        } finally {
            // Restored on the event thread, and applyScale then resizes the panel to the original
            // page.
            EventQueue.invokeAndWait(() -> {
                Preferences.pageWidth.value = width;
                Preferences.pageHeight.value = height;
                app.getWindows().getDocumentPanel().applyScale();
            });
        }
    }

    /** The size group Paper, then its A4, given in millimetres. */
    private static void a4(SizeInputPanel size) {
        // The panel's combo boxes are taken in component order. The first chooses the size group
        // and the second the size within it.
        List<JComboBox> boxes = AppMainWindowTest.all(size, JComboBox.class, new ArrayList<>());
        boxes.get(0).setSelectedIndex(2);
        boxes.get(1).setSelectedIndex(4);
    }

    /** File > New Formatted Document on A4 paper, then Document Styles with only the bond length changed: the page stays A4. */
    @Test
    public void documentStylesKeepsTheA4PageOfANewFormattedDocument() throws Exception {
        AppMainWindowTest.window();
        int width = Preferences.pageWidth.value, height = Preferences.pageHeight.value;
        float length = Preferences.bondsLength.value;
        try {
            // invokeLater because the New Formatted Document dialog is modal.
            EventQueue.invokeLater(AppMainWindowTest.menuItem("New Formatted Document")::doClick);
            AppMainWindowTest.waitFor("New Formatted Document", () -> button("Ok") != null);
            EventQueue.invokeAndWait(() -> {
                Window dialog = SwingUtilities.getWindowAncestor(button("Ok"));
                // Use Custom Dimensions, then the paper
                AppMainWindowTest.all(dialog, JCheckBox.class, new ArrayList<>()).get(0).doClick();
                // Sets A4 on the first size panel in that dialog, the same way Document Styles
                // does.
                a4(AppMainWindowTest.all(dialog, SizeInputPanel.class, new ArrayList<>()).get(0));
            });
            click("Ok");
            // The new length is based on whatever the bond length is at this point.
            documentStyles(() -> bondLength(Preferences.bondsLength.value * 1.5f));
            // make the styles the defaults: No
            click("No");
            AppMainWindowTest.waitFor("closed", () -> PreferencesDialog.current == null);
            // Confirms that Done in Document Styles left the page size set by the new document
            // unchanged.
            assertEquals(new Dimension(595, 842), new Dimension(Preferences.pageWidth.value, Preferences.pageHeight.value));
        } finally {
            // All three shared preferences are put back, and the panel is resized, on the event
            // thread.
            EventQueue.invokeAndWait(() -> {
                Preferences.bondsLength.value = length;
                Preferences.pageWidth.value = width;
                Preferences.pageHeight.value = height;
                AppMainWindowTest.editor.getWindows().getDocumentPanel().applyScale();
            });
        }
    }

    @Test
    public void theHistoryNamesABondSettingsChangeAndUndoTakesItBack() throws Exception {
        AppMainWindowTest.window();
        EditorApp app = AppMainWindowTest.editor;
        // The History panel comes from the second container toolbar. Its list is read directly
        // below.
        HistoryPanel history = app.getContainerToolBars().getBarTwo();
        DrawableBond[] bond = new DrawableBond[1];
        EventQueue.invokeAndWait(() -> {
            AppMainWindowTest.menuItem("New").doClick();
            // The History widget is opened if it is hidden, so that its list is showing for the
            // check below.
            if (!history.isShowing())
                ActionsMenuTest.item(AppMainWindowTest.frame.getJMenuBar(), "Window", "Widgets", "History").doClick();
            ActionsMenuTest.chain(app, 2);
            bond[0] = (DrawableBond) app.getDocument().getBonds().get(0);
            // Makes the bond the hovered item, which the comma shortcut acts on.
            app.getDocument().getEditState().secondary = bond[0];
        });
        boolean gradient = bond[0].gradientEnabled.value;
        // the comma key on a hovered bond opens its Bond Settings
        EventQueue.invokeLater(() -> AppMainWindowTest.press(KeyEvent.VK_COMMA, 0));
        AppMainWindowTest.waitFor("Bond Settings", () -> button("Done") != null);
        // The dialog's first checkbox toggles the gradient, as the assert after Done shows.
        EventQueue.invokeAndWait(() -> AppMainWindowTest.all(SwingUtilities.getWindowAncestor(button("Done")), JCheckBox.class, new ArrayList<>()).get(0).doClick());
        click("Done");
        assertEquals(!gradient, bond[0].gradientEnabled.value);
        // Checks the newest History row, the last element of the list model.
        AppMainWindowTest.waitFor("the History row", () -> history.historyList.getModel().getElementAt(history.historyList.getModel().getSize() - 1).toString().contains("Changed bond properties"));
        EventQueue.invokeAndWait(ActionsMenuTest.item(AppMainWindowTest.frame.getJMenuBar(), "Edit", "Undo")::doClick);
        // Undo returns the gradient flag to its saved value.
        assertEquals(gradient, bond[0].gradientEnabled.value);
    }
}
