package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
}
