package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import gui.twod.DocumentView;
import gui.twod.OleDocument;

/**
 * The 2D window start on a display: with no licence the start ends in the activation window, and
 * behind the check the launcher's own steps build the main window and open a file named on the
 * command line.
 */
public class AppWindowStartTest {

    static final String ETHANOL = "\n  test\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.2990    0.7500    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.5981    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0  0  0  0\n  2  3  1  0  0  0  0\nM  END\n";

    static AppLauncher previous;

    @BeforeClass
    public static void program() {
        if (ProgramInfo.current == null) {
            ProgramInfo.current = new BioTupleInfo();
        }
        previous = AppLauncher.instance;
    }

    @AfterClass
    public static void restore() {
        AppLauncher.instance = previous;
    }

    /** The 2D launcher, found as the AppLauncher among the classes of its package. */
    static AppLauncher launcher2d() throws Exception {
        File dir = new File(new File(DocumentView.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "gui/twod");
        for (String name : dir.list()) {
            if (name.endsWith(".class") && !name.contains("$")) {
                Class<?> type = Class.forName("gui.twod." + name.substring(0, name.length() - 6));
                if (AppLauncher.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                    return (AppLauncher) type.getConstructor().newInstance();
                }
            }
        }
        throw new AssertionError("no 2D launcher");
    }

    static AppLauncher built;

    /** Builds the main window (once) as the start does once the licence check has passed. */
    static synchronized AppLauncher mainWindow() throws Exception {
        if (built != null) {
            return built;
        }
        AppLauncher launcher = launcher2d();
        AppLauncher.instance = launcher;
        Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                FileUtil.ensureDirectory(AppPaths.settingsDir);
                new PreferenceManager(EditorApp.getInstance()).loadAll();
                AppLauncher.setLookAndFeel();
                launcher.loadData();
                launcher.showMainWindow(false);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return built = launcher;
    }

    @Test
    public void behindTheLicenceTheMainWindowIsBuiltAndOpensTheFileNamedOnTheCommandLine() throws Exception {
        AppLauncher launcher = mainWindow();
        EditorApp editor = EditorApp.getInstance();
        JFrame frame = editor.getWindows().getFrame();
        assertTrue(frame.isShowing());
        assertTrue(frame.getJMenuBar().getMenuCount() > 3);
        assertTrue(editor.getToolBarManager().getContainerBar().getComponentCount() > 0);
        assertSame(frame, editor.getToolBarManager().getStatusBar().getTopLevelAncestor());
        assertSame(frame, editor.getWindows().getStatusPanel().getTopLevelAncestor());

        Path file = Files.createTempDirectory("open").resolve("ethanol.mol");
        Files.writeString(file, ETHANOL);
        launcher.dispatch(new String[] { file.toString() });
        EventQueue.invokeAndWait(() -> { });
        OleDocument current = (OleDocument) editor.getWindows().getStatusPanel().getCurrent();
        if (current.getFileName() == null || !current.getFileName().endsWith("ethanol.mol")) {
            // one open in ten re-checks the licence: with none, its error stays up (closing it
            // ends the program) and the file is not opened
            assertTrue(Arrays.stream(frame.getOwnedWindows()).anyMatch(w -> w instanceof MessageDialog && w.isVisible()));
            return;
        }
        assertEquals(3, ((Molecule3) editor.getDocument().getMolecules().get(0)).getAtoms().size());
    }

    @Test
    public void withoutALicenceTheStartEndsInTheActivationWindow() throws Exception {
        Files.createDirectories(AppPaths.dataDir);
        Files.deleteIfExists(AppPaths.constantsFile);
        Files.deleteIfExists(AppPaths.tautomerFile);
        AppLauncher launcher = launcher2d();
        AppLauncher.instance = launcher;
        JFrame before = EditorApp.getInstance().getWindows().getFrame();
        EventQueue.invokeLater(new SetupTask(launcher));
        ActivationFrame activation = null;
        // the start's warnings about the installation folders are dismissed, as a user would
        for (long end = System.currentTimeMillis() + 60000; activation == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
            for (Window window : Window.getWindows()) {
                if (window instanceof MessageDialog && window.isVisible() && window.getOwner() != before) {
                    EventQueue.invokeLater(window::dispose);
                } else if (window instanceof ActivationFrame && window.isVisible()) {
                    activation = (ActivationFrame) window;
                }
            }
        }
        assertNotNull(activation);
        EventQueue.invokeAndWait(() -> { });
        activation.dispose();
        assertSame(before, EditorApp.getInstance().getWindows().getFrame());
    }
}
