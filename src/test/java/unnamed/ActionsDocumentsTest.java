package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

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
		final FileMenu4 menu = app.getWindows().getRegistry().getFileMenu();
		final Path file = Files.createTempFile("document", ".mol");
		menu.getCloseItem().write(FileFormat.MOL, file);
		assertTrue(new String(Files.readAllBytes(file)).contains("M  END"));
		assertEquals(file.toAbsolutePath().toString(), RecentFiles2.recentFiles.get(RecentFiles2.recentFiles.size() - 1));

		// An unsaved change stays with the first tab.
		ActionsStructureCommandsTest.put(app, "C");
		final int tabs = app.getContext().getView().getDocuments().size();
		final ChemDocument first = app.getContext().getView().getCurrent();
		new NewAction(app).perform();
		assertEquals(tabs + 1, app.getContext().getView().getDocuments().size());
		assertNotSame(first, app.getContext().getView().getCurrent());
		assertTrue(app.getDocument().getAtoms().isEmpty());
		try (InputSource in = new InputSource(file)) {
			app.getFileExporter().load(FileFormat.MOL, in);
		}
		assertEquals(3, app.getDocument().getAtoms().size());

		new CloseAction(app).perform();
		assertEquals(tabs, app.getContext().getView().getDocuments().size());
		assertSame(first, app.getContext().getView().getCurrent());
		assertEquals(4, app.getDocument().getAtoms().size());
		Files.delete(file);
	}
}
