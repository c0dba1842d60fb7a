/*
 * Abstract access to the editor's frame, tab components, root component, menu bar and layout, plus
 * an active flag that starts true.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JFrame;

import gui.twod.DocumentTabs;
import gui.twod.TabBar;

public abstract class EditorContext {

	protected boolean active;
	
	public EditorContext() {
		super();
		this.active = true;
	}
	
	public abstract JFrame getFrame();
	
	public abstract DocumentTabs getView();
	
	public abstract TabBar getDocument();
	
	public abstract Component getRootComponent();
	
	public abstract AppMenuBar getProject();
	
	public abstract WorkspaceLayout getPreferences();
	
	/**
	 * Nothing in this class sets the flag back to true.
	 */
	public final void deactivate()
	{
		this.active = false;
	}
	
}
