package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

import gui.twod.DocumentView;
import gui.twod.TabBar;

/**
 * The 2D window start on a display: with no licence the start ends in the activation window, and
 * behind the check the launcher's own steps build the main window and take its command line.
 */
public class AppWindowStartTest {

    /** A structure file for the jobs that open one. */
    static final String ETHANOL = "\n  test\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.2990    0.7500    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.5981    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0  0  0  0\n  2  3  1  0  0  0  0\nM  END\n";

    @BeforeClass
    public static void program() {
        if (ProgramInfo.current == null) {
            ProgramInfo.current = new BioTupleInfo();
        }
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

    /** The program's exits (its random licence re-check ends an unlicensed run) are stopped with a SecurityException("exit"). */
    static void refuseExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
    }

    static AppLauncher built;

    /** Builds the main window (once) as the start does once the licence check has passed. */
    static synchronized AppLauncher mainWindow() throws Exception {
        if (built != null) {
            return built;
        }
        AppLauncher launcher = launcher2d();
        AppLauncher previous = AppLauncher.instance;
        AppLauncher.instance = launcher;
        Exception[] failure = new Exception[1];
        boolean block = Preferences.blockInternetConnections.value;
        EventQueue.invokeAndWait(() -> {
            try {
                FileUtil.ensureDirectory(AppPaths.settingsDir);
                new PreferenceManager(EditorApp.getInstance()).loadAll();
                // the File menu asks the account server for its saves: here no connection is made
                Preferences.blockInternetConnections.value = true;
                AppLauncher.setLookAndFeel();
                launcher.loadData();
                launcher.showMainWindow(false);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        // its "cannot connect" message is closed, as a user would
        JFrame frame = EditorApp.getInstance().getWindows().getFrame();
        for (long end = System.currentTimeMillis() + 10000; AccountFlags.enabled && System.currentTimeMillis() < end; Thread.sleep(100)) {
            Window[] shown = Arrays.stream(frame.getOwnedWindows()).filter(w -> w instanceof MessageDialog && w.isVisible()).toArray(Window[]::new);
            if (shown.length > 0) {
                EventQueue.invokeAndWait(shown[0]::dispose);
                break;
            }
        }
        // and so is the Quick Start Guide, which would stand over the pages
        for (Window guide : frame.getOwnedWindows()) {
            if (guide instanceof SpectrumInfoDialog) {
                EventQueue.invokeAndWait(guide::dispose);
            }
        }
        Preferences.blockInternetConnections.value = block;
        AppLauncher.instance = previous;
        if (failure[0] != null) {
            throw failure[0];
        }
        return built = launcher;
    }

    @Test
    public void behindTheLicenceTheMainWindowIsBuiltAndTakesItsCommandLine() throws Exception {
        AppLauncher launcher = mainWindow();
        EditorApp editor = EditorApp.getInstance();
        JFrame frame = editor.getWindows().getFrame();
        assertTrue(frame.isShowing());
        assertTrue(frame.getJMenuBar().getMenuCount() > 3);
        assertTrue(editor.getToolBarManager().getContainerBar().getComponentCount() > 0);
        assertSame(frame, editor.getToolBarManager().getStatusBar().getTopLevelAncestor());
        assertSame(frame, editor.getWindows().getDocumentView().getTopLevelAncestor());

        // An existing file goes to File > Open, whose random licence re-check ends the program
        // without a licence one time in ten; a name that is no file is reported and skipped.
        int open = editor.getWindows().getDocumentView().getDocuments().size();
        String missing = Files.createTempDirectory("open").resolve("missing.mol").toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            launcher.dispatch(new String[] { missing });
            EventQueue.invokeAndWait(() -> { });
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().contains("'" + missing + "' is not a file."));
        assertEquals(open, editor.getWindows().getDocumentView().getDocuments().size());
    }

    /**
     * The sequence program started with files on its command line (the launch hands them on before
     * the window is built) opens each in its own tab, in a window sized for its rows, and reports a
     * name that is no file. Each open's random licence re-check ends a run without a licence one
     * time in ten: that exit is stopped here and the start tried again.
     */
    @Test
    public void theSequenceStartOpensTheFilesOnItsCommandLine() throws Exception {
        Path dir = Files.createTempDirectory("seq");
        String fasta = Files.writeString(dir.resolve("three.fasta"), ">a\nACGT\n>b\nGGCC\n>c\nTTAA\n").toString();
        String genBank = Files.writeString(dir.resolve("two.gb"), "LOCUS       a 4 bp\nDEFINITION  a\nACCESSION   A1\nORIGIN\n        1 acgt\n//\n"
                + "LOCUS       b 4 bp\nDEFINITION  b\nACCESSION   B1\nORIGIN\n        1 ggcc\n//\n").toString();
        String missing = dir.resolve("missing.fasta").toString();
        MainController controller = MainController.getInstance();
        AppLauncher previous = AppLauncher.instance;
        // an earlier start's saved 2D workspace marks frames as laid out already; this one is packed
        boolean laidOut = AppLauncher.headless;
        AppLauncher.headless = false;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        refuseExit();
        try {
            for (int attempt = 0; attempt < 5 && !out.toString().contains("is not a file."); attempt++) {
                SequenceLauncher launcher = new SequenceLauncher();
                AppLauncher.instance = launcher;
                launcher.onLaunchArgs(new String[] { fasta, genBank, missing });
                EventQueue.invokeLater(() -> {
                    launcher.loadData();
                    launcher.showMainWindow(false);
                });
                // the re-check's message is closed, as a user would, and the start ends
                for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !out.toString().contains("is not a file."); Thread.sleep(100)) {
                    for (Window window : Window.getWindows()) {
                        if (window instanceof MessageDialog && window.isShowing()) EventQueue.invokeAndWait(window::dispose);
                    }
                }
            }
        } finally {
            System.setSecurityManager(null);
            System.setOut(old);
            AppLauncher.instance = previous;
            AppLauncher.headless = laidOut;
        }
        assertTrue(out.toString().contains("'" + missing + "' is not a file."));
        List<String> names = new ArrayList<>();
        for (ChemDocument tab : controller.getUiContext().getView().getDocuments()) names.add(tab.getFileName());
        assertTrue(names.toString(), names.containsAll(List.of("three.fasta", "two.gb")));
        assertEquals(2, controller.getModel().getSequences().size());
        assertTrue(controller.getUiContext().getFrame().getHeight() > 600);
    }

    /** The window fits the screen, the arrow tools stand once, and one tool button is pressed at a time. */
    @Test
    public void theMainWindowFitsTheScreenAndItsToolButtonsArePressedOneAtATime() throws Exception {
        mainWindow();
        EditorApp editor = EditorApp.getInstance();
        assertTrue(editor.getWindows().getFrame().getPreferredSize().height <= Toolkit.getDefaultToolkit().getScreenSize().height);
        List<ArcedArrowTool> arrows = AppMainWindowTest.all(editor.getToolBarManager().getContainerBarTwo().getToolBar(), ArcedArrowTool.class, new ArrayList<>());
        assertEquals(4, arrows.size());
        AbstractButton arrow = arrows.get(0), orbital = (AbstractButton) editor.getToolBarManager().getBondBar().getComponent(0);
        EventQueue.invokeAndWait(() -> {
            arrow.doClick();
            orbital.doClick();
        });
        assertFalse(arrow.isSelected());
        assertTrue(orbital.isSelected());
    }

    /** The tab strip stands above the document, and a click on a tab brings its document forward. */
    @Test
    public void theTabStripAboveTheDocumentSwitchesDocuments() throws Exception {
        mainWindow();
        DocumentView view = EditorApp.getInstance().getWindows().getDocumentView();
        TabBar tabs = EditorApp.getInstance().getWindows().getDocument();
        EventQueue.invokeAndWait(() -> view.openDocument(null, false));
        Object other = view.getDocuments().get(1);
        EventQueue.invokeAndWait(() -> tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_RELEASED, 0, 0, 150, 10, 1, false)));
        assertTrue(tabs.isShowing());
        assertTrue(tabs.getLocationOnScreen().y < view.getLocationOnScreen().y);
        assertSame(other, view.getCurrent());
    }

    @Test
    public void withoutALicenceTheStartEndsInTheActivationWindow() throws Exception {
        Files.createDirectories(AppPaths.dataDir);
        Files.deleteIfExists(AppPaths.constantsFile);
        Files.deleteIfExists(AppPaths.tautomerFile);
        AppLauncher launcher = launcher2d();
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

    /**
     * Closing the sequence window runs the close through to the exit: its context has no workspace
     * layout, so nothing is saved and nothing fails on the way (the exit itself is stopped here).
     */
    @Test
    public void closingTheSequenceWindowReachesTheExitWithoutAFailure() throws Exception {
        class Exit extends Error {
        }
        SequenceLauncher launcher = new SequenceLauncher();
        MainController controller = MainController.getInstance();
        AppLauncher previous = AppLauncher.instance;
        AppLauncher.instance = launcher;
        EventQueue.invokeAndWait(() -> {
            launcher.loadData();
            launcher.showMainWindow(false);
        });
        AppLauncher.instance = previous;
        JFrame frame = controller.getContext().getFrame();
        // a window holding sequences would first ask to save them
        ArrayList sequences = controller.getModel().getSequences(), before = new ArrayList(sequences);
        sequences.clear();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        Throwable exit = null;
        try {
            EventQueue.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        } catch (InvocationTargetException e) {
            exit = e.getCause();
        } finally {
            System.setSecurityManager(null);
            System.setErr(old);
            sequences.addAll(before);
            controller.getUiContext().build(controller);
        }
        assertTrue(exit instanceof Exit);
        assertFalse(err.toString(), err.toString().contains("AppLifecycle.runWithCloseCommand"));
    }
}
