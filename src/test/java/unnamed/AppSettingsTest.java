/*
 * Checks that settings written to the settings folder come back when read again: preferences, the
 * Preferences dialog's Cancel, an autosave's restore and the recent-files list. Before all tests
 * user.home is pointed at a fresh temporary folder and the folders are created. The current bytes
 * of the preferences file, the recent-files file and every autosave are also kept. After all tests
 * the autosaves are deleted and each kept file is rewritten, or deleted where none existed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.EventQueue;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Settings and recent files are written to the settings folder and read back on the next start.
 */
public class AppSettingsTest {

    @BeforeClass
    public static void home() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        // The parent folders are created so the saves below do not fail on a missing directory.
        Files.createDirectories(AppPaths.preferencesFile.getParent());
        Files.createDirectories(AppPaths.recentFilesFile.getParent());
        // the tests write the settings folder of the user running them: its files are put back
        try (Stream<Path> autosaves = Files.list(Files.createDirectories(AppPaths.autosavesDir))) {
            // Missing files map to null, so putBack deletes them instead of writing them.
            for (Path path : Stream.concat(Stream.of(AppPaths.preferencesFile, AppPaths.recentFilesFile), autosaves).toList()) {
                kept.put(path, Files.exists(path) ? Files.readAllBytes(path) : null);
            }
        }
    }

    /**
     * Original bytes for each path, null when the file was absent.
     */
    private static final Map<Path, byte[]> kept = new HashMap<>();

    @AfterClass
    public static void putBack() throws Exception {
        // Autosaves written by the tests are deleted first; earlier ones are rewritten from kept
        // in the loop below.
        try (Stream<Path> autosaves = Files.list(AppPaths.autosavesDir)) {
            for (Path path : autosaves.toList()) {
                Files.delete(path);
            }
        }
        for (Map.Entry<Path, byte[]> each : kept.entrySet()) {
            if (each.getValue() == null) Files.deleteIfExists(each.getKey()); else Files.write(each.getKey(), each.getValue());
        }
    }

    @Test
    public void savedSettingsAreLoadedAgain() {
        PreferenceManager manager = new PreferenceManager(MainController.getInstance());
        SequenceSettings.clipboardFasta.value = false;
        // false is saved, then true is set in memory, so only the load can bring false back.
        manager.save(true);
        SequenceSettings.clipboardFasta.value = true;
        manager.loadAll();
        assertFalse(SequenceSettings.clipboardFasta.value);
    }

    @Test
    public void preferencesCancelPutsTheEditedSnapDistanceBack() throws Exception {
        AppWindowStartTest.mainWindow();
        // Starts at 10, so Cancel must restore 10 and not the 5 chosen in the dialog.
        Preferences.gridSnapDistance.value = 10;
        EventQueue.invokeLater(ActionsMenuTest.item(EditorApp.getInstance().getWindows().getFrame().getJMenuBar(), "Edit", "Preferences...")::doClick);
        JDialog dialog = AppOnlineServicesTest.shown("Preferences");
        AppOnlineServicesTest.click(dialog, "5px");
        // The click is queued on the event thread, so the test polls until the new value is seen.
        AppMainWindowTest.waitFor("snap set to 5", () -> Preferences.gridSnapDistance.value == 5);
        AppOnlineServicesTest.click(dialog, "Cancel");
        AppMainWindowTest.waitFor("dialog closed", () -> !dialog.isShowing());
        assertEquals(10, Preferences.gridSnapDistance.value);
    }

    @Test
    public void anAutosaveAfterAddHydrogensBringsTheHydrogensBack() throws Exception {
        AppWindowStartTest.mainWindow();
        EditorApp app = EditorApp.getInstance();
        javax.swing.JMenuBar bar = app.getWindows().getFrame().getJMenuBar();
        int[] atoms = new int[1];
        EventQueue.invokeAndWait(() -> {
            // Old autosaves are deleted so the restore can only find the one written below.
            try (DirectoryStream<Path> old = Files.newDirectoryStream(Files.createDirectories(AppPaths.autosavesDir))) {
                for (Path path : old) {
                    Files.delete(path);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            app.getWindows().getDocumentView().openDocument("ethanol.mol", false);
            ActionsStructureCommandsTest.put(app, "CCO");
            // CCO with all hydrogens added has 3 heavy atoms plus 6 hydrogens, 9 atoms in all.
            ActionsMenuTest.item(bar, "Structure", "Add/Remove Hydrogens", "All").doClick();
            atoms[0] = app.getDocument().getAtoms().size();
            // the autosave thread's write, then the next start's restore
            app.getWindows().getDocumentView().getCurrent().undo();
            app.getWindows().getDocumentView().openDocument(null, false);
            app.getWindows().getDocumentView().autosave();
        });
        assertEquals(9, atoms[0]);
        assertEquals(atoms[0], ((Molecule3) app.getDocument().getMolecules().get(0)).getAtoms().size());
    }

    @Test
    public void recentFilesKeepTheLastOpenedLastAndDropMissingFiles() throws Exception {
        Path a = Files.createTempFile("a", ".icl"), b = Files.createTempFile("b", ".icl");
        RecentFiles.recentFiles.clear();
        RecentFiles.add(a.toString());
        RecentFiles.add(b.toString());
        // a is added twice and the expected order is b then a, so adding an existing file moves it
        // to the end.
        RecentFiles.add(a.toString());
        // gone.icl does not exist and must be missing from the list that is read back.
        RecentFiles.add(a.resolveSibling("gone.icl").toString());
        RecentFiles.save();
        RecentFiles.recentFiles.clear();
        RecentFiles.load();
        assertEquals(Arrays.asList(b.toString(), a.toString()), RecentFiles.recentFiles);
    }
}
