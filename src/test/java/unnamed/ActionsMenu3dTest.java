package unnamed;

import static org.junit.Assert.assertEquals;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.BeforeClass;
import org.junit.Test;

/** The 3D window's menu bar: built with its Window menu, kept up to date on activation, and its context menu. */
public class ActionsMenu3dTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void menuBarFollowsTheOpenDocumentsAndGivesTheEmptySpaceContextMenu() {
		final Project project = Project.getInstance();
		final MainMenuBar2 bar = new MainMenuBar2(project);
		// The window's activation refreshes the tab items (the Window menu has no widget entries).
		bar.updateMenuEnabled();
		assertEquals(project.getContext().getView().getDocuments().size() > 1, bar.createViewMenu().getNextAction().isEnabled2());
		final JPopupMenu popup = new JPopupMenu();
		bar.populateContextMenu(popup);
		// Nothing under the pointer: the view item and a separator, then the clipboard items; the
		// paste items only while the clipboard holds something to paste.
		assertEquals("Copy", ((JMenuItem) popup.getComponent(2)).getText());
		assertEquals("Cut", ((JMenuItem) popup.getComponent(3)).getText());
		final boolean options = ClipboardManager.getInstance().getContents(project).hasOptions();
		assertEquals(options, popup.getComponentCount() > 5);
		if (options) {
			assertEquals("Paste and Match Style", ((JMenuItem) popup.getComponent(6)).getText());
		}
	}
}
