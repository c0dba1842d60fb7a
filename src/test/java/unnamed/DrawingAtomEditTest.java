package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Element and charge changes of a drawn atom, as the atom shortcuts record them for undo. */
public class DrawingAtomEditTest {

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
        charge.adjust(1);
        atom.setFormalCharge(atom.getFormalCharge() + 1);
        assertEquals(2, atom.getFormalCharge(), 0);
        assertEquals(2, charge.getRemaining(), 0);
        charge.restore();
        assertEquals(0, atom.getFormalCharge(), 0);

        element.restore();
        assertEquals("C", atom.getSymbol());
    }
}
