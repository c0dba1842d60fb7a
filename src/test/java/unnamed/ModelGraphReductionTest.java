package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelGraphReductionTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	static int atoms(EditorApp app) {
		int n = 0;
		for (Object m : app.getDocument().getMolecules()) n += ((DrawableMolecule) m).getAtoms().size();
		return n;
	}

	/** The graph reduction menu's single and repeated terminal reductions on the selected molecules, undone as one step. */
	@Test
	public void menuReducesTheSelectedMoleculesUndoably() throws Exception {
		// on the event thread, where the window's own painting and updates run
		EventQueue.invokeAndWait(() -> {
			try {
				EditorApp app = ActionsMenuTest.emptyDocument();
				DrawableMolecule toluene = ModelPropertiesTest.draw(app, "Cc1ccccc1");
				DrawableMolecule propylcyclohexane = ModelPropertiesTest.draw(app, "CCCC1CCCCC1");
				ArrayList children = new GraphReductionMenu(app).getChildren();
				app.getUndoManager().select(new ArrayList(Arrays.asList(toluene, propylcyclohexane)));
				MenuAction terminals = (MenuAction) children.get(2);
				terminals.perform();
				// one terminal atom off each molecule
				assertEquals(6 + 8, atoms(app));
				app.getUndoRedoController().undo();
				assertEquals(7 + 9, atoms(app));
				// the repeated reduction takes the whole propyl chain off, atom by atom
				app.getUndoManager().select(new ArrayList(Arrays.asList(propylcyclohexane)));
				((MenuAction) children.get(3)).perform();
				assertEquals(7 + 6, atoms(app));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** View > Unique IDs > On Atoms > Morgan Indices numbers a molecule of two pieces through once: each rank stands once. */
	@Test
	public void morganIndicesStandOnceOverAMoleculesPieces() throws Exception {
		int[] ranks = new int[5];
		EventQueue.invokeAndWait(() -> {
			try {
				EditorApp app = ActionsMenuTest.emptyDocument();
				DrawableMolecule pieces = ModelPropertiesTest.draw(app, "CC.CCC");
				JMenuItem morgan = ActionsStructureCommandsTest.item(ActionsStructureCommandsTest.item(ActionsStructureCommandsTest.item(
						app.getWindows().getMainMenuBar().getViewMenu(), "Unique IDs"), "On Atoms"), "Morgan Indices");
				morgan.doClick();
				for (int i = 0; i < ranks.length; i++) ranks[i] = ((DrawableAtom) pieces.getAtoms().get(i)).getRank();
				// the ids hidden again
				morgan.doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Arrays.sort(ranks);
		assertEquals("[1, 2, 3, 4, 5]", Arrays.toString(ranks));
	}
}
