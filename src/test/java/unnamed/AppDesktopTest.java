package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import gui.twod.OleDocument;

/**
 * The main window's hand-over to the desktop: web pages go to the browser (here none is installed,
 * so the fallback reports it), the user guide, and the Windows hosts' OLE id and file associations.
 */
public class AppDesktopTest {

    static AppLauncher launcher;
    static JFrame frame;

    @BeforeClass
    public static void window() throws Exception {
        if (ProgramInfo.current == null) {
            ProgramInfo.current = new BioTupleInfo();
        }
        launcher = AppWindowStartTest.mainWindow();
        frame = EditorApp.getInstance().getWindows().getFrame();
    }

    static Stream<JMenuItem> helpItems() {
        JMenu help = frame.getJMenuBar().getMenu(frame.getJMenuBar().getMenuCount() - 1);
        assertEquals("Help", help.getText());
        return Arrays.stream(help.getMenuComponents()).filter(JMenuItem.class::isInstance).map(JMenuItem.class::cast);
    }

    @Test
    public void contactingSupportBuildsTheSystemUrlAndReportsAMissingBrowser() throws Exception {
        String url = StructureEditor.getSystemInfoUrl(EditorApp.getInstance());
        assertTrue(url.startsWith(StructureEditor.getSupportUrl() + "open.php?"));
        assertTrue(url.contains("&productversion=" + ProgramInfo.current.getVersion()));
        assertTrue(url.contains("&os=" + System.getProperty("os.name")));

        MessageDialog shown = browserError("Contact Customer Service");
        String text = AppMainWindowTest.all(shown.getContentPane(), JTextComponent.class, new ArrayList<>()).stream().map(JTextComponent::getText).collect(Collectors.joining());
        assertTrue(text, text.contains("firefox"));
        EventQueue.invokeAndWait(shown::dispose);
    }

