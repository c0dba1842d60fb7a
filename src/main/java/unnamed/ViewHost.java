package unnamed;

import java.awt.Component;

import javax.swing.JFrame;

import gui.twod.DocumentTabs;
import gui.twod.TabBar;

/**
 * Every accessor returns null, so this host supplies no tab bar, frame, layout, menu bar, root
 * component or view.
 */
public final class ViewHost extends EditorContext {
	@Override
	public final TabBar getDocument() {
		return null;
	}

	@Override
	public final JFrame getFrame() {
		return null;
	}

	@Override
	public final WorkspaceLayout getPreferences() {
		return null;
	}

	@Override
	public final AppMenuBar getProject() {
		return null;
	}

	@Override
	public final Component getRootComponent() {
		return null;
	}

	@Override
	public final DocumentTabs getView() {
		return null;
	}
}
