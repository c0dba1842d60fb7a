/*
 * A toggle that switches the label editor's text pane between editable and read-only. Turning it
 * on gives the pane focus; turning it off realigns a note or annotation editor to its owner. The
 * editor is then repositioned at once and again through RefreshRunnable on the event queue. While
 * manual editing is on, the matching atom or bond query toolbar's tools are disabled.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Graphics2D;

import javax.swing.KeyStroke;

public final class ManualInputAction extends ToolbarToggleButton
{
	public ManualInputAction(EditorApp app)
	{
		super(app, null);
		
		this.loadIcon();
	}
	
	@Override
	protected final String getIconPath()
	{
		return "toolbars/res20/manuallyEditQuery_20";
	}
	
	@Override
	protected final void paintIcon(Graphics2D g)
	{
		return;
	}
	
	@Override
	protected final String getToolTip()
	{
		return "Manually Input Query";
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke()
	{
		return null;
	}
	
	@Override
	public final void onAction()
	{
		PopupEditorBase queryEditor = this.actionMediator.getObjectEditor().getLabelEditor();
		
		// The toggle's current selection decides which mode the pane enters.
		boolean manualEditing = this.isSelected();
		queryEditor.getTextPane().setEditable(manualEditing);
		
		if (manualEditing)
		{
			queryEditor.getTextPane().requestFocusInWindow();
		}
		else
		{
			if (queryEditor instanceof NoteEditor)
			{
				((NoteEditor) queryEditor).alignToOwner();
			}
			else if (queryEditor instanceof AnnotationEditor)
			{
				((AnnotationEditor) queryEditor).alignToOwner();
			}
		}
		
		queryEditor.reposition();
		// A second reposition runs after pending events, so it sees the layout after the
		// editability and focus changes.
		EventQueue.invokeLater(new RefreshRunnable(this, queryEditor));
		
		// Enable the editor's input toggle only while not editing manually.
		
		if (queryEditor instanceof NoteEditor)
		{
			// A NoteEditor maps to the atom query bar and an AnnotationEditor to the bond query
			// bar; any other editor type changes neither bar.
			this.actionMediator.getToolBarManager().getAtomQueryBar().setToolsEnabled(!manualEditing);
		}
		else if (queryEditor instanceof AnnotationEditor)
		{
			this.actionMediator.getToolBarManager().getBondQueryBar().setToolsEnabled(!manualEditing);
		}
	}
}
