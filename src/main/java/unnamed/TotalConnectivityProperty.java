package unnamed;

import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Sets the kinds of connectivity to match for a query atom.
 */
public final class TotalConnectivityProperty extends QueryAttributeEditor
{
	/**
	 * @param app The application.
	 */
	public TotalConnectivityProperty(EditorApp app)
	{
		super(app, "X",
		    "This attribute defines the total number of bonds connected " +
		    "to the atom, including all hydrogens.");
		updateIcon();
	}

	/**
	 * Gets the resource path to the icon.
	 * @return Not used.
	 */
	protected final String getIconPath()
	{
		return null;
	}

	/**
	 * Paints the icon graphic.
	 * @param g The graphics context.
	 */
	protected final void paintIcon(Graphics2D g)
	{
		this.drawSymbol(g);
		// Two crossing lines through a dot at the centre: bonds on both sides.
		g.drawLine(4, 12, 16, 18);
		g.drawLine(4, 18, 16, 12);
		g.fillOval(8, 13, 5, 5);
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Total Connectivity";
	}

	/**
	 * Gets the editor class.
	 * @return The editor class.
	 */
	public final Class getEditorClass()
	{
		return TotalConnectivityQuery.class;
	}

	/**
	 * Gets the input panel.
	 * @return The input panel.
	 */
	public final JPanel getInputPanel()
	{
		return this.buildInputPanel();
	}

	/**
	 * Creates the value.
	 * @return The default value.
	 */
	protected final OptionSettings createValue()
	{
		TotalConnectivityQuery query;
		query = new TotalConnectivityQuery();
		// When the input does not parse, returns null and no query is created.
		boolean b = this.parseInput(query);
		if(b == false)
			return null;
		return query;
	}
}
