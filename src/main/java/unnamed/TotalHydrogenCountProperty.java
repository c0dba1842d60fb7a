package unnamed;

import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Sets the total hydrogen count for a query atom.
 */
public final class TotalHydrogenCountProperty extends QueryAttributeEditor
{
	/**
	 * @param app The application.
	 */
	public TotalHydrogenCountProperty(EditorApp app)
	{
		super(app, "H",
		    "This attribute defines the total number of hydrogens " +
		    "attached to the atom, explicit and implicit.");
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
		// The symbol is drawn in the font already set. The smaller font is set only afterwards,
		// for "#" and "H".
		this.drawSymbol(g);
		g.setFont(Preferences.font9);
		// Reads as "# - H": a count, a dash, then H.
		g.drawString("#", 0, 19);
		g.drawLine(7, 15, 10, 15);
		g.drawString("H", 12, 19);
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Total Number of Attached Hydrogens";
	}

	/**
	 * Gets the editor class.
	 * @return The editor class.
	 */
	public final Class getEditorClass()
	{
		return TotalHydrogenQuery.class;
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
		TotalHydrogenQuery query;
		query = new TotalHydrogenQuery();
		// When the input does not parse, returns null and no query is created.
		boolean b = this.parseInput(query);
		if(b == false)
			return null;
		return query;
	}
}
