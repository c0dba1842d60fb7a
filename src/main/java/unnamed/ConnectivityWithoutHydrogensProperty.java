package unnamed;

import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Sets the number of bonds, excluding hydrogens, of a query atom.
 */
public final class ConnectivityWithoutHydrogensProperty 
	extends QueryAttributeEditor
{
	/**
	 * @param app The application.
	 */
	public ConnectivityWithoutHydrogensProperty(EditorApp app)
	{
		// Lower-case "x", distinct from the "X" of total connectivity.
		super(app, "x",
		    "This attribute defines the total number of bonds connected " +
		    "to the atom, excluding all hydrogens.");
		updateIcon();
	}

	/**
	 * Gets the icon path.
	 * @return Not used.
	 */
	protected final String getIconPath()
	{
		return null;
	}

	/**
	 * Draws the icon graphic.
	 * @param g The graphics context.
	 */
	protected final void paintIcon(Graphics2D g)
	{
		this.drawSymbol(g);
		// Both lines end at the dot from the left only, unlike the crossing lines of the total
		// connectivity icon.
		g.drawLine(4, 12, 10, 15);
		g.drawLine(4, 18, 10, 15);
		g.fillOval(8, 13, 5, 5);
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Total Connectivity Without Hydrogens";
	}

	/**
	 * Gets the editor class.
	 * @return The editor class.
	 */
	public final Class getEditorClass()
	{
		return ConnectivityWithoutHydrogensQuery.class;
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
		ConnectivityWithoutHydrogensQuery query;
		query = new ConnectivityWithoutHydrogensQuery();
		// When the input does not parse, returns null and no query is created.
		boolean b = this.parseInput(query);
		if(b == false)
			return null;
		return query;
	}
}
