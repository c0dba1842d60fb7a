package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;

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
		// the tabs and their bar as SequenceWindowContext.build makes them (its menu bar needs a display)
		final DocumentTabs tabs = new unnamed.DocumentTabs(controller);
		final TabBar bar = new TabBar(controller, tabs);
		assertEquals("Untitled-1.btp", tabs.getCurrent().getFileName());
		bar.setSize(530, 25);
		bar.mouseMoved(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 60, 10, 0, false));
		assertEquals("Untitled-1.btp", bar.getToolTipText());
		bar.mouseMoved(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 160, 10, 0, false));
		assertNull(bar.getToolTipText());
	}

	/**
	 * File > New opens an empty tab whose view paints none of the other tab's rows; Window >
	 * Select Tab Right and a click on the other tab title the window with the tab they switch to.
	 */
	@Test
	public void switchingTabsShowsAndTitlesThatTab() throws Exception {
		final MainController controller = BioSpectraSequenceTest.window(new Sequence(SequenceType.DNA, "ACGT"));
		EventQueue.invokeAndWait(() -> {
			controller.getUiContext().createFrame();
			final DocumentTabs tabs = controller.getUiContext().getView();
			final JMenuBar menus = controller.getUiContext().getFrame().getJMenuBar();
			assertEquals(tabs.getDocuments().size() > 1, ActionsMenuTest.item(menus, "Window", "Select Tab Left").isEnabled());
			ActionsMenuTest.item(menus, "File", "New").doClick();
			final SequenceViewPanel view = controller.getUiContext().getSequenceView();
			view.setSize(300, 200);
			final BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
			final Graphics2D g = image.createGraphics();
			g.setColor(Color.RED);
			g.fillRect(0, 0, 300, 200);
			view.paint(g);
			assertNotEquals(Color.RED.getRGB(), image.getRGB(150, 100));
			ActionsMenuTest.item(menus, "Window", "Select Tab Right").doClick();
			assertEquals(tabs.getDocuments().get(1), tabs.getCurrent());
			assertEquals(tabs.getCurrent().getFileName(), controller.getUiContext().getFrame().getTitle());
			final TabBar bar = controller.getUiContext().getDocument();
			bar.setSize(530, 25);
			bar.mouseReleased(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 60, 10, 1, false));
			assertEquals(tabs.getDocuments().get(0), tabs.getCurrent());
			assertEquals(tabs.getCurrent().getFileName(), controller.getUiContext().getFrame().getTitle());
		});
	}

	/** A click on a background tab's close mark closes that tab alone; the current tab stays. */
	@Test
	public void aTabsCloseMarkClosesThatTabAlone() throws Exception {
		final MainController controller = BioSpectraSequenceTest.window();
		EventQueue.invokeAndWait(() -> {
			controller.getUiContext().createFrame();
			ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "New").doClick();
			ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "New").doClick();
			final DocumentTabs tabs = controller.getUiContext().getView();
			final ChemDocument current = tabs.getCurrent();
			final int open = tabs.getDocuments().size();
			final TabBar bar = controller.getUiContext().getDocument();
			bar.setSize(530, 25);
			// the second tab's mark, 90 px into it past the bar's 5 px inset
			bar.mouseReleased(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 195, 10, 1, false));
			assertEquals(open - 1, tabs.getDocuments().size());
			assertEquals(current, tabs.getCurrent());
		});
	}

	/** A background tab's close mark leaves the third sequence chosen: Sequence > Reverse Complement changes it. */
	@Test
	public void aTabsCloseMarkKeepsTheChosenSequence() throws Exception {
		final MainController controller = BioSpectraSequenceTest.window();
		EventQueue.invokeAndWait(() -> {
			controller.getUiContext().createFrame();
			ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "New").doClick();
			ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "New").doClick();
		});
		BioSpectraSequenceTest.window(new Sequence(SequenceType.DNA, "AAAC"), new Sequence(SequenceType.DNA, "GGGA"), new Sequence(SequenceType.DNA, "TTTG"));
		EventQueue.invokeAndWait(() -> {
			final Component block = controller.getUiContext().getSequenceView().getComponent(2);
			block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_RELEASED, 0, 0, 15, 30, 1, false, MouseEvent.BUTTON1));
			final TabBar bar = controller.getUiContext().getDocument();
			bar.setSize(530, 25);
			// the close mark of the second tab, the first File > New's
			bar.mouseReleased(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 195, 10, 1, false));
			ActionsMenuTest.item(controller.getUiContext().getProject(), "Sequence", "Reverse Complement").doClick();
			assertEquals("AAAC", ((Sequence) controller.getModel().getSequences().get(0)).getResidues());
			assertEquals("CAAA", ((Sequence) controller.getModel().getSequences().get(2)).getResidues());
		});
	}

	/**
	 * Once File > Close Others or a background tab's close mark leaves one document, Close, Close
	 * Others and Select Tab Left/Right are off.
	 */
	@Test
	public void theTabItemsTurnOffOnceOneDocumentIsLeft() throws Exception {
		final MainController controller = BioSpectraSequenceTest.window();
		EventQueue.invokeAndWait(controller.getUiContext()::createFrame);
		final JMenuBar menus = controller.getUiContext().getFrame().getJMenuBar();
		final DocumentTabs tabs = controller.getUiContext().getView();
		EventQueue.invokeAndWait(ActionsMenuTest.item(menus, "File", "New")::doClick);
		EventQueue.invokeLater(ActionsMenuTest.item(menus, "File", "Close Others")::doClick);
		// the earlier tests' documents with sequences ask first; No closes them
		for (long end = System.currentTimeMillis() + 10000; tabs.getDocuments().size() > 1 && System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (final java.awt.Window window : java.awt.Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && "Unsaved Changes".equals(((Dialog) window).getTitle())) {
					EventQueue.invokeAndWait(BioSpectraSequenceTest.button(window, "No")::doClick);
				}
			}
		}
		EventQueue.invokeAndWait(() -> {
			final String[][] items = {{"File", "Close"}, {"File", "Close Others"}, {"Window", "Select Tab Left"}, {"Window", "Select Tab Right"}};
			for (final String[] item : items) assertFalse(item[1], ActionsMenuTest.item(menus, item[0], item[1]).isEnabled());
			ActionsMenuTest.item(menus, "File", "New").doClick();
			assertTrue(ActionsMenuTest.item(menus, "File", "Close").isEnabled());
			final TabBar bar = controller.getUiContext().getDocument();
			bar.setSize(530, 25);
			bar.mouseReleased(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 195, 10, 1, false));
			assertEquals(1, tabs.getDocuments().size());
			for (final String[] item : items) assertFalse(item[1], ActionsMenuTest.item(menus, item[0], item[1]).isEnabled());
		});
	}

	/** File > Close on an edited, untitled document asks to save it under its tab's name. */
	@Test
	public void closingAnEditedUntitledDocumentAsksUnderItsName() throws Exception {
		final MainController controller = BioSpectraSequenceTest.window();
		EventQueue.invokeAndWait(ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "New")::doClick);
		BioSpectraSequenceTest.window(SequenceFormat.parseFirst(">a\nACGT\n", new FastaFormat()));
		final String name = controller.getUiContext().getView().getCurrent().getFileName();
		final Dialog ask = BioSpectraSequenceTest.dialog(ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "Close")::doClick, "Unsaved Changes");
		final String text = AppMainWindowTest.all(ask, JEditorPane.class, new ArrayList<>()).get(0).getText();
		EventQueue.invokeAndWait(BioSpectraSequenceTest.button(ask, "No")::doClick);
		assertTrue(text, text.contains(name + " has unsaved changes"));
	}

	/**
	 * File > Open... on a file that cannot be read, with one untitled document open, shows the error
	 * and leaves no tab under the file's name.
	 */
	@Test
	public void aFileThatFailsToReadLeavesNoTabUnderItsName() throws Exception {
		final MainController controller = BioSpectraSequenceTest.window();
		final DocumentTabs tabs = oneUntitledDocument(controller);
		final File bad = Files.writeString(Files.createTempDirectory("open").resolve("bad.btp"), "no sequences here\n").toFile();
		assertTrue(aReadFails(ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "Open...")::doClick, bad));
		EventQueue.invokeAndWait(() -> {
			assertEquals(1, tabs.getDocuments().size());
			assertNotEquals("bad.btp", tabs.getCurrent().getFileName());
		});
	}

	/** The command line's sequence file and then a folder, which fails to read before a tab of its own: the file's tab stays. */
	@Test
	public void aReadThatFailsBeforeItsTabKeepsTheOpenDocument() throws Exception {
		final DocumentTabs tabs = oneUntitledDocument(BioSpectraSequenceTest.window());
		final File folder = Files.createTempDirectory("open").toFile();
		final String two = Files.writeString(folder.toPath().resolve("two.fasta"), ">two\nACGT\n").toString();
		assertTrue(aReadFails(() -> new SequenceLauncher().dispatch(new String[] {two, folder.getPath()}), null));
		EventQueue.invokeAndWait(() -> {
			assertEquals(1, tabs.getDocuments().size());
			assertEquals("two.fasta", tabs.getCurrent().getFileName());
		});
	}

	/** The sequence window with one untitled document, made by File > New. */
	private static DocumentTabs oneUntitledDocument(final MainController controller) throws Exception {
		final DocumentTabs tabs = controller.getUiContext().getView();
		EventQueue.invokeAndWait(() -> {
			controller.getUiContext().createFrame();
			ActionsMenuTest.item(controller.getUiContext().getProject(), "File", "New").doClick();
			tabs.getDocuments().removeIf(tab -> tab != tabs.getCurrent());
		});
		return tabs;
	}

	/**
	 * Runs open on the event thread, choosing chosen in each file chooser that shows, until a read's
	 * error shows; other messages are closed. The open's random licence re-check ends an unlicensed
	 * run now and then: that exit is stopped here and the open tried again.
	 */
	private static boolean aReadFails(final Runnable open, final File chosen) throws Exception {
		boolean failed = false;
		AppWindowStartTest.refuseExit();
		try {
			for (int attempt = 0; attempt < 5 && !failed; attempt++) {
				EventQueue.invokeLater(open);
				for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !failed; Thread.sleep(100)) {
					for (final Window window : Window.getWindows()) {
						if (!window.isShowing()) continue;
						if (window instanceof MessageDialog) {
							failed |= "Error Reading File".equals(((MessageDialog) window).getTitle());
							EventQueue.invokeAndWait(window::dispose);
						}
						for (final JFileChooser chooser : AppMainWindowTest.all(window, JFileChooser.class, new ArrayList<>())) {
							EventQueue.invokeAndWait(() -> {
								chooser.setSelectedFile(chosen);
								chooser.approveSelection();
							});
						}
					}
				}
			}
		} finally {
			System.setSecurityManager(null);
		}
		return failed;
	}
}
