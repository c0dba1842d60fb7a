package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** The ring tool: rings fused on a bond, and arbitrary rings sized by the drag. */
public class ActionsRingToolTest {

	/** The pressed bond is the live window's edit state, which its canvas reads on the event thread. */
	@Rule
	public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void ringFusesOnThePressedBondAndIsUndone() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableAtom[] chain = ActionsMenuTest.chain(app, 2);
		final DrawableBond bond = (DrawableBond) app.getDocument().getBonds().get(0);
		app.getDocument().getEditState().setPrimary(bond);
		final PlacementEdit edit = new PlacementEdit(app, 20, 60, false, false);
		edit.apply();
		assertEquals(6, app.getDocument().getAtoms().size());
		assertEquals(6, app.getDocument().getBonds().size());
		assertEquals(3, chain[0].getBonds().size() + chain[1].getBonds().size() - 1);
		edit.restore();
		assertEquals(2, app.getDocument().getAtoms().size());
		assertEquals(1, app.getDocument().getBonds().size());
	}

	@Test
	public void arbitraryRingGrowsWithTheDragAndNeedsAStart() throws Exception {
		ActionsMenuTest.emptyDocument();
		final DrawableAtom start = new DrawableAtom(0, 0);
		final float length = Preferences.bondsLength.value;
		// A drag of about two bond lengths gives a hexagon (its diameter), a longer one more atoms.
		assertEquals(6, PlacementEdit.ringAt(start, RingType.ARBITRARY, 2 * length, 0).length);
		assertEquals(12, PlacementEdit.ringAt(start, RingType.ARBITRARY, 3.86f * length, 0).length);
		assertEquals(3, PlacementEdit.ringAt(start, RingType.ARBITRARY, 0, 0).length);
		assertEquals(5, PlacementEdit.ringAt(start, RingType.CYCLOPENTANE, 100 * length, 0).length);
		assertNull(PlacementEdit.ringAt(null, RingType.BENZENE, 0, 0));
	}
}
