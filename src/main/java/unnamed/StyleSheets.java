package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;

/**
 * The chemical style sheets of documents: the built-in ones and those the user saved, offered in
 * the style menus and applied to the editor and its items.
 */
public final class StyleSheets {

    private static StyleSheets instance;
    private final ChemDocSettingsList presets = new ChemDocSettingsList();

    public static StyleSheets getInstance() {
        if (instance == null) {
            instance = new StyleSheets();
        }
        return instance;
    }

    public static ChemDocSettingsList getPresets() {
        return getInstance().presets;
    }

    /** Lists the style sheets in the menu, after a "Default" entry when includeDefault is set. */
    public final void populate(SeparatorComboBox menu, boolean includeDefault) {
        presets.populateMenu(menu, includeDefault);
    }

    /** A style sheet saved by the user joins the list. */
    public final void addStyleSheet(Path path) {
        presets.addFile(path);
    }

    /**
     * Applies the chosen style sheet to the editor; returns the edits made, or null for an entry
     * that is no style sheet.
     */
    public final ArrayList load(Object selection, AppLifecycle app, boolean selected, boolean prompt) {
        return presets.applyPreset(selection, app, selected, prompt);
    }

    /**
     * Gives every item of the lists the current display settings of the same name, and returns
     * one undoable edit per item.
     */
    public static ArrayList collectMatches(EditorApp editor, ArrayList first, ArrayList second, ArrayList third, boolean labels) {
        ArrayList edits = new ArrayList();
        for (ArrayList list : new ArrayList[] { first, second, third }) {
            if (list == null) {
                continue;
            }
            for (Object o : list) {
                if (!(o instanceof Drawable)) {
                    continue;
                }
                PropertyDiff diff = new PropertyDiff(editor, (Drawable) o);
                for (Setting setting : (ArrayList<Setting>) ((Drawable) o).getSettings()) {
                    for (Setting current : (ArrayList<Setting>) Preferences.displaySettings) {
                        if (current.getClass() == setting.getClass() && current.getName().equals(setting.getName())) {
                            setting.copyValueFrom(current);
                            break;
                        }
                    }
                }
                diff.snapshotNew();
                edits.add(diff);
            }
        }
        return edits;
    }
}
