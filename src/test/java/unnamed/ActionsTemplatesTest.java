package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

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
}
