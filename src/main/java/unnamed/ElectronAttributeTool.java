/*
 * Toolbar toggle button for one of eight annotation attributes, chosen by attributeType 0 to 7. It
 * paints a small icon for that type and builds a matching tooltip. When pressed, it puts the
 * shared annotation tool into mode 2 with that attribute type and makes that tool the active one.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class ElectronAttributeTool extends ToolbarToggleButton
{
	/**
	 * Selects the icon, the tooltip and the attribute handed to the annotation tool. A value
	 * outside 0 to 7 paints nothing and gives the tooltip "Add Attribute".
	 */
	private final int attributeType;

	public ElectronAttributeTool(EditorApp actionMediator, ButtonGroup rightNumberGroup, int attributeType)
	{
		super(actionMediator, null);

		this.attributeType = attributeType;

		// Called only after attributeType is assigned, so anything the icon loading reads from
		// this object already sees the type.
		super.loadIcon();
	}

	@Override protected final String getIconPath() { return null; }

	@Override protected final void paintIcon(Graphics2D g2)
	{
		// Every case draws at fixed pixel positions. For example, type 1 fills two 4-pixel dots at
		// x 4 and x 12, both at y 8, so they sit side by side.
		switch(attributeType)
		{
			case 0:
				g2.fillOval(8, 8, 4, 4);
				break;
			case 1:
				g2.fillOval(4, 8, 4, 4);
				g2.fillOval(12, 8, 4, 4);
				break;
			case 2:
				g2.fillOval(4, 8, 4, 4);
				// Only cases 2 and 5 set a font; the other cases draw their text with whatever
				// font g2 already holds.
				g2.setFont(Preferences.font11);
				g2.drawString("+", 11, 13);
				break;
			case 3:
				g2.fillOval(4, 8, 4, 4);
				g2.drawString("\u2014", 12, 14);
				break;
			case 4:
				g2.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
				g2.drawLine(3, 10, 17, 10);
				break;
			case 5:
				g2.setFont(new Font(Preferences.systemFont.value, Font.PLAIN, 15));
				g2.drawString("*", 7, 18);
				break;
			case 6:
				g2.drawString(CaseLetter.DELTA.getSymbol() + "+", 2, 14);
				break;
			case 7:
				g2.drawString(CaseLetter.DELTA.getSymbol() + "\u2013", 2, 14);
				break;
		}
	}

	@Override public final void onAction()
	{
		// Mode and attribute type are set before the tool is activated, so it starts with this
		// button's settings.
		actionMediator.getTools().getAnnotationTool().setMode(2);
		actionMediator.getTools().getAnnotationTool().setAttributeType(attributeType);
		
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getAnnotationTool());
	}

	@Override protected final String getToolTip()
	{
		StringBuilder stringBuilder = new StringBuilder("Add ");

		// Each case adds its name plus a trailing space, so type 6 gives "Add Positive Dipole
		// Attribute".
		switch(attributeType)
		{
			case 0:
				stringBuilder.append("Single Electron ");
				break;
			case 1:
				stringBuilder.append("Electron Pair ");
				break;
			case 2:
				stringBuilder.append("Radical Cation ");
				break;
			case 3:
				stringBuilder.append("Radical Anion ");
				break;
			case 4:
				stringBuilder.append("Electron Pair (Bar) ");
				break;
			case 5:
				stringBuilder.append("Asterisk (Undefined Stereocenter) ");
				break;
			case 6:
				stringBuilder.append("Positive Dipole ");
				break;
			case 7:
				stringBuilder.append("Negative Dipole ");
				break;
		}
		
		stringBuilder.append("Attribute");
		return stringBuilder.toString();
	}

	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
