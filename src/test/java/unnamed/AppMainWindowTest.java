package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;

import gui.twod.OleDocument;

/**
 * The main window's own jobs on a display: the preferences dialog and its pages, autosave and its
 * restore at the next start, the workspace layout with its widgets and docking toolbar, and the
 * About box.
 */
public class AppMainWindowTest {

    static EditorApp editor;
    static JFrame frame;

    @BeforeClass
    public static void window() throws Exception {
        if (ProgramInfo.current == null) {
            ProgramInfo.current = new BioTupleInfo();
        }
        AppWindowStartTest.mainWindow();
        editor = EditorApp.getInstance();
        frame = editor.getWindows().getFrame();
    }

    static JMenuItem menuItem(String text) {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText())) {
                    return menu.getItem(j);
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    static <T> List<T> all(Container container, Class<T> type, List<T> found) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    @Test
    public void thePreferencesItemOpensTheDialogWithOnePagePerCategory() throws Exception {
        EventQueue.invokeLater(menuItem("Preferences...")::doClick);
        PreferencesDialog dialog = null;
        for (long end = System.currentTimeMillis() + 20000; (dialog == null || !dialog.isShowing()) && System.currentTimeMillis() < end; Thread.sleep(100)) {
            dialog = PreferencesDialog.current;
        }
        assertNotNull(dialog);
        PreferencesDialog shown = dialog;
        try {
            List<JToggleButton> pages = all(shown.getContentPane(), JToggleButton.class, new ArrayList<>());
            pages.removeIf(button -> !(button.getUI() instanceof StyleButtonUI));
            assertEquals(DocumentDialogPage.getAll().length, pages.size());
            EventQueue.invokeAndWait(pages.get(3)::doClick);
            assertSame(DocumentDialogPage.getAll()[3].getStyle(), ((ScrollPane) shown.contentPanel.getComponent(0)).getViewport().getView());
        } finally {
            EventQueue.invokeAndWait(shown::closeDialog);
        }
        assertFalse(shown.isShowing());
    }

    @Test
    public void anAutosavedDocumentComesBackInItsOwnTab() throws Exception {
        Path file = Files.createTempDirectory("autosave").resolve("ethanol.mol");
        Files.writeString(file, AppWindowStartTest.ETHANOL);
        EventQueue.invokeAndWait(() -> {
            try {
                Files.createDirectories(AppPaths.autosavesDir);
                try (DirectoryStream<Path> old = Files.newDirectoryStream(AppPaths.autosavesDir)) {
                    for (Path path : old) {
                        Files.delete(path);
                    }
                }
                editor.getWindows().getStatusPanel().openDocument("ethanol.mol", false);
                try (InputSource in = new InputSource(file)) {
                    editor.getFileExporter().load(FileFormat.findByExtension("mol"), in);
                }
                // what the autosave thread does for each document every period
                editor.getWindows().getStatusPanel().getCurrent().undo();
                editor.getWindows().getStatusPanel().openDocument(null, false);
                // the next start restores it
                editor.getWindows().getStatusPanel().autosave();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        OleDocument restored = (OleDocument) editor.getWindows().getStatusPanel().getCurrent();
        assertEquals("ethanol.icl", restored.getFileName());
        assertEquals(3, ((Molecule3) editor.getDocument().getMolecules().get(0)).getAtoms().size());
    }

    @Test
    public void theWorkspaceLayoutKeepsWindowWidgetsAndAFloatingToolbar() throws Exception {
        WorkspaceLayout layout = editor.getWindows().getSidebar();
        AbstractDialog widget = (AbstractDialog) editor.getWindowLayouter().getWindows().get(0);
        ToolBarPanel toolbar = editor.getWidgetTray().getLayoutBuilder();
        EventQueue.invokeAndWait(() -> {
            frame.setSize(900, 700);
            widget.setVisible(true);
            widget.setLocation(40, 50);
            toolbar.floatAt(new Point(30, 60));
            layout.save(null);
            frame.setSize(500, 400);
            widget.setVisible(false);
            toolbar.dock();
            editor.getWindowLayouter().getVisibleWindows().clear();
            layout.load(null);
        });
        assertEquals(new Dimension(900, 700), frame.getSize());
        assertTrue(toolbar.isFloating2());
        assertEquals(new Point(30, 60), javax.swing.SwingUtilities.windowForComponent(toolbar.getToolBar()).getLocation());
        assertTrue(widget.isVisible());
        assertEquals(new Point(40, 50), widget.getLocation());
        EventQueue.invokeAndWait(() -> {
            toolbar.dock();
            widget.setVisible(false);
        });
    }

    @Test
    public void theAboutBoxShowsBesideTheMainWindow() throws Exception {
        String title = "About " + ProgramInfo.current.getProductName();
        // Shown, found and painted in one event-thread task: no queued event (the focus check that
        // hides an inactive program's dialogs, a late message) comes between, and the panel is
        // painted on the thread that paints it on screen.
        EventQueue.invokeAndWait(() -> {
            menuItem(title).doClick();
            ModalDialog about = null;
            for (Window window : frame.getOwnedWindows()) {
                if (window instanceof ModalDialog && title.equals(((ModalDialog) window).getTitle()) && window.isShowing()) {
                    about = (ModalDialog) window;
                }
            }
            assertNotNull(about);
            AboutPanel panel = all(about.getContentPane(), AboutPanel.class, new ArrayList<>()).get(0);
            BufferedImage image = new BufferedImage(300, 380, BufferedImage.TYPE_INT_RGB);
            panel.paint(image.getGraphics());
            about.dispose();
        });
    }
}
