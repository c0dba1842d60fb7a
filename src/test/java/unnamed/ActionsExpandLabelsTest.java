package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Expand labels: an abbreviation on a chain becomes its atoms, bonded in its place, as one undo step. */
public class ActionsExpandLabelsTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void ethylLabelIsExpandedIntoTwoCarbonsAndUndone() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableAtom c = new DrawableAtom("O", 0, 0);
		final DrawableAtom et = new DrawableAtom("Et", 40, 0);
		final DrawableBond bond = new DrawableBond(c, et);
		bond.registerWithAtoms();
		app.getDocument().getMolecules().add(new Molecule4(new ArrayList(Arrays.asList(c, et)), new ArrayList(Arrays.asList(bond))));
		app.getDocument().getAtoms().addAll(Arrays.asList(c, et));
		app.getDocument().getBonds().add(bond);
		app.getUndoManager().select(new ArrayList(Arrays.asList(et)), null);

		new ExpandLabelsAction(app).perform();
		final StringBuilder symbols = new StringBuilder();
		for (final Object a : app.getDocument().getAtoms()) {
			if (((DrawableAtom) a).isVisible()) symbols.append(((DrawableAtom) a).getSymbol()).append(' ');
		}
		assertEquals("O C C ", symbols.toString());
		assertEquals(2, app.getDocument().getBonds().size());
		app.getUndoRedoController().undo();
		assertEquals(2, app.getDocument().getAtoms().size());
		assertEquals(1, app.getDocument().getBonds().size());
	}
}
