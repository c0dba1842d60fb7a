package unnamed;

import java.util.ArrayList;

/**
 * Undoable change of the style settings as a whole: the display settings of the editor, or the
 * style-sheet settings of the 3D scene. The "before" copies are taken here and the "after" copies
 * by snapshotNew, once the change is done.
 */
public final class StyleTreeModel extends Perspective {
	private final ArrayList settings;
	private final ArrayList oldItems = new ArrayList();
	private final ArrayList newItems = new ArrayList();

	public StyleTreeModel(EditorApp app) {
		super(app);
		this.settings = Preferences.displaySettings;
		copyInto(oldItems);
	}

	public StyleTreeModel(Project project) {
		super(project);
		this.settings = SettingsRegistry.secondarySettings;
		copyInto(oldItems);
	}

	private void copyInto(ArrayList list) {
		list.clear();
		for (Setting setting : (ArrayList<Setting>) settings)
			list.add(setting.copy());
	}

	public final void snapshotNew() {
		copyInto(newItems);
	}

	public final void captureNewValues() {
		snapshotNew();
	}

	@Override
	public final void apply() {
		for (int i = 0; i < newItems.size(); i++)
			((Setting) settings.get(i)).copyValueFrom((Setting) newItems.get(i));
	}

	@Override
	public final void restore() {
		for (int i = 0; i < oldItems.size(); i++)
			((Setting) settings.get(i)).copyValueFrom((Setting) oldItems.get(i));
	}

	@Override
	public final String describe() {
		return "Changed styles";
	}
}
