/*
 * Exercises user templates and abbreviations on a live editor, with one-time setup shared with
 * ActionsMenuTest. The first test works on a Template straight over a temp file. Most others start
 * from an empty document and reach the TemplateChooser on the fourth tool bar, building the bars
 * first when it is absent. They drive the chooser through its own methods or through dialogs
 * answered from tasks queued on the event thread. User groups and abbreviations a test adds are
 * removed before it ends, so later tests and later starts do not see them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/**
 * Templates and abbreviations: user template groups and their file, a template added from the
 * selection and chosen for use, and a new abbreviation added and then expanded in a drawing.
 */
public class ActionsTemplatesTest {

	/** The selection and the chosen template are the live window's, which its canvas reads on the event thread. */
	@Rule
	public final DrawingOnEventThread onEventThread = new DrawingOnEventThread();

	@BeforeClass
	public static void program() {
		// Reuses ActionsMenuTest's one-time program setup, so these tests run against the same
		// program state as that class.
		ActionsMenuTest.program();
	}

	@Test
	public void userTemplatesAreAddedSortedAndSavedInTheirFileFormat() throws Exception {
		final Path file = Files.createTempFile("templates", ".cdt");
		// The file holds only the group title line, so the group starts with no entries.
		Files.write(file, "My Templates\n".getBytes(StandardCharsets.UTF_8));
		final Template templates = new Template(null, null, file);
		assertEquals("My Templates", templates.getTitle());
		// A file with just a title yields null here, not an empty array.
		assertNull(templates.getEntryNames());
		templates.addEntry("Benzene", "b\n");
		// "$" would end a record early in the file, so it is replaced.
		templates.addEntry("A$cid", "a\n");
		// Names come back sorted, so "A_cid" is first though it was added second.
		assertArrayEquals(new String[] {"A_cid", "Benzene"}, templates.getEntryNames());
		// Each entry is written after the title line as its name, its text and a "$$$$" line, in
		// sorted order.
		assertEquals("My Templates\nA_cid\na\n$$$$\nBenzene\nb\n$$$$\n", templates.serialize());
		Files.delete(file);
	}

