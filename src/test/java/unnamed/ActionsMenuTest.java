/*
 * Tests that the 2D editor's menu bar, context menu and toolbar enable their items from the
 * current selection and run their actions, and that the zoom fit actions switch each other off.
 * The static helpers are shared with the other action tests. program() fills the ProgramInfo and
 * AppLauncher singletons. emptyDocument() builds the menus on the singleton EditorApp once, then
 * clears the selection and document contents on every call. chain() adds a carbon chain, and
 * item() finds a menu item by its text path. The selection tests run inside
 * EventQueue.invokeAndWait, and the zoom tests first call AppMainWindowTest.window() to get the
 * live window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.BeforeClass;
import org.junit.Test;

/** The 2D window's menu bar and context menu: items follow the selection and run their actions. */
public class ActionsMenuTest {

	/**
	 * Each singleton is assigned only while it is null, so repeated calls from this class and the
	 * other test classes keep whatever instance is already set.
	 */
	@BeforeClass
	public static void program() {
		if (ProgramInfo.current == null) {
			ProgramInfo.current = new BioTupleInfo();
		}
		if (AppLauncher.instance == null) {
			AppLauncher.instance = new SequenceLauncher();
		}
	}

	/** The editor as the window's start builds it, without the frame, on an empty document. */
	/** The window's own pages take the clicks, whatever pages the tests before set. */
	static void windowPages(EditorApp app) {
		// The first DocumentPanel and GridHandlePanel found under the document view replace the
		// pages that emptyDocument or an earlier test set; get(0) throws when the view holds none.
		app.getWindows().setDocumentPanel(AppMainWindowTest.all(app.getWindows().getDocumentView(), gui.twod.DocumentPanel.class, new ArrayList<>()).get(0));
		app.getWindows().setCanvas(AppMainWindowTest.all(app.getWindows().getDocumentView(), gui.twod.GridHandlePanel.class, new ArrayList<>()).get(0));
	}

	/**
	 * The build runs only while the menu bar is null, so the menu bar, set last, marks the shared
	 * app as built; every later call reuses that same EditorApp and only resets it.
	 */
	static EditorApp emptyDocument() throws Exception {
		program();
		final EditorApp app = EditorApp.getInstance();
		if (app.getWindows().getMainMenuBar() == null) {
			// The window's start order: frame, toolbars, pages, history, menus.
			if (app.getWindows().getMainFrame() == null) {
				app.getWindows().setMainFrame(new gui.twod.StartupWindow());
			}
			if (app.getToolBarManager().getMainBar() == null) {
				app.getToolBarManager().buildToolBars();
			}
			app.getWindows().setDocumentPanel(new gui.twod.DocumentPanel(app));
			app.getWindows().setCanvas(new gui.twod.GridHandlePanel(app));
			// The document view is set before the TabBar because the tab bar is handed
			// getDocumentView(), and the menu bar follows initialize() so a document exists when
			// it is built.
			app.getWindows().setDocumentView(new gui.twod.DocumentView(app));
			app.getWindows().setHeader(new gui.twod.TabBar(app, app.getWindows().getDocumentView()));
			if (app.getDocument() == null) {
				app.initialize();
			}
			app.getWindows().setMainMenuBar(new MainMenuBar3(app));
		}
		// The selection and both edit-state slots are cleared so no object selected or pressed in
		// an earlier test is still referenced; the four lists are cleared in place, so the
		// document object itself stays the same.
		app.getUndoManager().resetSelection();
		app.getDocument().getEditState().setPrimary(null);
		app.getDocument().getEditState().setSecondary(null);
		app.getDocument().getAtoms().clear();
		app.getDocument().getBonds().clear();
		app.getDocument().getMolecules().clear();
		app.getDocument().getDrawables().clear();
		return app;
	}

	/** A chain of carbons along x, put in the document as one structure. */
	static DrawableAtom[] chain(final EditorApp app, final int length) {
		final ArrayList atoms = new ArrayList();
		final ArrayList bonds = new ArrayList();
		for (int i = 0; i < length; i++) {
			// Carbons sit 40 px apart in x and alternate between y 0 and 20: i=0 at (0,0), i=1 at
			// (40,20), i=2 at (80,0); a chain of n atoms gets n-1 bonds, and n of 0 or 1 gets
			// none.
			atoms.add(new DrawableAtom("C", 40 * i, (i % 2) * 20));
			if (i > 0) {
				final DrawableBond bond = new DrawableBond((DrawableAtom) atoms.get(i - 1), (DrawableAtom) atoms.get(i));
				bond.registerWithAtoms();
				bonds.add(bond);
			}
		}
		// The same atoms and bonds go into the molecule and into the document's flat lists, which
		// the tests count.
		app.getDocument().getMolecules().add(new DrawableMolecule(atoms, bonds));
		app.getDocument().getAtoms().addAll(atoms);
		app.getDocument().getBonds().addAll(bonds);
		return (DrawableAtom[]) atoms.toArray(new DrawableAtom[0]);
	}

