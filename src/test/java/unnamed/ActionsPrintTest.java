package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** Printing: the pages the print action hands to the printer, and the page setup's orientation. */
public class ActionsPrintTest {

	/** The printed document and its pages are the live window's, which it lays out and paints on the event thread. */
	@Rule
	public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void printDrawsTheStructureOnItsPageAndEndsAfterTheLastPage() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		ActionsMenuTest.chain(app, 4);
		// The window's layout gives the document panel, the first page, its size.
		app.getWindows().getDocumentPanel().setSize(app.getWindows().getDocumentPanel().getPreferredSize());
		final Printable content = ((gui.twod.OleDocument) app.getWindows().getDocumentView().getCurrent()).getDocumentContent();
		final PageFormat format = new PageFormat();
		final BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = page.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, page.getWidth(), page.getHeight());
		assertEquals(Printable.PAGE_EXISTS, content.print(g, format, 0));
		g.dispose();
		int dark = 0;
		for (int x = 0; x < page.getWidth(); x++) {
			for (int y = 0; y < page.getHeight(); y++) {
				if ((page.getRGB(x, y) & 0xff) < 128) {
					dark++;
				}
			}
		}
		assertTrue("bonds drawn: " + dark, dark > 20);
		// The document panel, then its extra grid pages: the index after them has no page.
		final int pages = 1 + app.getWindows().getDocumentPanel().getPages().size();
		assertEquals(Printable.NO_SUCH_PAGE, content.print(page.createGraphics(), format, pages));
	}

	@Test
	public void pageSetupKeepsTheChosenOrientation() {
		final PageFormat chosen = new PageFormat();
		chosen.setOrientation(PageFormat.LANDSCAPE);
		PageSetupAction.apply(chosen);
		assertTrue(Settings.printLandscape.value);
		chosen.setOrientation(PageFormat.PORTRAIT);
		PageSetupAction.apply(chosen);
		assertEquals(false, Settings.printLandscape.value);
	}
}
