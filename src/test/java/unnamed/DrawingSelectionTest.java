package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** Selecting with the marquee: the box picks the atoms inside it with their bonds; Alt toggles. */
public class DrawingSelectionTest {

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
    public void marqueeSelectsAtomsInsideWithTheirBondsAndAltTogglesThem() throws Exception {
        EditorApp app = EditorApp.getInstance();
        app.initialize();
        DrawableAtom a = new DrawableAtom(10, 10), b = new DrawableAtom(20, 10), far = new DrawableAtom(100, 100);
        DrawableBond ab = new DrawableBond(a, b);
        app.getDocument().getAtoms().addAll(Arrays.asList(a, b, far));
        app.getDocument().getBonds().add(ab);
        UndoManager selection = app.getUndoManager();

        selection.updateSelectionBox(0, 0);
        selection.updateSelectionBox(30, 30);
        selection.finishSelection(false, false);
        assertEquals(Arrays.asList(a, b), selection.getSelectedAtoms());
        assertEquals(Arrays.asList(ab), selection.getSelectedBonds());
        assertEquals(15, selection.getSelectionCenter().x, 0.001);

        selection.updateSelectionBox(25, 5);
        selection.updateSelectionBox(15, 15);
        selection.finishSelection(false, true);
        assertEquals(Arrays.asList(a), selection.getSelectedAtoms());
        assertTrue(selection.getSelectedBonds().isEmpty());
    }
}