    /** Clicks the Help item and waits for the browser fallback's error: no browser is installed here. */
    static MessageDialog browserError(String item) throws Exception {
        EventQueue.invokeLater(helpItems().filter(i -> item.equals(i.getText())).findFirst().get()::doClick);
        MessageDialog error = null;
        for (long end = System.currentTimeMillis() + 20000; error == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window instanceof MessageDialog && window.isShowing() && "Failed to Open Web Browser".equals(((MessageDialog) window).getTitle())) {
                    error = (MessageDialog) window;
                }
            }
        }
        assertNotNull(error);
        return error;
    }

    @Test
    public void windowWidgetsPropertiesOpensOnlyPropertiesBesideTheWindow() throws Exception {
        AbstractDialog properties = null;
        for (Object widget : EditorApp.getInstance().getWindowLayouter().getWindows()) {
            EventQueue.invokeAndWait(((AbstractDialog) widget)::hideDialog);
            properties = "Properties".equals(((AbstractDialog) widget).getTitle()) ? (AbstractDialog) widget : properties;
        }
        AbstractDialog shown = properties;
        // with no window manager, the X server's late answers to a window's first showing move it back to
        // where it was shown: the widget is shown once away from its place, and the answers are let in first
        EventQueue.invokeAndWait(() -> {
            shown.setLocation(0, 0);
            shown.setVisible(true);
        });
        new java.awt.Robot().waitForIdle();
        Thread.sleep(1000);
        EventQueue.invokeAndWait(shown::hideDialog);
        int[] x = new int[1];
        EventQueue.invokeAndWait(() -> {
            ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "Properties").doClick();
            // read in the same task, before the X server's late answer to the showing can move it
            x[0] = shown.getX();
        });
        try {
            for (Object widget : EditorApp.getInstance().getWindowLayouter().getWindows()) {
                assertEquals(((AbstractDialog) widget).getTitle(), widget == properties, ((AbstractDialog) widget).isVisible());
            }
            assertEquals(frame.getX() + frame.getWidth() + 20, x[0]);
        } finally {
            EventQueue.invokeAndWait(properties::hideDialog);
        }
    }

    @Test
    public void theUserGuideIsFoundInTheInstallationAndHandedToTheDesktop() throws Exception {
        // the guide ships in docs/; here the desktop can't show it, so it goes on to the browser
        assertTrue(Files.isRegularFile(Paths.get(Environment.installDir + "docs/UserGuide.pdf")));
        MessageDialog shown = browserError("User Guide");
        EventQueue.invokeAndWait(shown::dispose);
    }

    @Test
    public void theOleIdReachesTheCurrentDocumentAndAssociationsAreLeftAloneOffWindows() throws Exception {
        OleDocument document = (OleDocument) EditorApp.getInstance().getWindows().getDocumentView().getCurrent();
        launcher.dispatch(new String[] { "-ole", "7" });
        EventQueue.invokeAndWait(() -> { });
        assertEquals(7, document.getOleObjectId());
        document.setOleObjectId(-1);

        // off Windows the program makes no registry, offers no registration and opens no dialog
        assertFalse(Environment.isWindows);
        assertNull(FileAssociations.getInstance());
        int windows = Window.getWindows().length;
        EventQueue.invokeAndWait(() -> {
            FileAssociations.showAssociationDialog(frame);
            FileAssociations.registerOleServer();
        });
        assertEquals(windows, Window.getWindows().length);
        assertTrue(helpItems().noneMatch(item -> "Register Filetype Associations".equals(item.getText())));
    }

    /** The flag that an open or a save sets (and an edit clears) reads as saved in Statistics. */
    @Test
    public void statisticsShowsAnOpenedFileAsSavedAndAnEditedOneAsNot() throws Exception {
        EventQueue.invokeAndWait(() -> {
            EditorApp app = EditorApp.getInstance();
            StatisticsPanel statistics = null;
            for (Object widget : app.getWindowLayouter().getWindows()) {
                statistics = widget instanceof StatisticsPanel ? (StatisticsPanel) widget : statistics;
            }
            ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "Statistics").doClick();
            try {
                app.getWindows().getDocumentView().setDocumentInfo(null, "/tmp/ethanol.mol", FileFormat.MOL);
                app.getWindows().getDocumentView().getCurrent().setSaved(true);
                // the tab bar, painted, names the document by its save path
                app.getWindows().getDocument().setSize(400, 30);
                app.getWindows().getDocument().paint(new java.awt.image.BufferedImage(400, 30, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
                app.getWindowLayouter().onLayoutFinished();
                String text = statistics.editorPane.getDocument().getText(0, statistics.editorPane.getDocument().getLength());
                assertTrue(text, text.contains("Saved?\u00a0\u00a0\u00a0\u00a0Yes"));
                app.getUndoRedoController().pushState(new NumberOfPagesEdit(app, 1, 1, 1, 1), true);
                app.getWindowLayouter().onLayoutFinished();
                text = statistics.editorPane.getDocument().getText(0, statistics.editorPane.getDocument().getLength());
                assertTrue(text, text.contains("Saved?\u00a0\u00a0\u00a0\u00a0No"));
            } catch (javax.swing.text.BadLocationException e) {
                throw new AssertionError(e);
            } finally {
                statistics.hideDialog();
            }
        });
    }

    static AbstractDialog widget(String title) {
        for (Object widget : EditorApp.getInstance().getWindowLayouter().getWindows()) {
            if (title.equals(((AbstractDialog) widget).getTitle())) {
                return (AbstractDialog) widget;
            }
        }
        throw new AssertionError("no widget " + title);
    }

    /** Opened from its menu item while a structure is selected, Elemental Analysis shows that structure at once. */
    @Test
    public void elementalAnalysisOpenedWithAStructureSelectedShowsIt() throws Exception {
        EventQueue.invokeAndWait(() -> {
            AbstractDialog analysis = widget("Elemental Analysis");
            analysis.hideDialog();
            try {
                EditorApp app = ActionsMenuTest.emptyDocument();
                app.getUndoManager().select(new ArrayList(ActionsStructureCommandsTest.put(app, "CC(=O)N").getAtoms()), null);
                ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "Elemental Analysis").doClick();
                javax.swing.text.Document shown = AppMainWindowTest.all(analysis.getContentPane(), JEditorPane.class, new ArrayList<>()).get(0).getDocument();
                String text = shown.getText(0, shown.getLength());
                assertTrue(text, text.contains("59.07"));
            } catch (Exception e) {
                throw new AssertionError(e);
            } finally {
                analysis.hideDialog();
            }
        });
    }

    /** Window > Widgets > Elemental Analysis opens at the size the widget asks for, its masses below the Decimals row. */
    @Test
    public void elementalAnalysisOpensAtItsOwnSizeWithItsRowsApart() throws Exception {
        EventQueue.invokeAndWait(() -> {
            AbstractDialog analysis = widget("Elemental Analysis");
            analysis.hideDialog();
            ActionsMenuTest.item(frame.getJMenuBar(), "Window", "Widgets", "Elemental Analysis").doClick();
            try {
                assertEquals(new Dimension(250, 330), analysis.getContentPane().getSize());
                assertTrue(AppMainWindowTest.all(analysis.getContentPane(), JEditorPane.class, new ArrayList<>()).get(0).getY() > 0);
            } finally {
                analysis.hideDialog();
            }
        });
    }
}
