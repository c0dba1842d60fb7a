package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelQueryEditorTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	/** The atom query editor opened on a drawn atom applies the chosen query values to it as one undoable step. */
	@Test
	public void atomQueryEditorAppliesTheQueryToTheAtom() throws Exception {
		// on the event thread, where the live window's canvas reads the hovered atom
		EventQueue.invokeAndWait(() -> {
			try {
				EditorApp app = ActionsMenuTest.emptyDocument();
				DrawableAtom atom = ActionsMenuTest.chain(app, 3)[1];
				app.getDocument().getEditState().setSecondary(atom);
				app.getObjectEditor().startEditingSelected();
				// an atom without a query starts from its element
				assertEquals("[C]", ItemTypes.format(QueryAttributeEditor.values));
				QueryAttributeEditor.values.clear();
				QueryAttributeEditor.values.addAll(new ItemTypes().parseAtoms("[C,N];R=1-2;!a").getStructure());
				app.getObjectEditor().commitEdit();
				assertEquals("[C,N];R=1-2;!a", ItemTypes.format(atom.getAnnotation().getStructure()));
				app.getUndoRedoController().undo();
				assertNull(atom.getAnnotation());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** A chain of the given length on the window's pages at 100%, and the Query button's tool in hand. */
	private static DrawableAtom[] queryTool(int atoms) throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		ActionsMenuTest.windowPages(app);
		Preferences.scale.value = 1;
		Preferences.gridSnapDistance.value = 0;
		DrawableAtom[] chain = ActionsMenuTest.chain(app, atoms);
		AppMainWindowTest.all(app.getToolBarManager().getQueryBar(), QueryAtomBondAction.class, new ArrayList<>()).get(0).doClick();
		return chain;
	}

	/** The button's tool, a click on the atom, Element Types with N and Set, Aromaticity and Set, then Return: the query stays on the atom. */
	@Test
	public void setQueryToAtomOrBondKeepsTheQueryBuiltInItsEditor() throws Exception {
		AppWindowStartTest.mainWindow();
		String[] query = new String[1];
		EventQueue.invokeAndWait(() -> {
			try {
				DrawableAtom atom = queryTool(1)[0];
				EditorApp app = EditorApp.getInstance();
				DrawingCanvasLabelsTest.click(app, 0, 0);
				AppMainWindowTest.all(app.getToolBarManager().getAtomQueryBar(), AtomTypeOptions.class, new ArrayList<>()).get(0).doClick();
				for (TextToggleButton b : AppMainWindowTest.all(QueryAttributeEditor.dialog, TextToggleButton.class, new ArrayList<>())) {
					if (b.getToolTipText().equals("Nitrogen")) {
						b.doClick();
					}
				}
				set();
				AppMainWindowTest.all(app.getToolBarManager().getAtomQueryBar(), AromaticAtomProperty.class, new ArrayList<>()).get(0).doClick();
				set();
				JTextPane pane = app.getObjectEditor().getLabelEditor().getTextPane();
				pane.getKeyListeners()[0].keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
				query[0] = ItemTypes.format(atom.getAnnotation().getStructure());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("[C,N];a", query[0]);
	}

	/** Ring count 1 and Set, then x and Set, whose warning is closed, and Cancel: the 1 stays stored. */
	@Test
	public void rejectedInputKeepsTheStoredOptionOfItsClass() throws Exception {
		AppWindowStartTest.mainWindow();
		EventQueue.invokeAndWait(() -> {
			try {
				queryTool(1);
				DrawingCanvasLabelsTest.click(EditorApp.getInstance(), 0, 0);
				AtomRingCountEditor rings = AppMainWindowTest.all(EditorApp.getInstance().getToolBarManager().getAtomQueryBar(), AtomRingCountEditor.class, new ArrayList<>()).get(0);
				for (String input : new String[] { "1", "x" }) {
					rings.doClick();
					AppMainWindowTest.all(QueryAttributeEditor.dialog, JTextField.class, new ArrayList<>()).get(0).setText(input);
					if (input.equals("1")) {
						set();
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// the rejected input's warning waits for its Ok
		EventQueue.invokeLater(ModelQueryEditorTest::set);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				if (w instanceof MessageDialog && w.isShowing()) {
					EventQueue.invokeAndWait(w::dispose);
					end = 0;
				}
			}
		}
		EventQueue.invokeAndWait(() -> AppMainWindowTest.all(QueryAttributeEditor.dialog, JButton.class, new ArrayList<>()).stream().filter(b -> b.getText().equals("Cancel")).findFirst().get().doClick());
		assertEquals("[C];R=1", ItemTypes.format(QueryAttributeEditor.values));
	}

	/** The Set button of the query options shown. */
	private static void set() {
		for (JButton b : AppMainWindowTest.all(QueryAttributeEditor.dialog, JButton.class, new ArrayList<>())) {
			if (b.getText().equals("Set")) {
				b.doClick();
			}
		}
	}

	/** The button's tool and a click on a bond open its query editor; Esc leaves it with no query put on the bond, nothing to undo and the select tool in hand. */
	@Test
	public void escapeLeavesABondsQueryEditorWithoutApplyingIt() throws Exception {
		AppWindowStartTest.mainWindow();
		EditorApp app = EditorApp.getInstance();
		int[] undo = new int[1];
		EventQueue.invokeAndWait(() -> {
			try {
				queryTool(2);
				undo[0] = app.getUndoRedoController().getUndoStack().size();
				DrawingCanvasLabelsTest.click(app, 20, 10);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Esc comes once the editor is shown in place
		EventQueue.invokeAndWait(() -> {
			JTextPane pane = app.getObjectEditor().getLabelEditor().getTextPane();
			pane.getKeyListeners()[0].keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
		});
		assertNull(((DrawableBond) app.getDocument().getBonds().get(0)).getAnnotation());
		assertEquals(undo[0], app.getUndoRedoController().getUndoStack().size());
		assertFalse(app.getObjectEditor().isEditing());
		assertSame(app.getTools().getSelectTool(), app.getTools().getActiveTool());
		assertTrue(app.getToolBarManager().getToolPanel().getDefaultButton().isSelected());
	}

	/** The bond's query bar: Bond Order Types, Double beside the bond's Single, Set, then a click away on the page put either order on the bond and hand the select tool back. */
	@Test
	public void bondOrderTypesPutTheChosenOrdersOnTheBondAndAClickAwayGivesTheSelectToolBack() throws Exception {
		AppWindowStartTest.mainWindow();
		EditorApp app = EditorApp.getInstance();
		String[] query = new String[1];
		EventQueue.invokeAndWait(() -> {
			try {
				queryTool(2);
				DrawingCanvasLabelsTest.click(app, 20, 10);
				AppMainWindowTest.all(app.getToolBarManager().getBondQueryBar(), BondOrderOptions.class, new ArrayList<>()).get(0).doClick();
				AppMainWindowTest.all(QueryAttributeEditor.dialog, BondOrderButton.class, new ArrayList<>()).get(2).doClick();
				set();
				DrawingCanvasLabelsTest.click(app, 200, 200);
				query[0] = ItemTypes.format(((DrawableBond) app.getDocument().getBonds().get(0)).getAnnotation().getStructure());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("[1,2]", query[0]);
		assertFalse(app.getObjectEditor().isEditing());
		assertSame(app.getTools().getSelectTool(), app.getTools().getActiveTool());
		assertTrue(app.getToolBarManager().getToolPanel().getDefaultButton().isSelected());
	}
}
