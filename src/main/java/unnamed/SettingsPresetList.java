/*
 * Holds two lists of preset texts, built-in ones supplied by the subclass and user files from the
 * presets directory, and fills a combo box from both. Each text starts with its name line, so
 * sorting by the whole text orders the entries by name.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

public abstract class SettingsPresetList {
	protected final ArrayList loadPresets = new ArrayList();
	protected final ArrayList files = new ArrayList();
	
	public SettingsPresetList(String extension, String matchPattern) {
		// Called from the constructor, so a subclass implementation runs before the subclass's own
		// constructor body and field initializers.
		loadPresets();
		Collections.sort(loadPresets, String.CASE_INSENSITIVE_ORDER);
		FileUtil.ensureDirectory(AppPaths.presetsDir);
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(AppPaths.presetsDir)) {
			for (Path path : stream) {
				if (path.getFileName().toString().endsWith(extension)) {
					try {
						String s;
						// A file is kept only when it has the extension and its content also
						// contains matchPattern; an unreadable file is skipped.
						if ((s = FileUtil.readFile(path)).contains(matchPattern))
							files.add(s);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected abstract void loadPresets();
	
	public final void addFile(Path file) {
		try {
			files.add(FileUtil.readFile(file));
			Collections.sort(files, String.CASE_INSENSITIVE_ORDER);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final void populateMenu(SeparatorComboBox menu, boolean includeDefault) {
		if (includeDefault) {
			menu.addItem("Default");
			if (!loadPresets.isEmpty() || !files.isEmpty())
				menu.addItem("SEPARATOR");
		}
		for (int i = 0; i < loadPresets.size(); i++) {
			String s = (String)loadPresets.get(i);
			// Each label is the text up to the first newline, so every entry must contain a
			// newline or substring throws. The flag true marks the built-in list, and the apply
			// methods use it to choose which list to read.
			menu.addItem(new PageSizeOption(i, true, s.substring(0, s.indexOf("\n"))));
		}
		if (!files.isEmpty()) {
			if (!loadPresets.isEmpty())
				menu.addItem("SEPARATOR");
			for (int i = 0; i < files.size(); i++) {
				String s = (String)files.get(i);
				menu.addItem(new PageSizeOption(i, false, s.substring(0, s.indexOf("\n"))));
			}
		}
	}
}
