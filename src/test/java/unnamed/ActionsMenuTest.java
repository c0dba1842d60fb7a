package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

/** The 2D window's menu bar and context menu: items follow the selection and run their actions. */
public class ActionsMenuTest {

	/** The editor as the window's start builds it, without the frame, on an empty document. */
	static EditorApp emptyDocument() throws Exception {
		if (AppConfig.current == null) {
			AppConfig.current = new BioTupleInfo();
		}
		if (AppLauncher.instance == null) {
			AppLauncher.instance = new SequenceLauncher();
		}
		final EditorApp app = EditorApp.getInstance();
		if (app.getDocument() == null) {
			// The window's start order: toolbars, pages, history, menus.
			app.getToolBarManager().buildToolBars();
			app.getWindows().setToolbar(new gui.twod.DocumentPanel(app));
			app.getWindows().setCanvas(new gui.twod.GridHandlePanel(app));
			app.getWindows().setStatusPanel(new gui.twod.DocumentView(app));
			app.getWindows().setHeader(new gui.twod.TabBar(app, app.getWindows().getStatusPanel()));
			app.initialize();
			app.getWindows().setRegistry(new MainMenuBar3(app));
		}
		app.getUndoManager().resetSelection();
		app.getDocument().getAtoms().clear();
		app.getDocument().getBonds().clear();
		app.getDocument().getMolecules().clear();
		app.getDocument().getDrawables().clear();
		return app;
	}

	/** A lone atom put in the document as its own structure, as the atom tool draws one. */
	static DrawableAtom atom(final EditorApp app, final String symbol, final float x, final float y) {
		final DrawableAtom atom = new DrawableAtom(symbol, x, y);
		app.getDocument().getMolecules().add(new Molecule4(new ArrayList(Arrays.asList(atom)), new ArrayList()));
		app.getDocument().getAtoms().add(atom);
		return atom;
	}

	private static boolean offers(final JPopupMenu menu, final String text) {
		for (final Component c : menu.getComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void twoSelectedAtomsEnableConnectWhichJoinsThemAsOneUndoStep() throws Exception {
		final EditorApp app = emptyDocument();
		final MainMenuBar3 bar = app.getWindows().getRegistry();
		final DrawableAtom a = atom(app, "C", 0, 0);
		final DrawableAtom b = atom(app, "C", 40, 0);
		app.getUndoManager().select(new ArrayList(Arrays.asList(a)), null);
		bar.setMenusEnabled(true);
		assertFalse(bar.getContentMenu().moveItem.isEnabled2());
		app.getUndoManager().select(new ArrayList(Arrays.asList(a, b)), null);
		bar.setMenusEnabled(true);
		assertTrue(bar.getContentMenu().moveItem.isEnabled2());
		final JPopupMenu popup = new JPopupMenu();
		bar.populateContextMenu(popup);
		assertTrue(offers(popup, "Atoms"));

		bar.getContentMenu().moveItem.createMenuItem(1).doClick();
		assertEquals(1, app.getDocument().getBonds().size());
		assertTrue(((Bond2) app.getDocument().getBonds().get(0)).isConnectedTo(b));
		app.getUndoRedoController().undo();
		assertTrue(app.getDocument().getBonds().isEmpty());
	}
}
