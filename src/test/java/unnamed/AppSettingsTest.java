package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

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
        Files.createDirectories(AppPaths.preferencesFile.getParent());
        Files.createDirectories(AppPaths.recentFilesFile.getParent());
    }

    @Test
    public void savedSettingsAreLoadedAgain() {
        PreferenceManager manager = new PreferenceManager(MainController.getInstance());
        SettingsRegistry2.clipboardFasta.value = false;
        manager.save(true);
        SettingsRegistry2.clipboardFasta.value = true;
        manager.loadAll();
        assertFalse(SettingsRegistry2.clipboardFasta.value);
    }

    @Test
    public void recentFilesKeepTheLastOpenedLastAndDropMissingFiles() throws Exception {
        Path a = Files.createTempFile("a", ".icl"), b = Files.createTempFile("b", ".icl");
        RecentFiles2.recentFiles.clear();
        RecentFiles2.add(a.toString());
        RecentFiles2.add(b.toString());
        RecentFiles2.add(a.toString());
        RecentFiles2.add(a.resolveSibling("gone.icl").toString());
        RecentFiles2.save();
        RecentFiles2.recentFiles.clear();
        RecentFiles2.load();
        assertEquals(Arrays.asList(b.toString(), a.toString()), RecentFiles2.recentFiles);
    }
}
