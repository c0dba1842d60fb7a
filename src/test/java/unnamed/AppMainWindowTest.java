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
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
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
                editor.getWindows().getDocumentView().openDocument("ethanol.mol", false);
                try (InputSource in = new InputSource(file)) {
                    editor.getFileExporter().load(FileFormat.findByExtension("mol"), in);
                }
                // what the autosave thread does for each document every period
                editor.getWindows().getDocumentView().getCurrent().undo();
                editor.getWindows().getDocumentView().openDocument(null, false);
                // the next start restores it
                editor.getWindows().getDocumentView().autosave();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        OleDocument restored = (OleDocument) editor.getWindows().getDocumentView().getCurrent();
        assertEquals("ethanol.icl", restored.getFileName());
        assertEquals(3, ((Molecule3) editor.getDocument().getMolecules().get(0)).getAtoms().size());
    }

    @Test
    public void theWorkspaceLayoutKeepsWindowWidgetsAndAFloatingToolbar() throws Exception {
        WorkspaceLayout layout = editor.getWindows().getWorkspaceLayout();
        AbstractDialog widget = (AbstractDialog) editor.getWindowLayouter().getWindows().get(0);
        ToolBarPanel toolbar = editor.getWidgetTray().getToolBarPanel();
        // with no window manager, the X server's late answer to a window's first showing may move it back
        // to where it was shown, for good: both windows are made and shown before the steps, and the widget
        // is placed before it shows
        EventQueue.invokeAndWait(() -> {
            widget.setVisible(true);
            toolbar.floatAt(new Point(30, 60));
            toolbar.dock();
        });
        Thread.sleep(1000);
        EventQueue.invokeAndWait(() -> {
            frame.setSize(900, 700);
            widget.setVisible(false);
            widget.setLocation(40, 50);
            widget.setVisible(true);
            toolbar.floatAt(new Point(30, 60));
        });
        // With no window manager, the toolkit's thread writes the X server's answer to each step (the floating
        // toolbar shows at (0,0) before it is moved) back into the window's recorded place and size, some time
        // after the task: save and the checks read them once every answer is in.
        java.awt.Robot robot = new java.awt.Robot();
        robot.waitForIdle();
        EventQueue.invokeAndWait(() -> {
            layout.save(null);
            frame.setSize(500, 400);
            widget.setVisible(false);
            toolbar.dock();
            editor.getWindowLayouter().getVisibleWindows().clear();
            layout.load(null);
        });
        robot.waitForIdle();
        assertEquals(new Dimension(900, 700), frame.getSize());
        assertTrue(toolbar.isFloating());
        assertEquals(new Point(30, 60), javax.swing.SwingUtilities.windowForComponent(toolbar.getToolBar()).getLocation());
        assertTrue(widget.isVisible());
        assertEquals(new Point(40, 50), widget.getLocation());
        EventQueue.invokeAndWait(() -> {
            toolbar.dock();
            widget.setVisible(false);
        });
    }

    /** Ctrl+Alt+W twice hides the widgets and brings them back ticked: choosing one then closes it. */
    @Test
    public void showHideDialogsTwiceBringsTheWidgetsBackTicked() throws Exception {
        JMenuItem item = ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "History");
        HistoryPanel history = editor.getContainerToolBars().getBarTwo();
        EventQueue.invokeAndWait(() -> {
            if (!history.isVisible()) {
                item.doClick();
            }
            press(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        });
        // the window events run before the next task, as between two key presses
        EventQueue.invokeAndWait(() -> {
            assertFalse(history.isVisible());
            press(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        });
        EventQueue.invokeAndWait(() -> {
            assertTrue(history.isVisible());
            assertTrue(item.isSelected());
            item.doClick();
            assertFalse(history.isVisible());
            assertFalse(item.isSelected());
        });
    }

    /** Elemental Analysis, a widget with window listener methods of its own, closed by its frame reads unticked; choosing it shows it ticked. */
    @Test
    public void aWidgetClosedByItsFrameIsUntickedAndChoosingItShowsItAgain() throws Exception {
        JMenuItem item = ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "Elemental Analysis");
        ElementalAnalysisPanel widget = editor.getContainerToolBars().getBarTwelve();
        // each step waits for the X server's answers to the one before
        java.awt.Robot robot = new java.awt.Robot();
        EventQueue.invokeAndWait(() -> {
            if (!widget.isVisible()) {
                item.doClick();
            }
        });
        robot.waitForIdle();
        // the close box of the window's frame
        EventQueue.invokeAndWait(() -> widget.dispatchEvent(new java.awt.event.WindowEvent(widget, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        robot.waitForIdle();
        EventQueue.invokeAndWait(() -> {
            assertFalse(widget.isVisible());
            assertFalse(item.isSelected());
            item.doClick();
        });
        robot.waitForIdle();
        EventQueue.invokeAndWait(() -> {
            assertTrue(widget.isVisible());
            assertTrue(item.isSelected());
            item.doClick();
        });
        robot.waitForIdle();
    }

    /** Statistics brought back by Ctrl+Alt+W shows what changed while it was hidden: all atoms deleted, it counts none. */
    @Test
    public void showHideDialogsBringsTheWidgetsBackUpToDate() throws Exception {
        JMenuItem item = ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "Statistics");
        StatisticsPanel statistics = (StatisticsPanel) AppDesktopTest.widget("Statistics");
        EventQueue.invokeAndWait(() -> {
            menuItem("New").doClick();
            ActionsStructureCommandsTest.put(editor, "CCO");
            if (!statistics.isVisible()) {
                item.doClick();
            }
            ActionsMenuTest.item(frame.getJMenuBar(), "Content", "All").doClick();
            press(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        });
        EventQueue.invokeAndWait(() -> {
            ActionsMenuTest.item(frame.getJMenuBar(), "Edit", "Delete").doClick();
            press(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
            try {
                String text = statistics.editorPane.getDocument().getText(0, statistics.editorPane.getDocument().getLength()).replaceAll("\\s+", " ");
                assertTrue(text, text.contains("Shapes 0 0 0 0"));
            } catch (javax.swing.text.BadLocationException e) {
                throw new AssertionError(e);
            } finally {
                item.doClick();
            }
        });
    }

    /**
     * Statistics names the file that File > Open Recent opens into a new tab, as saved, at once. The
     * open's random licence re-check ends an unlicensed run now and then, closing the window: that
     * exit is stopped here, the window shown again, given time to settle as the X server answers
     * (the workspace layout test reads its size), and the open tried again.
     */
    @Test
    public void statisticsNamesAFileFromOpenRecentAsSavedAtOnce() throws Exception {
        JMenuItem widget = ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "Statistics");
        StatisticsPanel statistics = (StatisticsPanel) AppDesktopTest.widget("Statistics");
        Path file = Files.createTempFile("ethanol", ".mol");
        java.util.concurrent.atomic.AtomicReference<String> shown = new java.util.concurrent.atomic.AtomicReference<>();
        untilOpened(frame, () -> {
            menuItem("New").doClick();
            ActionsStructureCommandsTest.put(editor, "CCO");
            // written as Save As writes, which lists it under File > Open Recent
            editor.getWindows().getMainMenuBar().getFileMenu().getSaveAsItem().write(FileFormat.MOL, file);
            if (!statistics.isVisible()) {
                widget.doClick();
            }
            for (Component recent : ((JMenu) ActionsMenuTest.item(frame.getJMenuBar(), "File", "Open Recent")).getMenuComponents()) {
                if (recent instanceof JMenuItem && file.toString().equals(((JMenuItem) recent).getToolTipText())) {
                    ((JMenuItem) recent).doClick();
                }
            }
            try {
                shown.set(statistics.editorPane.getDocument().getText(0, statistics.editorPane.getDocument().getLength()).replaceAll("\\s+", " "));
            } catch (javax.swing.text.BadLocationException e) {
                throw new AssertionError(e);
            }
        }, () -> shown.get() != null);
        assertTrue(shown.get(), shown.get().contains("File Name: " + file.getFileName()));
        assertTrue(shown.get(), shown.get().contains("Saved?\u00a0\u00a0\u00a0\u00a0Yes"));
    }

    /**
     * Runs steps, which open a file, on the event thread until done holds. The open's random licence re-check
     * ends an unlicensed run now and then: that exit is stopped here, its message closed, the window that it
     * closed shown again and the steps tried again.
     */
    static void untilOpened(JFrame frame, Runnable steps, BooleanSupplier done) throws Exception {
        AppWindowStartTest.refuseExit();
        try {
            for (int attempt = 0; attempt < 5 && !done.getAsBoolean(); attempt++) {
                if (!frame.isShowing()) {
                    EventQueue.invokeAndWait(() -> frame.setVisible(true));
                    Thread.sleep(1500);
                }
                EventQueue.invokeLater(steps);
                for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(100)) {
                    for (Window window : Window.getWindows()) {
                        if (window instanceof MessageDialog && window.isShowing()) EventQueue.invokeAndWait(window::dispose);
                    }
                }
            }
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * History names the steps as they are: Edit > Delete shows at once, and the redo row after an
     * Undo names the step Redo runs, also when the widget was closed while it changed.
     */
    @Test
    public void historyRowsNameTheStepsAfterDeleteAndUndo() throws Exception {
        JMenuItem item = ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "History");
        HistoryPanel history = editor.getContainerToolBars().getBarTwo();
        EventQueue.invokeAndWait(() -> {
            menuItem("New").doClick();
            ActionsStructureCommandsTest.put(editor, "CCO");
            if (!history.isVisible()) {
                item.doClick();
            }
            ActionsMenuTest.item(frame.getJMenuBar(), "Content", "All").doClick();
            ActionsMenuTest.item(frame.getJMenuBar(), "Edit", "Delete").doClick();
            String last = lastRow(history);
            ActionsMenuTest.item(frame.getJMenuBar(), "Edit", "Undo").doClick();
            item.doClick();
            ActionsMenuTest.item(frame.getJMenuBar(), "Structure", "Add/Remove Hydrogens", "All").doClick();
            ActionsMenuTest.item(frame.getJMenuBar(), "Edit", "Undo").doClick();
            item.doClick();
            assertTrue(last, last.contains("Removed 3 atoms"));
            assertTrue(lastRow(history), lastRow(history).contains("Added"));
            item.doClick();
        });
    }

    private static String lastRow(HistoryPanel history) {
        javax.swing.ListModel rows = history.historyList.getModel();
        return rows.getElementAt(rows.getSize() - 1).toString();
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

    /** Waits up to ten seconds for the condition, read on the event thread. */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        for (long end = System.currentTimeMillis() + 10000; !met[0] && System.currentTimeMillis() < end; Thread.sleep(50)) {
            EventQueue.invokeAndWait(() -> met[0] = condition.getAsBoolean());
        }
        assertTrue(what, met[0]);
    }

    /** A clipboard content that offers nothing to paste. */
    static final Transferable NOTHING = new Transferable() {
        public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[0]; }
        public boolean isDataFlavorSupported(DataFlavor flavor) { return false; }
        public Object getTransferData(DataFlavor flavor) { return null; }
    };

    @Test
    public void editPasteFollowsTextCopiedAfterTheWindowWasBuilt() throws Exception {
        JMenuItem paste = ActionsMenuTest.item(frame.getJMenuBar(), "Edit", "Paste");
        EventQueue.invokeAndWait(menuItem("New")::doClick);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(NOTHING, null);
        waitFor("Paste off with nothing to paste", () -> !paste.isEnabled());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("CCO"), null);
        waitFor("Paste on once text is copied", paste::isEnabled);
        EventQueue.invokeLater(paste::doClick);
        waitFor("the pasted ethanol", () -> editor.getDocument().getAtoms().size() == 3);
    }

    /** The No button of the showing yes/no question, or null while none shows. */
    static JButton questionNo() {
        for (Window window : frame.getOwnedWindows()) {
            if (window instanceof MessageDialog && window.isShowing()) {
                for (JButton button : all(((MessageDialog) window).getContentPane(), JButton.class, new ArrayList<>())) {
                    if ("No".equals(button.getText())) {
                        return button;
                    }
                }
            }
        }
        return null;
    }

    /** A question left open by a failed step is answered No, so the window's later tests can run. */
    @org.junit.After
    public void noQuestionLeftOpen() throws Exception {
        EventQueue.invokeAndWait(() -> {
            if (questionNo() != null) {
                questionNo().doClick();
            }
        });
    }

    @Test
    public void fileCloseAsksOnlyAboutAnEditedDocument() throws Exception {
        gui.twod.DocumentView view = editor.getWindows().getDocumentView();
        JMenuItem close = menuItem("Close");
        // a document as File > Open leaves it: the file's structure, and marked saved as the open's last step
        Runnable opened = () -> {
            menuItem("New").doClick();
            ActionsStructureCommandsTest.put(editor, "CCO");
            view.getCurrent().setSaved(true);
        };
        EventQueue.invokeAndWait(opened);
        int open = view.getDocuments().size();
        EventQueue.invokeLater(close::doClick);
        waitFor("closed without a question", () -> view.getDocuments().size() == open - 1);
        assertEquals(null, questionNo());

        // once edited it asks first; No closes it without saving
        EventQueue.invokeAndWait(() -> {
            opened.run();
            ActionsMenuTest.item(frame.getJMenuBar(), "Content", "All").doClick();
            ActionsMenuTest.item(frame.getJMenuBar(), "Content", "Rotate", "90\u00b0 CW").doClick();
        });
        EventQueue.invokeLater(close::doClick);
        waitFor("the unsaved changes question", () -> questionNo() != null);
        assertEquals(open, view.getDocuments().size());
        // it names the document as its tab does
        String text = all(((MessageDialog) javax.swing.SwingUtilities.getWindowAncestor(questionNo())).getContentPane(), javax.swing.JEditorPane.class, new ArrayList<>()).get(0).getText();
        assertTrue(text, text.contains(view.getCurrent().getFileName() + " has unsaved changes"));
        EventQueue.invokeAndWait(() -> questionNo().doClick());
        waitFor("closed after No", () -> view.getDocuments().size() == open - 1);
    }

    /** The key as the canvas gets it when the user presses it. */
    static void press(int code, int modifiers) {
        Component canvas = editor.getWindows().getCanvas().getComponent();
        canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void theRightArrowKeyPicksTheShownStraightArrowTool() throws Exception {
        EventQueue.invokeAndWait(() -> {
            menuItem("New").doClick();
            Component canvas = editor.getWindows().getCanvas().getComponent();
            press(KeyEvent.VK_RIGHT, 0);
            canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
            assertTrue(all(editor.getToolBarManager().getContainerBarTwo().getToolBar(), ArcedArrowTool.class, new ArrayList<>()).get(0).isSelected());
            editor.getToolBarManager().getToolPanel().getDefaultButton().doClick();
        });
    }

    @Test
    public void ctrlZUndoesADeleteAndCtrlShiftZRedoesIt() throws Exception {
        EventQueue.invokeAndWait(() -> {
            menuItem("New").doClick();
            ActionsStructureCommandsTest.put(editor, "CCO");
            ActionsMenuTest.item(frame.getJMenuBar(), "Content", "All").doClick();
            ActionsMenuTest.item(frame.getJMenuBar(), "Edit", "Delete").doClick();
            assertTrue(editor.getDocument().getAtoms().isEmpty());
            press(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
            assertEquals(3, editor.getDocument().getAtoms().size());
            press(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
            assertTrue(editor.getDocument().getAtoms().isEmpty());
        });
    }
}
