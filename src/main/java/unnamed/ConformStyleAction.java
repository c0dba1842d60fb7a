package unnamed;

import java.awt.Graphics2D;

/**
 * Returns the selected objects to the style sheets in the document.
 *
 */
public final class ConformStyleAction extends ToolbarButton
{
	/**
	 * @param app The application.
	 */
	public ConformStyleAction(EditorApp app)
	{
		super(app);
		updateIcon();
	}
	
	/**
	 * Gets the resource path to the icon.
	 * @return The resource path to the icon.
	 */
	protected final String getIconPath()
	{
		// The icon comes from this resource, so paintIcon is left empty.
		return "toolbars/res20/conform_20";
	}

	/**
	 * Paints the icon graphic.
	 * @param g The graphics context.
	 */
	protected final void paintIcon(Graphics2D g)
	{
		
	}

	/**
	 * Handles this action.
	 */
	public final void onAction()
	{
		// Gives the selected atoms, bonds and objects the current style sheet's settings, as one edit.
		EditorSelection selection = this.actionMediator.getUndoManager();
		this.actionMediator.getUndoRedoController().pushState(new CompoundAction(this.actionMediator, "Conformed to style sheet",
				StyleSheets.collectMatches(this.actionMediator, selection.getSelectedAtoms(), selection.getSelectedBonds(), selection.getSelectedObjects(), false)), true);
		this.actionMediator.markChanged();
		this.actionMediator.refreshDocument();
		this.actionMediator.onUpdate();
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Conform Selection to Current Style Sheet";
	}
}
