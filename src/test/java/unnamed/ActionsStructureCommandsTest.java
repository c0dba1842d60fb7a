package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ActionsStructureCommandsTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void implicitHydrogenToggleIsAppliedAndUndone() {
		final DrawableAtom atom = new DrawableAtom("C");
		final boolean shown = atom.isShowImplicitHydrogens();
		final ImplicitHydrogenToggleAction edit = new ImplicitHydrogenToggleAction(EditorApp.getInstance(), atom);
		edit.apply();
		assertEquals(!shown, atom.isShowImplicitHydrogens());
		assertEquals((shown ? "Hid" : "Shown") + " implicit hydrogens", edit.describe());
		edit.restore();
		assertEquals(shown, atom.isShowImplicitHydrogens());
	}
}
