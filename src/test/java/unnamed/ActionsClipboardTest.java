package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Cut and paste through the clipboard: the cut structure leaves and comes back as a copy. */
public class ActionsClipboardTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void cutStructurePastesBackFromTheClipboard() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		final DrawableAtom c = new DrawableAtom("C", 0, 0);
		final DrawableAtom o = new DrawableAtom("O", 40, 0);
		final DrawableBond bond = new DrawableBond(c, o);
		bond.registerWithAtoms();
		app.getDocument().getMolecules().add(new Molecule4(new ArrayList(Arrays.asList(c, o)), new ArrayList(Arrays.asList(bond))));
		app.getDocument().getAtoms().addAll(Arrays.asList(c, o));
		app.getDocument().getBonds().add(bond);
		app.getUndoManager().select(new ArrayList(Arrays.asList(c, o)), null);

		new CutCopyAction2(app, true).perform();
		assertTrue(app.getDocument().getAtoms().isEmpty());
		final ClipboardPaste paste = ClipboardManager.getInstance().getContents(app);
		assertTrue(paste.hasOptions());
		new PasteAction4(app).perform();
		assertEquals(2, app.getDocument().getAtoms().size());
		assertEquals(1, app.getDocument().getBonds().size());
		assertTrue(!app.getDocument().getAtoms().contains(c));
	}
}
