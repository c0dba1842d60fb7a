package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.MouseEvent;

import org.junit.Test;

import gui.twod.DocumentTabs;
import gui.twod.TabBar;

public class BioSpectraDocumentTabsTest {

	@Test
	public void tabBarFindsTheDocumentUnderTheMouse() {
		final MainController controller = MainController.getInstance();
		controller.getUiContext().build(controller);
		final DocumentTabs tabs = controller.getUiContext().getView();
		final TabBar bar = controller.getUiContext().getDocument();
		assertEquals("Untitled-1.btp", tabs.getCurrent().getFileName());
		// the last document is never closed
		tabs.closeCurrentDocument();
		assertEquals(1, tabs.getDocuments().size());
		bar.setSize(530, 25);
		bar.mouseMoved(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 60, 10, 0, false));
		assertEquals("Untitled-1.btp", bar.getToolTipText());
		bar.mouseMoved(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 160, 10, 0, false));
		assertNull(bar.getToolTipText());
	}
}
