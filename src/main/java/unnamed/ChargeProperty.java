package unnamed;

import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Represents a query atom charge.
 */
public final class ChargeProperty extends QueryAttributeEditor
{
	/**
	 * @param app The application.
	 */
	public ChargeProperty(EditorApp app)
	{
		super(app, "C",
		    "This attribute defines the allowed charge range for the " +
		    "matched atom.");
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
		// A plus sign centred on (5, 14), each arm 3 units long.
		g.drawLine(2, 14, 8, 14);
		g.drawLine(5, 11, 5, 17);
		// A minus sign from x 12 to 18 at the same height.
		g.drawLine(12, 14, 18, 14);
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Charge";
	}

	/**
	 * Gets the editor class.
	 * @return The editor class.
	 */
	public final Class getEditorClass()
	{
		return ChargeQuery.class;
	}

	/**
	 * Gets the input panel.
	 * @return The input panel.
	 */
	public final JPanel getInputPanel()
	{
		// Uses the shared input panel that parseInput reads from.
		return this.buildInputPanel();
	}

	/**
	 * Creates the value.
	 * @return The default value.
	 */
	protected final OptionSettings createValue()
	{
		ChargeQuery query = new ChargeQuery();
		// When the input does not parse, returns null and no query is created.
		boolean b = this.parseInput(query);
		if(b == false)
			return null;
		return query;
	}
}
