package unnamed;

import java.awt.Graphics2D;

/**
 * Changes the style sheets associated with the document.
 *
 */
public final class DocumentStylesAction extends ToolbarButton
{
	/**
	 * @param app The application.
	 */
	public DocumentStylesAction(EditorApp app)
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
		return "toolbars/res20/settings_20";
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
		// Each click builds a new dialog that opens on the styles page.
		new StyleSheetChange(this.actionMediator, DocumentDialogPage.STYLES).buildDialog();
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Document Styles";
	}
}
