package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

/** The 2D window's menu bar: items follow the selection and each runs its action. */
public class ActionsMenuTest {

	static MainMenuBar3 menuBar(final EditorApp app) throws Exception {
		if (AppLauncher.instance == null) {
			// Only its start-up progress is read while the menus are built.
			AppLauncher.instance = new SequenceLauncher();
		}
		app.initialize();
		return new MainMenuBar3(app);
	}

	private static JMenuItem item(final JPopupMenu menu, final String text) {
		for (final Component c : menu.getComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	@Test
	public void twoSelectedAtomsEnableConnectAndThePopupItemJoinsThemUndoably() throws Exception {
		final EditorApp app = EditorApp.getInstance();
		final MainMenuBar3 bar = menuBar(app);
		final DrawableAtom a = new DrawableAtom(0, 0);
		final DrawableAtom b = new DrawableAtom(40, 0);
		app.getDocument().getAtoms().addAll(Arrays.asList(a, b));
		app.getUndoManager().select(new ArrayList(Arrays.asList(a)), null);
		bar.setMenusEnabled(true);
		assertFalse(bar.getContentMenu().moveItem.isEnabled2());
		app.getUndoManager().select(new ArrayList(Arrays.asList(a, b)), null);
		bar.setMenusEnabled(true);
		assertTrue(bar.getContentMenu().moveItem.isEnabled2());

		final JPopupMenu popup = new JPopupMenu();
		bar.populateContextMenu(popup);
		final JMenuItem connect = item(popup, "Connect");
		assertNotNull(connect);
		connect.doClick();
		assertEquals(1, app.getDocument().getBonds().size());
		app.getUndoRedoController().undo();
		assertTrue(app.getDocument().getBonds().isEmpty());
	}
}
