package unnamed;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JFrame;

import gui.twod.DocumentTabs;
import gui.twod.TabBar;

/**
 * Context with no window. Every accessor returns null, so callers get no frame, view, tabs, root
 * component, selected sequence view or edit menu.
 */
public final class NullViewContext extends EditorContext {

	/** With no window to show it, the cursor is only kept. */
	private Cursor cursor = Cursor.getDefaultCursor();

	public Cursor getCursor() {
		return cursor;
	}

	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	public TabBar getDocument() {
		return null;
	}

	public JFrame getFrame() {
		return null;
	}

	public DocumentTabs getView() {
		return null;
	}

	public WorkspaceLayout getPreferences() {
		return null;
	}

	public AppMenuBar getProject() {
		return null;
	}

	public Component getRootComponent() {
		return null;
	}

	/** No sequence view is shown, so none is selected. */
	public SequenceBlockPanel getSelectedView() {
		return null;
	}

	public EditMenu getEditMenu() {
		return null;
	}

}
