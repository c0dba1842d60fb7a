/*
 * Checks that undo and redo put the document and the program settings back, and that the controls
 * offering them are on or off at the right times. A page-count edit is applied and restored
 * directly on the global settings. A stereo label is checked again after an undo. The Edit menu
 * items and the widget tray buttons are clicked and their enabled states compared. A separate
 * sequence window is checked for its starting menu state. A toolbar command's History row is
 * checked right after it runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuItem;
import javax.swing.ListModel;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

public class ActionsUndoRedoTest {
	@Rule
	public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void numberOfPagesEditIsUndoneAndRedone() {
		// The current global values are read first, so the test works whatever they are and can
		// put them back.
		final int rows = Settings.pageRowCount.value;
		final int columns = Settings.pageColumnCount.value;
		// The edit holds the old and the new rows and columns; apply sets the new ones and restore
		// sets the old ones.
		final NumberOfPagesEdit edit = new NumberOfPagesEdit(EditorApp.getInstance(), rows, columns, rows + 1, columns + 2);
		edit.apply();
		assertEquals(rows + 1, Settings.pageRowCount.value);
		assertEquals(columns + 2, Settings.pageColumnCount.value);
		edit.restore();
		assertEquals(rows, Settings.pageRowCount.value);
		assertEquals(columns, Settings.pageColumnCount.value);
		edit.apply();
		assertEquals(rows + 1, Settings.pageRowCount.value);
		// The settings are static, so the last restore leaves them as other tests expect.
		edit.restore();
	}

	@Test
	public void cipLabelFollowsAnUndoWithoutAHover() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// The second bond of CC=CC is the middle C=C, the bond the double-bond stereo menu acts
		// on.
		final DrawableBond bond = (DrawableBond) ActionsStructureCommandsTest.put(app, "CC=CC").getBonds().get(1);
		// The secondary item is what the stereo menu items act on.
		app.getDocument().getEditState().secondary = bond;
		final MenuAction menu = app.getWindows().getMainMenuBar().getStructureMenu().doubleBondStereoMenu;
		ActionsStructureCommandsTest.item(menu.createMenuItem(1), "Force E (entgegen)").doClick();
		// Forcing E and then Z leaves two steps, so one undo should bring back E.
		ActionsStructureCommandsTest.item(menu.createMenuItem(1), "Force Z").doClick();
		// Clearing the secondary item leaves no hover, so any label change after the undo has to
		// come from the undo itself.
		app.getDocument().getEditState().secondary = null;
		ActionsStructureCommandsTest.paint(app);
		assertEquals("Z", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
		new UndoMenuAction(app).perform();
		ActionsStructureCommandsTest.paint(app);
		assertEquals("E", bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText());
	}

	@Test
	public void afterADeleteEditUndoIsOnAndRedoOffAndEachItemStepsTheDocument() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final MainMenuBar3 bar = app.getWindows().getMainMenuBar();
		// Draws a chain of four atoms, which Undo later brings back.
		ActionsMenuTest.chain(app, 4);
		final JMenuItem undo = ActionsMenuTest.item(bar, "Edit", "Undo");
		final JMenuItem redo = ActionsMenuTest.item(bar, "Edit", "Redo");
		// Selecting everything first makes Delete remove all four atoms in one undoable step.
		ActionsMenuTest.item(bar, "Content", "All").doClick();
		ActionsMenuTest.item(bar, "Edit", "Delete").doClick();
		assertTrue(app.getDocument().getAtoms().isEmpty());
		assertTrue(undo.isEnabled());
		assertTrue(app.getWidgetTray().getUndoButton().isEnabled());
		assertFalse(redo.isEnabled());
		assertFalse(app.getWidgetTray().getRedoButton().isEnabled());

		undo.doClick();
		assertEquals(4, app.getDocument().getAtoms().size());
		assertTrue(redo.isEnabled());
		assertTrue(app.getWidgetTray().getRedoButton().isEnabled());

		// Redo deletes again and uses up the only redo step, so Redo turns off while Undo stays
		// on.
		redo.doClick();
		assertTrue(app.getDocument().getAtoms().isEmpty());
		assertFalse(redo.isEnabled());
		assertTrue(undo.isEnabled());
		// the toolbar button runs the same step
		app.getWidgetTray().getUndoButton().doClick();
		assertEquals(4, app.getDocument().getAtoms().size());
	}

	@Test
	public void theSequenceWindowStartsWithUndoAndRedoOff() {
		final SequenceLauncher launcher = new SequenceLauncher();
		final AppLauncher previous = AppLauncher.instance;
		AppLauncher.instance = launcher;
		// Both stacks are cleared first, so commands left by earlier tests cannot turn Undo or
		// Redo on.
		MainController.getInstance().getCommandExecutor().getUndoStack().clear();
		MainController.getInstance().getCommandExecutor().getRedoStack().clear();
		// With AppLauncher.instance set to the sequence launcher, loadData builds the sequence
		// window whose menu bar is read below.
		launcher.loadData();
		AppLauncher.instance = previous;
		final javax.swing.JMenuBar bar = MainController.getInstance().getContext().getFrame().getJMenuBar();
		assertFalse(ActionsMenuTest.item(bar, "Edit", "Undo").isEnabled());
		assertFalse(ActionsMenuTest.item(bar, "Edit", "Redo").isEnabled());
	}

	/** The toolbar's Conform to Style Sheet shows its row in the History widget at once. */
	@Test
	public void conformToStyleSheetShowsItsHistoryRowAtOnce() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// The bars are built only when missing; bar two is the History widget.
		if (app.getContainerToolBars().getBarTwo() == null) app.getContainerToolBars().buildBars();
		final HistoryPanel history = app.getContainerToolBars().getBarTwo();
		ActionsMenuTest.chain(app, 2);
		ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
		// The widget is shown during the click and hidden again in finally, so the test checks
		// that the row appears while it is open.
		history.setVisible(true);
		try {
			((ToolbarButton) app.getToolBarManager().getDrawBar().getComponent(3)).doClick();
		} finally {
			history.setVisible(false);
		}
		final ListModel rows = history.historyList.getModel();
		// The newest row is the last in the list model.
		assertTrue(rows.getElementAt(rows.getSize() - 1).toString().contains("Conformed to style sheet"));
	}
}
