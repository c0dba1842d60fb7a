/*
 * Uses the same preset mechanism for settings stored in .c3s files whose text contains
 * mesh_bonds_resolution, importing them into the secondary settings. No presets are bundled, so
 * only user files appear. wrapSelection wraps atoms, bonds and entities as PropertyDiffRenderable
 * objects around a fresh settings import.
 */
package unnamed;

import java.util.ArrayList;

public final class ChemSceneSettingsList extends SettingsPresetList {
	public ChemSceneSettingsList() {
		super(".c3s", "mesh_bonds_resolution");
	}
	
	public final ArrayList applyMeshSettings(Object selection, AppLifecycle app, boolean silent) {
		if (selection instanceof PageSizeOption) {
			ArrayList edits = new ArrayList();
			PageSizeOption option = (PageSizeOption)selection;
			// The option's fallback flag chooses between the bundled list and the user files. The
			// name line is then dropped before the import, and the returned list is always empty.
			String importedSettings = option.isFallback() ? (String)loadPresets.get(option.getIndex()) : (String)files.get(option.getIndex());
			importedSettings = importedSettings.substring(importedSettings.indexOf("\n") + 1, importedSettings.length());
			SequenceAligner.importPreferences(SettingsRegistry.secondarySettings, importedSettings);
			return edits;
		}
		return null;
	}
	
	public static ArrayList wrapSelection(Project project, ArrayList atoms, ArrayList bonds, ArrayList entities) {
		ArrayList properties = new ArrayList(atoms.size() + bonds.size() + entities.size());
		for (Object o : atoms) {
			// Each wrapper is created before the settings import, and snapshotNew runs after it,
			// so this order must be kept for all three kinds of item. A list element of the wrong
			// type fails with a ClassCastException.
			PropertyDiffRenderable wrapper = new PropertyDiffRenderable(project, (Atom)o);
			SettingsRegistry.importSettingsFrom((Atom)o, null);
			wrapper.snapshotNew();
			properties.add(wrapper);
		}
		for (Object o : bonds) {
			PropertyDiffRenderable wrapper = new PropertyDiffRenderable(project, (Bond)o);
			SettingsRegistry.importSettingsFrom((Bond)o, null);
			wrapper.snapshotNew();
			properties.add(wrapper);
		}
		for (Object o : entities) {
			PropertyDiffRenderable wrapper = new PropertyDiffRenderable(project, (AbstractEntity)o);
			SettingsRegistry.importSettingsFrom((AbstractEntity)o, null);
			wrapper.snapshotNew();
			properties.add(wrapper);
			if (o instanceof SurfaceRepresentation)
				((SurfaceRepresentation)o).applyProbeSettings();
		}
		return properties;
	}

	@Override
	protected final void loadPresets() {
		
	}
}