	@Test
	public void selectionAddedAsTemplateIsChosenForPlacingWithItsFirstCarbonActive() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		ActionsStructureCommandsTest.put(app, "OCC");
		// Selecting every molecule puts the three atoms and two bonds of OCC into the selected
		// atoms and bonds written below.
		app.getUndoManager().select(new ArrayList(app.getDocument().getMolecules()));
		// As Add Fragment As Template writes the selection, behind its full-version check.
		final DocumentWriter writer = new DocumentWriter();
		writer.setCompact(true);
		final StringWriter text = new StringWriter();
		try (BufferedWriter out = new BufferedWriter(text)) {
			// The selected atoms, bonds and objects are written under the title "Ethanol" into the
			// string buffer, which closing the BufferedWriter flushes.
			writer.writeWithCopies(out, "Ethanol", app.getUndoManager().getSelectedAtoms(), app.getUndoManager().getSelectedBonds(), app.getUndoManager().getSelectedObjects(), new DocumentProperties());
		}
		// In a fresh window the bars may not exist yet, and building them creates the chooser read
		// next.
		if (app.getContainerToolBars().getBarFour() == null) {
			app.getContainerToolBars().buildBars();
		}
		final TemplateChooser chooser = app.getContainerToolBars().getBarFour();
		// Loading makes the template the edit state's molecule, which the next lines read back.
		chooser.loadTemplate("Ethanol", text.toString(), false, false);
		final DrawableMolecule chosen = app.getDocument().getEditState().molecule;
		// OCC gives three heavy atoms (O, C, C) joined by two bonds.
		assertEquals(3, chosen.getAtoms().size());
		assertEquals(2, chosen.getBonds().size());
		// The leftmost carbon is where the template attaches.
		assertEquals("C", ((DrawableAtom) chosen.getAtoms().get(chooser.getSelectedIndex())).getSymbol());
	}

	@Test
	public void aChosenUserGroupEmptiedInManageTemplatesGivesWayToTheFirstBuiltInGroup() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		if (app.getContainerToolBars().getBarFour() == null) {
			app.getContainerToolBars().buildBars();
		}
		final TemplateChooser chooser = app.getContainerToolBars().getBarFour();
		// Taken before the user group is added, this is the item the selection should fall back
		// to.
		final Object firstBuiltIn = chooser.categoryBox.getItemAt(0);
		final Template group = chooser.createUserCategory("Emptied");
		try {
			// The new group's single entry borrows the text of the first entry in the first
			// built-in group.
			group.addEntry("Alanine", ((ResidueEntry) ((Template) firstBuiltIn).getEntries().get(0)).text);
			chooser.saveUserCategories();
			// Saving and then refreshing puts the new group into the combo box, so it can be
			// selected next.
			chooser.refreshCategories();
			chooser.categoryBox.setSelectedItem(group);
			// Manage My Templates: Remove its only template, then Done.
			group.removeEntry(0);
			// A plain JDialog stands in for the manage window that Done closes.
			new CloseTemplatesDialogListener(new ManageTemplatesAction(app), new javax.swing.JDialog()).actionPerformed(null);
			assertEquals(firstBuiltIn, chooser.categoryBox.getSelectedItem());
		} finally {
			// Runs even when an assertion fails, so the group never outlives the test.
			chooser.removeCategory(group);
		}
	}

	@Test
	public void aGroupNamedWithASpaceInAddTemplateLeavesNoFileOnceRemoved() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		if (app.getContainerToolBars().getBarFour() == null) {
			app.getContainerToolBars().buildBars();
		}
		final TemplateChooser chooser = app.getContainerToolBars().getBarFour();
		// Add Fragment As Template: Add Group, answer "Spaced Group", then close the window, which saves.
		EventQueue.invokeLater(() -> {
			// The outer task is queued before perform opens the Add Template window and finds it
			// by title; the inner task is queued before Add Group is clicked, so it can answer the
			// name prompt that click opens.
			final Dialog add = showing("Add Template");
			EventQueue.invokeLater(() -> {
				final Dialog ask = showing("Template Group Name");
				AppMainWindowTest.all(ask, JTextField.class, new ArrayList<>()).get(0).setText("Spaced Group");
				BioSpectraSequenceTest.button(ask, "Accept").doClick();
			});
			BioSpectraSequenceTest.button(add, "Add Group").doClick();
			// Closing the window is what saves the groups.
			add.dispatchEvent(new WindowEvent(add, WindowEvent.WINDOW_CLOSING));
		});
		// Opens the Add Template window, so the tasks queued above run while it is showing.
		app.getWindows().getMainMenuBar().getStructureMenu().addFragmentTemplateItem.perform();
		// Finds the new group by its title; get() throws if Add Group did not create it.
		chooser.removeCategory((Template) chooser.getUserCategories().stream().filter(group -> "Spaced Group".equals(((Template) group).getTitle())).findFirst().get());
		// A file left with its name would bring the group back at the next start.
		int left = 0;
		// Any file starting with the title line holds this group, since a group file begins with
		// its title, as the first test shows.
		try (DirectoryStream<Path> files = Files.newDirectoryStream(AppPaths.templatesDir)) {
			for (final Path file : files) {
				if (Files.readString(file).startsWith("Spaced Group\n")) {
					left++;
					// Deleted even on failure, so a stray file cannot restore the group at the
					// next start.
					Files.delete(file);
				}
			}
		}
		assertEquals(0, left);
	}

	/**
	 * Turns checked exceptions into AssertionError, so the event-queue lambdas above, which cannot
	 * throw them, can call it.
	 */
	private static Dialog showing(final String title) {
		try {
			return BioSpectraSequenceTest.dialog(null, title);
		} catch (final Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void addedAbbreviationIsRecognisedAndExpandsIntoItsStructure() throws Exception {
		final EditorApp app = ActionsMenuTest.emptyDocument();
		if (app.getContainerToolBars().getBarThree() == null) {
			app.getContainerToolBars().buildBars();
		}
		final JComboBox valency = new JComboBox(new Integer[] {0, 1, 2});
		// The valency box offers 0, 1 and 2, with 1 selected and handed to the save listener.
		valency.setSelectedIndex(1);
		// Save in the Add New... dialog, here with the list of the manage dialog to refill.
		new AbbreviationSaveListener(new AddAbbreviationAction(app), 0, new JTextField("Qq"), new JTextField("CC(C)C"), new JTextField("test group"),
				null, valency, new JList(new DefaultListModel()), new ModalDialog(app.getWindows().getFrame(), "Add")).actionPerformed(null);
		try {
			// Saving registers the abbreviation in BondTypes under its label, with its SMILES.
			assertEquals("CC(C)C", BondTypes.lookup("Qq").getSmiles());
			final DrawableAtom o = new DrawableAtom("O", 0, 0);
			final DrawableAtom label = new DrawableAtom("Qq", 40, 0);
			final DrawableBond bond = new DrawableBond(o, label);
			// Registering puts the bond in both atoms' bond lists, so the expansion can see what
			// the label is joined to.
			bond.registerWithAtoms();
			app.getDocument().getMolecules().add(new DrawableMolecule(new ArrayList(Arrays.asList(o, label)), new ArrayList(Arrays.asList(bond))));
			app.getDocument().getAtoms().addAll(Arrays.asList(o, label));
			app.getDocument().getBonds().add(bond);
			// Only the label atom is selected, so only it is expanded.
			app.getUndoManager().select(new ArrayList(Arrays.asList(label)), null);
			new ExpandLabelsAction(app).perform();
			// O plus the four carbons of CC(C)C that replace the label gives 5 atoms; the three
			// bonds inside CC(C)C plus the bond to O give 4.
			assertEquals(5, app.getDocument().getAtoms().size());
			assertEquals(4, app.getDocument().getBonds().size());
		} finally {
			// Removed from the shared abbreviation map so later tests do not find "Qq".
			BondTypes.abbreviations.remove("Qq");
		}
	}
}
