package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;

import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A shortcut edited in the shortcut editor is written to the shortcuts file and read back.
 */
public class AppShortcutsTest {

    @BeforeClass
    public static void home() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        Files.createDirectories(AppPaths.shortcutsFile.getParent());
    }

    @Test
    public void anEditedToolShortcutIsSavedAndLoadedAgain() {
        ToolbarToggleButton tool = new ChemicalInterpretAction(null);
        ShortcutEditor.tools.add(tool);
        KeyStroke edited = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.ALT_DOWN_MASK);
        tool.setKeyStroke(edited);
        ShortcutManager.save();
        tool.setKeyStroke(null);
        ShortcutManager.load();
        assertEquals(edited, tool.getKeyStroke());
    }

    /** A tool that took another's shortcut keeps it when the other's is put back, as the editor's Cancel does. */
    @Test
    public void aShortcutTakenOverStaysWithItsNewToolWhenTheOldOneChangesItsOwn() {
        ToolbarToggleButton first = new ChemicalInterpretAction(null), second = new ChemicalInterpretAction(null);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.ALT_DOWN_MASK);
        first.setKeyStroke(stroke);
        second.setKeyStroke(stroke);
        first.setKeyStroke(null);
        assertSame(second, ToolbarToggleButton.registry.get(stroke));
    }
}
