package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import gui.twod.DocumentTabs;
import gui.twod.TabBar;

public class BioSpectraDocumentTabsTest {

	/** The sequence editor's start names its product first, as SequenceLauncher.main does. */
	@BeforeClass
	public static void product() {
		if (ProgramInfo.current == null) ProgramInfo.current = new BioTupleInfo();
	}

	@Test
	public void tabBarFindsTheDocumentUnderTheMouse() {
		final MainController controller = MainController.getInstance();
		// the tabs and their bar as NullViewContext.build makes them (its menu bar needs a display)
		final DocumentTabs tabs = new unnamed.DocumentTabs(controller);
		final TabBar bar = new TabBar(controller, tabs);
		assertEquals("Untitled-1.btp", tabs.getCurrent().getFileName());
		bar.setSize(530, 25);
		bar.mouseMoved(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 60, 10, 0, false));
		assertEquals("Untitled-1.btp", bar.getToolTipText());
		bar.mouseMoved(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 160, 10, 0, false));
		assertNull(bar.getToolTipText());
	}

	/** Clicking another tab titles the window with that tab's name. */
	@Test
	public void clickingATabTitlesTheWindowWithIt() throws Exception {
		final MainController controller = MainController.getInstance();
		EventQueue.invokeAndWait(() -> {
			if (controller.getUiContext().getSequenceView() == null) controller.getUiContext().build(controller);
			if (controller.getUiContext().getFrame() == null) controller.getUiContext().createFrame();
			final DocumentTabs tabs = controller.getUiContext().getView();
			tabs.openDocument(null, false);
			final TabBar bar = controller.getUiContext().getDocument();
			bar.setSize(530, 25);
			bar.mouseReleased(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 160, 10, 1, false));
			assertEquals(tabs.getDocuments().get(1), tabs.getCurrent());
			assertEquals(tabs.getCurrent().getFileName(), controller.getUiContext().getFrame().getTitle());
		});
	}
}
