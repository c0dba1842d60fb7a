package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

/**
 * Represents whether an atom should be aromatic.
 */
public final class AromaticAtomProperty extends QueryAttributeEditor
{
	/**
	 * @param app The application.
	 */
	public AromaticAtomProperty(EditorApp app)
	{
		super(app, "A",
		    "This attribute specifies that the matched atom should be " +
		    "aromatic. Use the <strong>NOT</strong> modifier to specify " +
		    "not aromatic or anti-aromatic.");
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
	 * Paints the icon graphic.
	 * @param g The graphics context.
	 */
	protected final void paintIcon(Graphics2D g)
	{
		// The symbol is drawn first, and the ring is drawn over it.
		this.drawSymbol(g);
		
		// Half-height of a hexagon with side 6: round(6 * sqrt(3) / 2) = round(5.196) = 5.
		int r = (int)Math.round((6.0 * Math.sqrt(3.0) / 2.0));
		GeneralPath polygon = new GeneralPath();
		// Hexagon centred on (10, 14), spanning x 4 to 16 and y 9 to 19.
		polygon.moveTo (4f, 14f);
		polygon.lineTo (7f, 14f + r);
		polygon.lineTo (13f, 14f + r);
		polygon.lineTo (16f, 14f);
		polygon.lineTo (13f, 14f - r);
		polygon.lineTo (7f, 14f - r);
		polygon.closePath();
		g.draw(polygon);
		
		// A circle 4 units across, centred on (10, 14), inside the ring.
		g.drawOval(8, 12, 4, 4);
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Aromaticity";
	}

	/**
	 * Gets the editor class.
	 * @return The default external editor.
	 */
	public final Class getEditorClass()
	{
		// Shares its symbol, text and icon with the bond form. Only the editor class and the value
		// type differ.
		return AromaticAtomQuery.class;
	}

	/**
	 * Gets the input panel.
	 * @return The input panel.
	 */
	public final JPanel getInputPanel()
	{
		return new JPanel();
	}

	/**
	 * Creates the  value.
	 * @return The default value.
	 */
	protected final OptionSettings createValue()
	{
		// Has no input to parse, so a value is always created.
		return new AromaticAtomQuery();
	}
}
