package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

/**
 * Represents the chirality of a query atom.
 */
public final class ChiralityProperty extends QueryAttributeEditor
{
	/* fields */
	
	private final IntegerSetting state;
	private final SegmentedButtonGroup chooser;
	private JPanel panel;
	
	/**
	 * @param app The application.
	 */
	public ChiralityProperty(EditorApp app)
	{
		super(app, "@",
		    "This attribute defines the stereochemical configuration of " +
		    "the atom.");
		// Holds 0 for Any, 1 for R and 2 for S. Those indices must match the chooser's values and
		// labels.
		this.state = new IntegerSetting(0, "", "");
		this.chooser = new SegmentedButtonGroup(this.state, 
		    new int[]{0, 1, 2}, new String[]{"Any" ,"Rectus (R)", "Sinestra (S)"});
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
		this.drawSymbol(g);
		// A bond to the lower left and a bond straight up, both from (10, 16).
		g.drawLine(10, 16, 5, 18);
		g.drawLine(10, 16, 10, 11);
		GeneralPath polygon = new GeneralPath();
		// A filled wedge towards the lower right.
		polygon.moveTo(10, 16);
		polygon.lineTo(16, 19);
		polygon.lineTo(17, 16);
		polygon.closePath();
		g.fill(polygon);
		
		// dashes
		g.drawLine(11, 14, 12, 15);
		g.drawLine(13, 13, 14, 16);
		g.drawLine(15, 12, 16, 17);
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return "Chirality";
	}

	/**
	 * Gets the editor class.
	 * @return The editor class.
	 */
	public final Class getEditorClass()
	{
		return ChiralityQuery.class;
	}

	/**
	 * Gets the input panel.
	 * @return The input panel.
	 */
	public final JPanel getInputPanel()
	{
		// The panel is built once and reused. The chooser is still reset on every call.
		if(this.panel == null)
		{
			this.panel = new JPanel();
			this.panel.add(this.chooser);
		}
		ChiralityQuery query = null;
		// Takes the first ChiralityQuery in the shared values. Later ones are ignored.
		for(Object value : QueryAttributeEditor.values)
		{
			if(value instanceof ChiralityQuery)
			{
				query = (ChiralityQuery)value;
				break;
			}
		}
		// No query, or a query with no chirality, shows as Any.
		if(query == null || query.getChirality() == null)
		{
			this.state.value = 0;
		}
		else if(query.getChirality() == ChiralityKind.CHIRAL_CIP_RECTUS)
		{
			this.state.value = 1;
		}
		else
		{
			// Any chirality other than rectus shows as S.
			this.state.value = 2;
		}
		this.chooser.refresh();
		return this.panel;
	}

	/**
	 * Creates the value.
	 * @return The default value.
	 */
	protected final OptionSettings createValue()
	{
		// Index 0, and any unexpected value, gives a query with no chirality set.
		switch(this.state.value)
		{
			case(1):
				return new ChiralityQuery(
				    ChiralityKind.CHIRAL_CIP_RECTUS);
			case(2):
				return new ChiralityQuery(
				    ChiralityKind.CHIRAL_CIP_SINESTRA);
			default:
				return new ChiralityQuery();
		}
	}
}
