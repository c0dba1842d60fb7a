package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Test;

/** The drawing tools: bonds drawn with the bond tool, rings, arrow and object edits, rotation. */
public class DrawingToolsTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        if (AppLauncher.instance == null) {
            AppLauncher.instance = new SequenceLauncher();
        }
    }

    private static EditorApp emptyDocument() throws Exception {
        EditorApp app = EditorApp.getInstance();
        app.initialize();
        Preferences.scale.value = 1;
        Preferences.gridSnapDistance.value = 0;
        return app;
    }

    private static MouseEvent at(int x, int y) {
        return new MouseEvent(new JPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
    }

    private static int doubleBonds(ArrayList bonds) {
        int count = 0;
        for (Object bond : bonds) {
            count += ((Bond2) bond).getBondOrder() == BondType2.DOUBLE ? 1 : 0;
        }
        return count;
    }

    @Test
    public void bondToolStartsOnAnAtomAndDrawsABondToTheNewEnd() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom start = new DrawableAtom(100, 100);
        app.getDocument().getAtoms().add(start);
        SelectMode bondTool = app.getTools().getBondTool();
        bondTool.setBondType(BondType2.DOUBLE);

        bondTool.onMouseEntered(at(100, 100));
        assertSame(start, app.getDocument().getEditState().primary);
        BondDrawAction edit = new BondDrawAction(app, 160, 100, false, false);
        assertFalse(edit.isNoOp());
        edit.apply();
        assertEquals(2, app.getDocument().getAtoms().size());
        assertEquals(1, app.getDocument().getBonds().size());
        assertEquals(BondType2.DOUBLE, ((Bond2) app.getDocument().getBonds().get(0)).getBondOrder());
        edit.restore();
        assertEquals(Arrays.asList(start), app.getDocument().getAtoms());
        assertTrue(app.getDocument().getBonds().isEmpty());
        bondTool.setBondType(BondType2.SINGLE);
    }

    @Test
    public void chainShortcutGrowsAZigzagOfBondLengthSteps() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(0, 0);
        app.getDocument().getAtoms().add(atom);
        ChainAction chain = new ChainAction(app, atom, 3);
        chain.apply();
        assertEquals(4, app.getDocument().getAtoms().size());
        assertEquals(3, app.getDocument().getBonds().size());
        for (Object bond : app.getDocument().getBonds()) {
            assertEquals(Preferences.bondsLength.value, ((Bond2) bond).getLength2D(), 0.01);
        }
        Atom3 second = (Atom3) app.getDocument().getAtoms().get(2);
        assertEquals(atom.getCoordinates().y, second.getCoordinates().y, 0.01);
        assertEquals(2 * Preferences.bondsLength.value * Math.cos(Math.PI / 6), second.getCoordinates().x, 0.01);
        chain.restore();
        assertEquals(Arrays.asList(atom), app.getDocument().getAtoms());
    }

    @Test
    public void ringsGoOnAnAtomOrFuseOnABondAndUndo() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(0, 0);
        app.getDocument().getAtoms().add(atom);

        RingAction benzene = new RingAction(app, atom, RingType.BENZENE);
        benzene.apply();
        assertEquals(6, app.getDocument().getAtoms().size());
        assertEquals(6, app.getDocument().getBonds().size());
        assertEquals(3, doubleBonds(app.getDocument().getBonds()));
        for (Object bond : app.getDocument().getBonds()) {
            assertEquals(Preferences.bondsLength.value, ((Bond2) bond).getLength2D(), 0.01);
        }

        DrawableBond side = (DrawableBond) app.getDocument().getBonds().get(2);
        RingAction fused = new RingAction(app, side, RingType.CYCLOPENTANE);
        fused.apply();
        assertEquals(9, app.getDocument().getAtoms().size());
        assertEquals(10, app.getDocument().getBonds().size());
        assertEquals(3, doubleBonds(app.getDocument().getBonds()));

        fused.restore();
        benzene.restore();
        assertEquals(Arrays.asList(atom), app.getDocument().getAtoms());
        assertTrue(app.getDocument().getBonds().isEmpty());
        assertTrue(atom.getBonds().isEmpty());
    }

    @Test
    public void arcFlipsItsBendAndReactionsDissolveReversibly() throws Exception {
        EditorApp app = emptyDocument();
        Arc arc = new Arc(new Point2f(0, 0), new Point2f(40, 0));
        arc.setAngle(1f);
        Point2f bentUp = arc.getMidpoint();
        FlipArcEdit flip = new FlipArcEdit(app, arc);
        flip.apply();
        assertEquals(-bentUp.y, arc.getMidpoint().y, 0.01);
        flip.restore();
        assertEquals(bentUp.y, arc.getMidpoint().y, 0.01);

        DrawableAtom reactant = new DrawableAtom(-20, 0), product = new DrawableAtom(60, 0);
        arc.getReactants().add(reactant);
        arc.getProducts().add(product);
        ReactionDissolveEdit dissolve = new ReactionDissolveEdit(app, arc, arc.getReactants(), arc.getProducts());
        dissolve.apply();
        assertTrue(arc.getReactants().isEmpty() && arc.getProducts().isEmpty());
        dissolve.restore();
        assertEquals(Arrays.asList(reactant), arc.getReactants());
        assertEquals(Arrays.asList(product), arc.getProducts());
    }

    @Test
    public void rotationTurnsAtomsAboutTheCentreAndBack() throws Exception {
        EditorApp app = emptyDocument();
        DrawableAtom atom = new DrawableAtom(10, 0);
        RotateAction2 rotate = new RotateAction2(app, new Point2f(0, 0), (float) (Math.PI / 2), false,
                new ArrayList(Arrays.asList(atom)), new ArrayList());
        rotate.apply();
        assertEquals(0, atom.getCoordinates().x, 0.001);
        assertEquals(-10, atom.getCoordinates().y, 0.001);
        rotate.restore();
        assertEquals(10, atom.getCoordinates().x, 0.001);
        assertEquals(0, atom.getCoordinates().y, 0.001);
    }
}
