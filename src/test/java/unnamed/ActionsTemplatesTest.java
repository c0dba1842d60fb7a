package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/** Templates: user groups and their file, and a template added from the selection then chosen for use. */
public class ActionsTemplatesTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void userTemplatesAreAddedSortedAndSavedInTheirFileFormat() throws Exception {
		final Path file = Files.createTempFile("templates", ".cdt");
		Files.write(file, "My Templates\n".getBytes(StandardCharsets.UTF_8));
		final Template templates = new Template(null, null, file);
		assertEquals("My Templates", templates.getTitle());
		assertNull(templates.getEntryNames());
		templates.addEntry("Benzene", "b\n");
		// "$" would end a record early in the file, so it is replaced.
		templates.addEntry("A$cid", "a\n");
		assertArrayEquals(new String[] {"A_cid", "Benzene"}, templates.getEntryNames());
		assertEquals("My Templates\nA_cid\na\n$$$$\nBenzene\nb\n$$$$\n", templates.serialize());
		Files.delete(file);
	}

	@Test
	public void selectionAddedAsTemplateIsChosenForPlacingWithItsFirstCarbonActive() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		ActionsStructureCommandsTest.put(app, "OCC");
		app.getUndoManager().select(new ArrayList(app.getDocument().getMolecules()));
		// As Add Fragment As Template writes the selection, behind its full-version check.
		final DocumentWriter writer = new DocumentWriter();
		writer.setCompact(true);
		final StringWriter text = new StringWriter();
		try (BufferedWriter out = new BufferedWriter(text)) {
			writer.writeWithCopies(out, "Ethanol", app.getUndoManager().getSelectedAtoms(), app.getUndoManager().getSelectedBonds(), app.getUndoManager().getSelectedObjects(), new DocumentProperties());
		}
		if (app.getContainerToolBars().getBarFour() == null) {
			app.getContainerToolBars().buildBars();
		}
		final TemplateChooser chooser = app.getContainerToolBars().getBarFour();
		chooser.loadTemplate("Ethanol", text.toString(), false, false);
		final Molecule4 chosen = app.getDocument().getEditState().molecule;
		assertEquals(3, chosen.getAtoms().size());
		assertEquals(2, chosen.getBonds().size());
		// The leftmost carbon is where the template attaches.
		assertEquals("C", ((DrawableAtom) chosen.getAtoms().get(chooser.getSelectedIndex())).getSymbol());
	}
}
