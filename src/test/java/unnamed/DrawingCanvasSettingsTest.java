package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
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
