package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Settings and colours change what is drawn, and undo restores it. */
public class DrawingCanvasSettingsTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void anAtomSettingsChangeShowsOnTheAtomAndUndoesAsOneEdit() {
        DrawableAtom atom = new DrawableAtom("N", 0, 0);
        assertTrue(atom.needsLabel());
        // What the atom settings dialog records around the user's changes.
        PropertyDiff edit = new PropertyDiff(null, atom);
        atom.setElementsDrawCircles(true);
        atom.setTextColor(Color.GREEN);
        edit.snapshotNew();
        assertFalse(edit.isUnchanged());
        assertFalse(atom.needsLabel());
        edit.restore();
        assertTrue(atom.needsLabel());
        assertEquals(Preferences.colorAtomText.value, atom.getTextColor());
        edit.apply();
        assertEquals(Color.GREEN, atom.getTextColor());
    }

    @Test
    public void aDoubleBondIsDrawnAsTwoThinLinesAtTheBondSpacing() {
        DrawableAtom a = new DrawableAtom("C", 50, 100);
        DrawableAtom b = new DrawableAtom("C", 150, 100);
        DrawableBond bond = new DrawableBond(a, b, BondType2.DOUBLE);
        Molecule4 molecule = new Molecule4(new ArrayList(Arrays.asList(a, b)), new ArrayList(Arrays.asList(bond)));
        new LabelManager(molecule.getAtoms(), molecule.getBonds()).refreshLabels();
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        molecule.paintAll(g);
        // Down the middle of the bond: two dark runs, each about a line thickness tall.
        int runs = 0, dark = 0;
        boolean inRun = false;
        for (int y = 80; y < 120; y++) {
            boolean ink = (image.getRGB(100, y) & 0xff) < 128;
            dark += ink ? 1 : 0;
            runs += ink && !inRun ? 1 : 0;
            inRun = ink;
        }
        assertEquals(2, runs);
        assertTrue(dark <= 2 * (Math.round(Preferences.bondsLineThickness.value) + 1));
    }

    @Test
    public void anAromaticRingGetsItsCircleUnlessCirclesAreOff() throws Exception {
        Document3 document = FileFormat.SMILES.newDocument();
        try (InputSource source = new InputSource("c1ccccc1")) {
            document.read(source);
        }
        Molecule4 benzene = (Molecule4) document.getFragments().get(0);
        benzene.translate(100, 100);
        benzene.refresh();
        new LabelManager(benzene.getAtoms(), benzene.getBonds()).refreshLabels();
        Ring ring = (Ring) benzene.getRings().get(0);
        ring.updateGeometry();
        int x = Math.round(ring.getPosition().x + ring.radius * Preferences.aromaticCirclePercentage.value);
        int y = Math.round(ring.getPosition().y);
        int circles = Preferences.useCirclesForAromatics2.value;
        try {
            Preferences.useCirclesForAromatics2.value = 1;
            assertTrue(dark(paint(benzene), x, y));
            Preferences.useCirclesForAromatics2.value = 0;
            assertFalse(dark(paint(benzene), x, y));
        } finally {
            Preferences.useCirclesForAromatics2.value = circles;
        }
    }

    private static BufferedImage paint(Molecule4 molecule) {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 300);
        molecule.paintAll(g);
        return image;
    }

    /** Ink within a pixel of the point. */
    private static boolean dark(BufferedImage image, int x, int y) {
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
        Color atomColor = a.getTextColor(), bondColor = bond.getColor();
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
        DrawableAtom atom = new DrawableAtom("O", 0, 0);
        Color before = atom.getTextColor();
        ColorApplier applier = new ColorApplier(null, new ArrayList(Arrays.asList(atom)), new ArrayList(), new ArrayList(), new ArrayList(),
                Color.GRAY, Color.GRAY, Color.GRAY, Color.BLUE, Color.GRAY, Color.GRAY, Color.GRAY);
        applier.apply();
        assertEquals(Color.BLUE, atom.getTextColor());
        applier.restore();
        assertEquals(before, atom.getTextColor());
    }
}
