package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** The 3D window's menu bar: built with its Window menu, kept up to date on activation, and its context menu. */
public class ActionsMenu3dTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	@Test
	public void menuBarFollowsTheOpenDocumentsAndGivesTheEmptySpaceContextMenu() {
		final Project project = Project.getInstance();
		final MainMenuBar2 bar = new MainMenuBar2(project);
		project.getObjects().getSelection().setActiveObject(null);
		// The window's activation refreshes the tab items (the Window menu has no widget entries).
		bar.updateMenuEnabled();
		assertEquals(project.getContext().getView().getDocuments().size() > 1, bar.createWindowMenu().getNextAction().isEnabled2());
		final JPopupMenu popup = new JPopupMenu();
		bar.populateContextMenu(popup);
		// Nothing under the pointer: the view item and a separator, then the clipboard items; the
		// paste items only while the clipboard holds something to paste.
		assertEquals("Copy", ((JMenuItem) popup.getComponent(2)).getText());
		assertEquals("Cut", ((JMenuItem) popup.getComponent(3)).getText());
		final boolean options = ClipboardManager.getInstance().getContents(project).hasOptions();
		assertEquals(options, popup.getComponentCount() > 5);
		if (options) {
			assertEquals("Paste and Match Style", ((JMenuItem) popup.getComponent(6)).getText());
		}
	}

	/** A right click in the view shows the context menu, and its item runs and gives the view back its tools. */
	@Test
	public void contextMenuItemChosenAfterARightClickInTheView() throws Exception {
		final Project project = Scene3dViewTest.window();
		final MolecularViewPanel view = project.getViewHost();
		Scene3dViewTest.onEdt(() -> {
			project.getObjects().getSelection().setActiveObject(null);
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			final JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			((JMenuItem) popup.getComponent(0)).doClick();
			return null;
		});
		assertFalse(project.getHighlights().getToolBarPanel().isFloating());
	}

	/** Context menu > Delete on a selected atom removes it and its bonds from the scene, as one step that Edit > Undo takes back. */
	@Test
	public void contextMenuDeleteRemovesTheSelectedAtom() throws Exception {
		final Project project = Scene3dViewTest.window();
		final Path mol = Files.createTempFile("methanol", ".mol");
		Files.writeString(mol, "methanol\n  test\n\n  6  5  0  0  0  0  0  0  0  0999 V2000\n"
				+ "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "    1.4300    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "    1.7500    0.9000    0.0000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "   -0.3600    1.0300    0.0000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "   -0.3600   -0.5100    0.8900 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "   -0.3600   -0.5100   -0.8900 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "  1  2  1  0\n  2  3  1  0\n  1  4  1  0\n  1  5  1  0\n  1  6  1  0\nM  END\n");
		Scene3dViewTest.open(project, mol, FileFormat.MOL);
		final MolecularViewPanel view = project.getViewHost();
		final Atom o = project.getObjects().getAtoms().stream().filter(a -> a.getSymbol().equals("O")).findFirst().get();
		final Point oxygen = (Point) Scene3dViewTest.onEdt(() -> Scene3dViewTest.screen(view, o.getCoordinates()));
		Scene3dViewTest.clickAt(view, oxygen);
		assertEquals(1, project.getSelectionManager().getSelectedAtoms().size());
		final int atoms = project.getObjects().getAtoms().size(), bonds = project.getObjects().getBonds().size();
		Scene3dViewTest.onEdt(() -> {
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, oxygen.x, oxygen.y, 1, true, MouseEvent.BUTTON3));
			for (final Component c : ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents())
				if (c instanceof JMenuItem && "Delete".equals(((JMenuItem) c).getText())) ((JMenuItem) c).doClick();
			return null;
		});
		assertFalse(project.getObjects().getAtoms().contains(o));
		assertEquals(atoms - 1, project.getObjects().getAtoms().size());
		assertEquals(bonds - 2, project.getObjects().getBonds().size());
		Scene3dViewTest.click(project, "Edit", "Undo");
		assertEquals(atoms, project.getObjects().getAtoms().size());
		assertEquals(bonds, project.getObjects().getBonds().size());
	}

	/** The Edit menu's Resize Scene shows the scene's size; Ok on a typed size gives the view that size, and the window packs around it. */
	@Test
	public void resizeSceneGivesTheViewTheTypedSize() throws Exception {
		final MolecularViewPanel view = Scene3dViewTest.window().getViewHost();
		final Dimension kept = view.getSize();
		EventQueue.invokeLater(() -> view.getEditMenu().getResizeSceneAction().perform());
		AppMainWindowTest.waitFor("the Resize Scene dialog", () -> {
			for (final Window window : Window.getWindows())
				if (window instanceof Dialog && window.isShowing() && "Resize Scene".equals(((Dialog) window).getTitle())) {
					final DimensionPanel size = AppMainWindowTest.all(window, DimensionPanel.class, new ArrayList<>()).get(0);
					assertEquals(String.valueOf(kept.width), size.widthField.getText());
					size.widthField.setText("640");
					size.heightField.setText("480");
					Scene3dViewTest.find(window, "Ok").doClick();
					return true;
				}
			return false;
		});
		assertEquals(new Dimension(640, 480), view.getPreferredSize());
		assertEquals(640, view.getWidth());
		Scene3dViewTest.onEdt(() -> {
			view.getEditMenu().getResizeSceneAction().applySceneSize(kept);
			return null;
		});
	}

	/** File > Close and Close Others follow the scenes at once: on after File > New, off once File > Close Others or File > Close leaves one scene. */
	@Test
	public void closeItemsFollowTheScenes() throws Exception {
		final Project project = Scene3dViewTest.window();
		final JMenuBar bar = project.getContext().getFrame().getJMenuBar();
		final java.util.List documents = project.getContext().getView().getDocuments();
		EventQueue.invokeLater(ActionsMenuTest.item(bar, "File", "Close Others")::doClick);
		// the earlier tests' scenes ask first; No closes them
		for (long end = System.currentTimeMillis() + 10000; documents.size() > 1 && System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (final Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && "Unsaved Changes".equals(((Dialog) window).getTitle())) {
					EventQueue.invokeAndWait(Scene3dViewTest.find(window, "No")::doClick);
				}
			}
		}
		Scene3dViewTest.click(project, "File", "New");
		assertTrue(ActionsMenuTest.item(bar, "File", "Close").isEnabled() && ActionsMenuTest.item(bar, "File", "Close Others").isEnabled());
		Scene3dViewTest.click(project, "File", "Close");
		assertEquals(1, documents.size());
		assertFalse(ActionsMenuTest.item(bar, "File", "Close").isEnabled() || ActionsMenuTest.item(bar, "File", "Close Others").isEnabled());
	}

	/** An open file chosen again after File > New (as File > Open Recent does past its licence re-check) shows its scene under its own title. */
	@Test
	public void anOpenFileChosenAgainAfterNewShowsItsOwnTitle() throws Exception {
		final Project project = Scene3dViewTest.window();
		final Path mol = Files.createTempFile("methane", ".mol");
		Files.writeString(mol, "methane\n  test\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\nM  END\n");
		Scene3dViewTest.open(project, mol, FileFormat.MOL);
		Scene3dViewTest.click(project, "File", "New");
		Scene3dViewTest.onEdt(() -> {
			project.getContext().getView().selectDocument(mol.toAbsolutePath().toString(), null);
			return null;
		});
		assertTrue(project.getContext().getFrame().getTitle(), project.getContext().getFrame().getTitle().startsWith(mol.getFileName().toString()));
	}

	/**
	 * A scene saved to a new file (File > Save's steps past its full-version check) takes its name in the title, and
	 * its path is the one File > Revert reads (the 2D test clicks Revert: here the open's random licence re-check
	 * would close the 3D window, which does not draw again once shown anew).
	 */
	@Test
	public void aSceneSavedToANewFileTakesItsNameAndRevertReadsIt() throws Exception {
		final Project project = Scene3dViewTest.window();
		final Path mol = Files.createTempFile("methane", ".mol"), scene = Files.createTempFile("scene", ".ic3");
		Files.writeString(mol, "methane\n  test\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\nM  END\n");
		Scene3dViewTest.open(project, mol, FileFormat.MOL);
		Scene3dViewTest.onEdt(() -> {
			try (java.io.BufferedWriter out = Files.newBufferedWriter(scene)) {
				new SceneWriter().write(out, scene.getFileName().toString(), project.getObjects().getMolecules(), project.getObjects().getRings(), new DocumentProperties());
			}
			project.getViewHost().addRecentFile(scene.getFileName().toString(), scene.toString(), FileFormat.IC3);
			project.getContext().getView().getCurrent().setSaved(true);
			return null;
		});
		assertTrue(project.getContext().getFrame().getTitle(), project.getContext().getFrame().getTitle().startsWith(scene.getFileName().toString()));
		assertEquals(scene.toString(), project.getContext().getView().getCurrent().getDisplayName());
	}

	/**
	 * File > Save of a scene read from another file asks, starting from that file's own name as a scene file in its folder; of a
	 * scene read from a scene file, it goes to that file with no chooser (here up to the trial notice, past which it writes).
	 */
	@Test
	public void saveOfAnOpenedSceneStartsFromItsOwnFile() throws Exception {
		final Project project = Scene3dViewTest.window();
		final Path dir = Files.createTempDirectory("opened"), mol = dir.resolve("methane.mol"), ic3 = dir.resolve("scene.ic3");
		Files.writeString(mol, "methane\n  test\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\nM  END\n");
		opened(project, mol, FileFormat.MOL);
		final JMenuItem save = ActionsMenuTest.item(project.getContext().getFrame().getJMenuBar(), "File", "Save");
		assertEquals(dir.resolve("methane.ic3").toFile(), shownBySave(save::doClick));
		Scene3dViewTest.onEdt(() -> {
			try (java.io.BufferedWriter out = Files.newBufferedWriter(ic3)) {
				new SceneWriter().write(out, ic3.getFileName().toString(), project.getObjects().getMolecules(), project.getObjects().getRings(), new DocumentProperties());
			}
			return null;
		});
		opened(project, ic3, FileFormat.IC3);
		assertEquals("Trial Restriction", shownBySave(save::doClick));
	}

	/** File > Save, its chooser's Save pressed on the name of a scene file that exists typed without its extension, asks before writing over it, as the other saves ask; No writes nothing. */
	@Test
	public void saveOntoAnExistingFileAsksFirst() throws Exception {
		final Project project = Scene3dViewTest.window();
		final Path dir = Files.createTempDirectory("existing"), mol = dir.resolve("methane.mol"), ic3 = Files.writeString(dir.resolve("methane.ic3"), "kept");
		Files.writeString(mol, "methane\n  test\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\nM  END\n");
		opened(project, mol, FileFormat.MOL);
		EventQueue.invokeLater(ActionsMenuTest.item(project.getContext().getFrame().getJMenuBar(), "File", "Save")::doClick);
		final String[] asked = new String[1];
		AppMainWindowTest.waitFor("the chooser's Save, then a message", () -> {
			for (final Window window : Window.getWindows())
				if (window instanceof MessageDialog && window.isShowing()) {
					asked[0] = ((MessageDialog) window).getTitle();
					if (Scene3dViewTest.find(window, "No") != null) Scene3dViewTest.find(window, "No").doClick();
					else window.dispose();
					return true;
				} else if (window instanceof Dialog && window.isShowing() && Scene3dViewTest.find(window, "Save") != null) {
					AppMainWindowTest.all(window, JTextField.class, new ArrayList<>()).get(0).setText("methane");
					Scene3dViewTest.find(window, "Save").doClick();
				}
			return false;
		});
		assertEquals("Already Exists", asked[0]);
		assertEquals("kept", Files.readString(ic3));
	}

	/** A scene made by File > New, once a molecule is pasted into it, is saved by Ctrl+S, which asks for its file from the scene's own name. */
	@Test
	public void aNewSceneOnceEditedIsSavedByItsKey() throws Exception {
		final Project project = Scene3dViewTest.window();
		Scene3dViewTest.click(project, "File", "New");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("CO"), null);
		Scene3dViewTest.answer("Yes");
		Scene3dViewTest.click(project, "Edit", "Paste");
		final MolecularViewPanel view = project.getViewHost();
		final Object shown = shownBySave(() -> view.dispatchEvent(
				new KeyEvent(view, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), MenuAction.MENU_SHORTCUT_MASK, KeyEvent.VK_S, KeyEvent.CHAR_UNDEFINED)));
		assertTrue(String.valueOf(shown), shown instanceof File && ((File) shown).getName().equals(project.getContext().getView().getCurrent().getFileName()));
	}

	/** A scene read from the file, ending as File > Open does past its licence re-check: the open is a step in its history. */
	private static void opened(final Project project, final Path file, final FileFormat format) throws Exception {
		Scene3dViewTest.open(project, file, format);
		Scene3dViewTest.onEdt(() -> {
			project.getHistory().pushState(new ViewerSpectrumAction(project, file.getFileName().toString()), true);
			return null;
		});
	}

	/** Runs a press of File > Save and gives what shows: the file its chooser offers, then cancelled, or a message's title, then closed. */
	private static Object shownBySave(final Runnable press) throws Exception {
		EventQueue.invokeLater(press);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (final Window window : Window.getWindows()) {
				if (!window.isShowing()) continue;
				if (window instanceof MessageDialog) {
					EventQueue.invokeAndWait(window::dispose);
					return ((MessageDialog) window).getTitle();
				}
				final java.util.List<JFileChooser> choosers = AppMainWindowTest.all(window, JFileChooser.class, new ArrayList<>());
				if (!choosers.isEmpty()) return Scene3dViewTest.onEdt(() -> {
					final JFileChooser chooser = choosers.get(0);
					final File offered = chooser.getSelectedFile();
					chooser.cancelSelection();
					return offered == null ? chooser.getCurrentDirectory() : new File(chooser.getCurrentDirectory(), offered.getName());
				});
			}
		}
		return null;
	}

	/** The 3D window has no widgets or workspaces, so no Window menu; File > Log In... opens its preferences' online page. */
	@Test
	public void noWindowMenuAndLogInOpensTheOnlinePage() throws Exception {
		final Project project = Scene3dViewTest.window();
		final JMenuBar bar = project.getContext().getFrame().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			assertNotEquals("Window", bar.getMenu(i).getText());
		}
		// Done saves the 3D settings, here into the one settings file that the 2D window's start reads too: it is put back
		final byte[] kept = Files.exists(AppPaths.preferencesFile) ? Files.readAllBytes(AppPaths.preferencesFile) : null;
		Scene3dViewTest.answer("Done");
		Scene3dViewTest.click(project, "File", "Log In...");
		if (kept == null) Files.deleteIfExists(AppPaths.preferencesFile); else Files.write(AppPaths.preferencesFile, kept);
		assertSame(TaskModel.ONLINE, ((PreferencesDialog) Scene3dViewTest.answered).category);
	}

	/** The Bond, Selection and Structure menus on an XYZ file read without bonds. */
	@Test
	public void bondSelectionAndStructureMenusActOnTheScene() throws Exception {
		final Project project = Scene3dViewTest.window();
		final Path xyz = Files.createTempFile("ethanol", ".xyz");
		Files.writeString(xyz, "9\nethanol\nC -0.001 -0.005 0\nC 1.513 0.001 0\nO 2.003 1.334 0\nH -0.379 1.016 0\nH -0.372 -0.516 0.889\n"
				+ "H -0.372 -0.516 -0.889\nH 1.873 -0.525 0.888\nH 1.873 -0.525 -0.888\nH 2.963 1.308 0\n");
		Scene3dViewTest.answer("No");
		Scene3dViewTest.open(project, xyz, FileFormat.XYZ);
		assertEquals(0, project.getObjects().getBonds().size());
		Scene3dViewTest.click(project, "Bond", "Deduce Covalent Bonds");
		assertEquals(8, project.getObjects().getBonds().size());
		final SelectionManager selection = project.getSelectionManager();
		Scene3dViewTest.click(project, "Selection", "Select All");
		assertEquals(9, selection.getSelectedAtoms().size());
		Scene3dViewTest.click(project, "Selection", "Invert Selection");
		assertFalse(selection.hasSelection());
		Scene3dViewTest.click(project, "Selection", "Select Bonds");
		assertEquals(8, selection.getSelectedBonds().size());
		Scene3dViewTest.onEdt(() -> {
			selection.replaceSelection(new java.util.ArrayList(project.getObjects().getAtoms().subList(2, 3)), null, null);
			return null;
		});
		Scene3dViewTest.click(project, "Selection", "Select Molecules");
		assertEquals(9, selection.getSelectedAtoms().size());
		assertEquals(8, selection.getSelectedBonds().size());
		Scene3dViewTest.click(project, "Structure", "Center on Selection");
		assertEquals(GeometryUtil.centerOf(project.getObjects().getAtoms()), project.getViewHost().getCamera().getTarget());
	}
}