	/**
	 * Only the popup's top-level items are checked; items inside its submenus are not searched.
	 */
	private static boolean offers(final JPopupMenu menu, final String text) {
		for (final Component c : menu.getComponents()) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return true;
			}
		}
		return false;
	}

	/** The item of the menu bar's menu named menu whose text is text, looked up in its submenus too. */
	static JMenuItem item(final javax.swing.JMenuBar bar, final String menu, final String... path) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (bar.getMenu(i) != null && menu.equals(bar.getMenu(i).getText())) {
				JMenuItem found = bar.getMenu(i);
				for (final String text : path) {
					final javax.swing.JMenu in = (javax.swing.JMenu) found;
					found = null;
					for (int j = 0; j < in.getItemCount() && found == null; j++) {
						if (in.getItem(j) != null && text.equals(in.getItem(j).getText())) {
							found = in.getItem(j);
						}
					}
					if (found == null) {
						throw new AssertionError("no item " + text + " in " + menu);
					}
				}
				return found;
			}
		}
		throw new AssertionError("no menu " + menu);
	}

	/**
	 * A chain of 5 atoms has 4 bonds; connecting its two ends adds a fifth, and one undo brings it
	 * back to 4.
	 */
	@Test
	public void twoSelectedAtomsEnableConnectWhichClosesTheChainAsOneUndoStep() throws Exception {
		// on the event thread, where the live window's canvas reads the selection
		java.awt.EventQueue.invokeAndWait(() -> {
			try {
				final EditorApp app = emptyDocument();
				final MainMenuBar3 bar = app.getWindows().getMainMenuBar();
				final DrawableAtom[] chain = chain(app, 5);
				final DrawableAtom a = chain[0];
				final DrawableAtom b = chain[4];
				app.getUndoManager().select(new ArrayList(Arrays.asList(a)), null);
				// setMenusEnabled(true) is called after each selection so the Connect item
				// re-reads it: disabled with one atom, enabled with two.
				bar.setMenusEnabled(true);
				assertFalse(bar.getContentMenu().connectItem.isEnabled2());
				app.getUndoManager().select(new ArrayList(Arrays.asList(a, b)), null);
				bar.setMenusEnabled(true);
				assertTrue(bar.getContentMenu().connectItem.isEnabled2());
				final JPopupMenu popup = new JPopupMenu();
				bar.populateContextMenu(popup);
				assertTrue(offers(popup, "Atoms"));

				// Joining the ends closes the chain into a ring.
				bar.getContentMenu().connectItem.createMenuItem(1).doClick();
				assertEquals(5, app.getDocument().getBonds().size());
				// The new bond is appended after the four chain bonds, at index 4, and joins atom
				// b.
				assertTrue(((Bond2) app.getDocument().getBonds().get(4)).isConnectedTo(b));
				app.getUndoRedoController().undo();
				assertEquals(4, app.getDocument().getBonds().size());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Ethane has two atoms and one bond; Content > All selects them, which enables each listed
	 * item, and Cut then empties the atom list and the selection.
	 */
	@Test
	public void selectingAllEnablesTheSelectionItemsAndEditCutTakesTheStructure() throws Exception {
		// on the event thread, where the live window's canvas reads the selection
		java.awt.EventQueue.invokeAndWait(() -> {
			try {
				final EditorApp app = emptyDocument();
				final MainMenuBar3 bar = app.getWindows().getMainMenuBar();
				// ethane: one bond, as Stereochemistry asks
				chain(app, 2);
				final JMenuItem cut = item(bar, "Edit", "Cut");
				assertFalse(cut.isEnabled());
				item(bar, "Content", "All").doClick();
				for (final JMenuItem each : new JMenuItem[] { cut, item(bar, "Edit", "Copy"), item(bar, "Edit", "Copy As"), item(bar, "Edit", "Delete"),
						item(bar, "Structure", "Stereochemistry"), item(bar, "Structure", "Rings"), item(bar, "Structure", "Kekulize"),
						item(bar, "Structure", "Generate Line Notation"), item(bar, "Content", "Rotate"), item(bar, "Content", "Align"),
						item(bar, "Spectrum", "Predict NMR Spectrum"), item(bar, "File", "Interfaces", "LabArchives", "Upload to LabArchives...") }) {
					// The item's text is the failure message, so a failing run names the disabled
					// item; the LabArchives entry is three submenus deep.
					assertTrue(each.getText(), each.isEnabled());
				}
				cut.doClick();
				assertTrue(app.getDocument().getAtoms().isEmpty());
				// nothing is selected now
				assertFalse(cut.isEnabled());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * The toolbar Cut button is disabled with nothing selected, enabled after Content > All, and
	 * disabled again once cutting leaves nothing to select.
	 */
	@Test
	public void theToolbarCutButtonFollowsTheSelectionAndCutsIt() throws Exception {
		// on the event thread, where the live window's canvas reads the selection
		java.awt.EventQueue.invokeAndWait(() -> {
			try {
				final EditorApp app = emptyDocument();
				chain(app, 2);
				final ToolbarButton cut = app.getToolBarManager().getMainBar().getCutButton();
				assertFalse(cut.isEnabled());
				item(app.getWindows().getMainMenuBar(), "Content", "All").doClick();
				assertTrue(cut.isEnabled());
				cut.doClick();
				assertTrue(app.getDocument().getAtoms().isEmpty());
				assertFalse(cut.isEnabled());
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void fitToWidthAndFitToWindowTakeTurnsAndActualSizeReleasesThem() throws Exception {
		// The live window is built before the event-thread block, and its view bar holds the
		// FitWidthAction and FitWindowAction buttons found here.
		AppMainWindowTest.window();
		final EditorApp app = EditorApp.getInstance();
		final ViewBar bar = app.getToolBarManager().getViewBar();
		final FitWidthAction width = AppMainWindowTest.all(bar, FitWidthAction.class, new ArrayList<>()).get(0);
		final FitWindowAction window = AppMainWindowTest.all(bar, FitWindowAction.class, new ArrayList<>()).get(0);
		java.awt.EventQueue.invokeAndWait(() -> {
			width.doClick();
			assertTrue(bar.getZoomBox().isFitWidth());
			window.doClick();
			assertTrue(bar.getZoomBox().isFitPage());
			assertTrue(window.isSelected());
			assertFalse(width.isSelected());
			// Actual Size sets the zoom box to 100% and leaves neither fit button selected.
			item(app.getWindows().getFrame().getJMenuBar(), "View", "Actual Size").doClick();
			assertEquals("100%", bar.getZoomBox().getSelectedItem());
			assertFalse(window.isSelected());
			assertFalse(width.isSelected());
		});
	}

	/** Closing a text area's editor at a listed zoom leaves that zoom shown in the box. */
	@Test
	public void closingATextAreaEditorKeepsTheZoomShown() throws Exception {
		AppMainWindowTest.window();
		final EditorApp app = EditorApp.getInstance();
		java.awt.EventQueue.invokeAndWait(() -> {
			// windowPages runs first so the zoom and edit act on the window's own pages, and
			// Actual Size sets the listed 100% zoom before the text area's editor is opened and
			// committed.
			windowPages(app);
			item(app.getWindows().getFrame().getJMenuBar(), "View", "Actual Size").doClick();
			final TextAreaObject area = new TextAreaObject(new javax.vecmath.Point2f(20, 20), new javax.vecmath.Point2f(200, 80));
			new AddArrowAction(app, area).apply();
			app.getObjectEditor().startEditing(area);
			app.getObjectEditor().commitEdit();
			assertEquals("100%", app.getToolBarManager().getViewBar().getZoomBox().getSelectedItem());
			// The text area is removed from the shared document so later tests do not find it
			// among the drawables.
			app.getDocument().getDrawables().remove(area);
		});
	}

	/** Fit to Width fills the window's width with the page, and a second press keeps that size. */
	@Test
	public void fitToWidthFillsTheWindowAndASecondPressKeepsTheSize() throws Exception {
		AppMainWindowTest.window();
		final EditorApp app = EditorApp.getInstance();
		final FitWidthAction width = AppMainWindowTest.all(app.getToolBarManager().getViewBar(), FitWidthAction.class, new ArrayList<>()).get(0);
		java.awt.EventQueue.invokeAndWait(() -> {
			windowPages(app);
			width.doClick();
		});
		// The scale is read after invokeAndWait returns, so the first press has finished; the
		// second press must leave it within 1e-9.
		final double fitted = Preferences.scale.value;
		java.awt.EventQueue.invokeAndWait(width::doClick);
		final double again = Preferences.scale.value;
		// 30 px of the visible width stays unfilled: with a visible width of 830, pageWidth times
		// the fitted scale must come to about 800.
		final int shown = app.getWindows().getCanvas().getVisibleRect().width;
		// two columns (Content > Number of Pages): the pages and the 10 px laid out between them fill that width
		java.awt.EventQueue.invokeAndWait(() -> {
			new NumberOfPagesEdit(app, 1, 1, 1, 2).apply();
			width.doClick();
			app.getWindows().getCanvas().validate();
		});
		final java.awt.Component second = (java.awt.Component) app.getWindows().getDocumentPanel().getPages().get(0);
		// The span runs from the document panel's left edge to the right edge of the first extra
		// page, so with two columns it must also be about the visible width less 30.
		final int span = second.getX() + second.getWidth() - app.getWindows().getDocumentPanel().getX();
		// The page layout and zoom are put back before the asserts, so a failing assert still
		// leaves the shared window with one page and at 100%.
		java.awt.EventQueue.invokeAndWait(() -> new NumberOfPagesEdit(app, 1, 2, 1, 1).apply());
		java.awt.EventQueue.invokeAndWait(item(app.getWindows().getFrame().getJMenuBar(), "View", "Actual Size")::doClick);
		assertEquals(fitted, again, 1e-9);
		assertEquals(shown - 30, Preferences.pageWidth.value * fitted, 1);
		assertEquals(shown - 30, span, 2);
	}
}
