package unnamed;

import java.awt.Component;

import javax.swing.JFrame;

import gui.twod.DocumentTabs;
import gui.twod.TabBar;

/**
 * Hands on the 3D window's frame, scene tabs, menu bar and panel. The 3D window has no tab bar
 * or workspace layout, so those two accessors return null.
 */
public final class ViewHost extends EditorContext {
	private final Project project;

	public ViewHost(Project project) {
		this.project = project;
	}

	@Override
	public final TabBar getDocument() {
		return null;
	}

	@Override
	public final JFrame getFrame() {
		return project.getViewHost().getFrame();
	}

	@Override
	public final WorkspaceLayout getPreferences() {
		return null;
	}

	@Override
	public final AppMenuBar getProject() {
		return project.getViewHost().getMainMenuBar();
	}

	@Override
	public final Component getRootComponent() {
		return project.getViewHost();
	}

	@Override
	public final DocumentTabs getView() {
		return project.getViewHost().getSceneManager();
	}
}
