package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Documents of the 2D window: new tab, save as a file, open it again in its own tab, recent files
 * and close. Saving and opening start behind their licence checks (the full version and the
 * random check of Open), with the parts that those menu items call.
 */
public class ActionsDocumentsTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void savedDocumentOpensInANewTabAndClosesAgain() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		ActionsStructureCommandsTest.put(app, "CCO");
		final FileMenu4 menu = app.getWindows().getMainMenuBar().getFileMenu();
		final Path file = Files.createTempFile("document", ".mol");
		menu.getSaveAsItem().write(FileFormat.MOL, file);
		assertTrue(new String(Files.readAllBytes(file)).contains("M  END"));
		assertEquals(file.toAbsolutePath().toString(), RecentFiles.recentFiles.get(RecentFiles.recentFiles.size() - 1));
		assertTrue(listsRecent(menu, file.getFileName().toString()));

		// An unsaved change stays with the first tab.
		ActionsStructureCommandsTest.put(app, "C");
		final int tabs = app.getContext().getView().getDocuments().size();
		final ChemDocument first = app.getContext().getView().getCurrent();
		// on the event thread, where the live window shows the current tab and reads its selection
		java.awt.EventQueue.invokeAndWait(() -> {
			try {
				new NewAction(app).perform();
				assertEquals(tabs + 1, app.getContext().getView().getDocuments().size());
				assertNotSame(first, app.getContext().getView().getCurrent());
				assertTrue(app.getDocument().getAtoms().isEmpty());
				try (InputSource in = new InputSource(file)) {
					app.getFileExporter().load(FileFormat.MOL, in);
				}
				assertEquals(3, app.getDocument().getAtoms().size());
				// File > Open's last step: the file just read counts as saved, so closing it asks nothing
				app.getContext().getView().getCurrent().setSaved(true);

				new CloseAction(app).perform();
				assertEquals(tabs, app.getContext().getView().getDocuments().size());
				assertSame(first, app.getContext().getView().getCurrent());
				assertEquals(4, app.getDocument().getAtoms().size());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
		Files.delete(file);
	}

	@Test
	public void editingAFileOpenedFromDiskEnablesFileSave() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final MainMenuBar3 bar = app.getWindows().getMainMenuBar();
		ActionsStructureCommandsTest.put(app, "CCO");
		final Path file = Files.createTempFile("opened", ".mol");
		bar.getFileMenu().getSaveAsItem().write(FileFormat.MOL, file);
		// the steps of File > Open behind its licence check
		// on the event thread, where the live window shows the current tab and reads its selection
		java.awt.EventQueue.invokeAndWait(() -> {
			try {
				app.getWindows().getDocumentView().openDocument(file.getFileName().toString(), false);
				try (InputSource in = new InputSource(file)) {
					app.getFileExporter().load(FileFormat.MOL, in);
				}
				app.getWindows().getDocumentView().setDocumentInfo(null, file.toAbsolutePath().toString(), FileFormat.MOL);
				bar.getFileMenu().getSaveItem().setEnabled2(false);
				ActionsMenuTest.item(bar, "Content", "All").doClick();
				ActionsMenuTest.item(bar, "Edit", "Delete").doClick();
				assertTrue(ActionsMenuTest.item(bar, "File", "Save").isEnabled());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
		Files.delete(file);
	}

	/** After Save As to a new file (its steps past the full-version check, as SaveDialogs takes them), the tab names the file and File > Revert reads it. */
	@Test
	public void revertAfterSaveAsReadsTheChosenFile() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final Path file = Files.createTempFile("saved", ".mol");
		final java.util.concurrent.atomic.AtomicReference<ChemDocument> saved = new java.util.concurrent.atomic.AtomicReference<>(), reverted = new java.util.concurrent.atomic.AtomicReference<>();
		final String[] named = new String[1];
		AppMainWindowTest.untilOpened(app.getWindows().getMainFrame(), () -> {
			new NewAction(app).perform();
			ActionsStructureCommandsTest.put(app, "CCO");
			app.getWindows().getMainMenuBar().getFileMenu().getSaveAsItem().write(FileFormat.MOL, file);
			app.getWindows().addRecentFile(file.getFileName().toString(), file.toString(), FileFormat.MOL);
			app.getContext().getView().getCurrent().setSaved(true);
			named[0] = app.getContext().getView().getCurrent().getFileName();
			saved.set(app.getContext().getView().getCurrent());
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "File", "Revert").doClick();
			// recorded once the Revert is over: File > Open names the new tab before it reads the file into it
			reverted.set(app.getContext().getView().getCurrent());
		}, () -> reverted.get() != null);
		assertNotSame(saved.get(), reverted.get());
		assertEquals(file.getFileName().toString(), reverted.get().getFileName());
		assertEquals(file.getFileName().toString(), named[0]);
		assertEquals(3, app.getDocument().getAtoms().size());
	}

	@Test
	public void closeAllInTheFileMenuClosesEveryTabAndLeavesAFreshOne() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		// no tab holds anything, so none asks to be saved
		for (final Object tab : app.getContext().getView().getDocuments()) {
			((gui.twod.OleDocument) tab).getMolecules().clear();
			((gui.twod.OleDocument) tab).getSpectra().clear();
		}
		// on the event thread, where the live window shows the current tab and reads its selection
		java.awt.EventQueue.invokeAndWait(() -> {
			new NewAction(app).perform();
			// the last tab closed holds a saved structure
			app.getContext().getView().switchDocument(false);
			ActionsStructureCommandsTest.put(app, "CCO");
			app.getContext().getView().getCurrent().setSaved(true);
			final ArrayList closed = new ArrayList(app.getContext().getView().getDocuments());
			ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "File", "Close All").doClick();
			assertEquals(1, app.getContext().getView().getDocuments().size());
			assertFalse(closed.contains(app.getContext().getView().getCurrent()));
			assertTrue(app.getDocument().getAtoms().isEmpty());
		});
	}

	@Test
	public void aSmilesFileLineIsReadUpToTheNameAfterIt() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final Path file = Files.createTempFile("aspirin", ".smi");
		Files.write(file, "CC(=O)Oc1ccccc1C(=O)O aspirin\n".getBytes());
		try (InputSource in = new InputSource(file)) {
			app.getFileExporter().load(FileFormat.SMILES, in);
		}
		assertEquals(13, app.getDocument().getAtoms().size());
		Files.delete(file);
	}

	private static int inked(final PreviewCanvas canvas) {
		final BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		canvas.paint(image.getGraphics());
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				count += image.getRGB(x, y) == image.getRGB(0, 0) ? 0 : 1;
			}
		}
		return count;
	}

	@Test
	public void printPreviewDrawsTheStructureOnThePage() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final PreviewCanvas canvas = new PreviewCanvas(new PrintPreviewAction2(app));
		canvas.setSize(300, 400);
		// painted outside a window, so without the window's back buffer
		canvas.setDoubleBuffered(false);
		assertEquals(0, inked(canvas));
		final DrawableMolecule molecule = ActionsStructureCommandsTest.put(app, "c1ccccc1");
		molecule.translate(Preferences.pageWidth.value / 2, Preferences.pageHeight.value / 2);
		assertTrue(inked(canvas) > 20);
	}

	/** File > New Formatted Document offers the journal style sheets, and Ok with one chosen takes its bond length. */
	@Test
	public void newFormattedDocumentAppliesTheChosenJournalStyleSheet() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final java.awt.Dialog dialog = BioSpectraSequenceTest.dialog(ActionsMenuTest.item(app.getWindows().getMainMenuBar(), "File", "New Formatted Document")::doClick, "New Formatted Document");
		final SeparatorComboBox styles = AppMainWindowTest.all(dialog, SeparatorComboBox.class, new ArrayList<>()).get(0);
		java.awt.EventQueue.invokeAndWait(() -> styles.setSelectedIndex(2));
		assertEquals("ACS Document 1996", styles.getSelectedItem().toString());
		java.awt.EventQueue.invokeAndWait(BioSpectraSequenceTest.button(dialog, "Ok")::doClick);
		assertEquals(14.4f, Preferences.bondsLength.value, 0.001f);
		// back to the saved settings, as the dialog's Default entry does
		new PreferenceManager(app).loadSecondary();
	}

	/** Whether the menu, or its Open Recent submenu, offers the file. */
	private static boolean listsRecent(final JMenu menu, final String name) {
		for (final Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu && listsRecent((JMenu) c, name) || c instanceof JMenuItem && ((JMenuItem) c).getText().startsWith(name)) {
				return true;
			}
		}
		return false;
	}
}
