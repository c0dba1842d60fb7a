package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** Atom labels: the structure checks read what a typed label says about its atom. */
public class DrawingCanvasLabelsTest {

    @Rule
    public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    private static boolean flags(ValidationRule rule, DrawableAtom atom) {
        rule.getSeverity().value = true;
        rule.run(new ArrayList(Arrays.asList(atom)), null);
        return atom.getChildren().contains(rule);
    }

    @Test
    public void aLabelWithTooManyHydrogensIsFlaggedAndAFittingOneIsNot() {
        assertTrue(flags(new ImproperValencyRule(), new DrawableAtom("CH5", 0, 0)));
        assertFalse(flags(new ImproperValencyRule(), new DrawableAtom("CH4", 0, 0)));
    }

    @Test
    public void aLabelWithAnUnknownTokenIsFlaggedAsUninterpretable() {
        assertTrue(flags(new UninterpretableLabelRule(), new DrawableAtom("CQz", 0, 0)));
        assertFalse(flags(new UninterpretableLabelRule(), new DrawableAtom("NH2", 0, 0)));
    }

    /** With its warning on, a stereocenter drawn with no wedge or hash is listed among the canvas's warnings. */
    @Test
    public void aStereocenterDrawnWithoutWedgesIsWarnedOf() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        ActionsStructureCommandsTest.put(app, "CC(N)O");
        Preferences.warningShowStereochemistry.value = true;
        try {
            app.refreshDocument();
            ArrayList shown = app.getStereoManager().getStore().getActiveCheckers();
            assertTrue(shown.toString(), !shown.isEmpty() && shown.get(0) instanceof StereocenterWedgeRule);
        } finally {
            Preferences.warningShowStereochemistry.value = false;
        }
    }

    /** A click of the canvas at (x, y) with the active tool, the pointer moved there first. */
    static void click(EditorApp app, int x, int y) {
        AbstractEditMode tool = app.getTools().getActiveTool();
        tool.mouseMoved(new MouseEvent(app.getWindows().getDocumentPanel(), MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
        tool.mousePressed(new MouseEvent(app.getWindows().getDocumentPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
        tool.mouseReleased(new MouseEvent(app.getWindows().getDocumentPanel(), MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
    }

    /** The element bar's N, a click on the atom at (0, 0), and the text typed into the label editor. */
    static JTextPane type(EditorApp app, String text) {
        ((AbstractButton) app.getToolBarManager().getAtomBar().getComponent(2)).doClick();
        click(app, 0, 0);
        JTextPane pane = app.getObjectEditor().getLabelEditor().getTextPane();
        pane.replaceSelection(text);
        return pane;
    }

    @Test
    public void aTypedLabelIsAppliedWhenEscapeAToolChangeOrACanvasClickClosesItsEditor() throws Exception {
        EditorApp app = ActionsMenuTest.emptyDocument();
        Preferences.scale.value = 1;
        Preferences.gridSnapDistance.value = 0;
        DrawableAtom atom = ActionsMenuTest.chain(app, 1)[0];
        JTextPane pane = type(app, "OH");
        // the pane's own key handling, as the key reaches it while it has the focus
        pane.getKeyListeners()[0].keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        assertEquals("OH", atom.getSymbol());
        type(app, "CO2H");
        app.getToolBarManager().getToolPanel().getDefaultButton().doClick();
        assertEquals("CO2H", atom.getSymbol());
        type(app, "Xq");
        click(app, 200, 200);
        assertEquals("Xq", atom.getSymbol());
        assertFalse(app.getObjectEditor().isEditing());
        // the next click on the atom, with the tool the editor left, opens its label again
        click(app, 0, 0);
        assertTrue(app.getObjectEditor().getLabelEditor() instanceof LabelEditor);
    }
}
