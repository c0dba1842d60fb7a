/*
 * Toolbar toggle button for one of four sequence input types. It paints an icon of three shaded
 * circles in type-specific colors with a short label, and builds a matching tooltip. Every type
 * activates the same shared sequence tool when pressed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class SequenceTool extends ToolbarToggleButton
{
	// 1: single letter amino acid, 2: three letter amino acid, 3: DNA, 4: RNA
	private final int sequenceType;
	
	public SequenceTool(EditorApp actionMediator, ButtonGroup rightNumberGroup, int sequenceType)
	{
		super(actionMediator, null);
		
		this.sequenceType = sequenceType;
		
		super.loadIcon();
	}
	
	@Override
	protected final String getIconPath()
	{
		// Only type 2 names a stored icon; the other types return null.
		switch(sequenceType)
		{
			case 2:
				return "toolbars/res20/amino_20";
			default:
				return null;
		}
	}
	
	@Override
	protected final void paintIcon(Graphics2D g2)
	{
		GraphicsUtil.setSimpleHints(g2);
		
		// These defaults stay for any type outside 1 to 4: all three colors are white and the
		// label is empty.
		String label = "";
		Color purpose1Color = Color.WHITE;
		Color purpose2Color = Color.WHITE;
		Color purpose3Color = Color.WHITE;
		
		// Types 1 and 2 share colors and differ only in the label; DNA and RNA differ only in the
		// second color.
		switch(sequenceType)
		{
			case 2:
				purpose1Color = new Color(230, 10, 10);
				purpose2Color = new Color(220, 150, 130);
				purpose3Color = new Color(20, 90, 255);
				label = "Pro";
				break;
			case 1:
				purpose1Color = new Color(230, 10, 10);
				purpose2Color = new Color(220, 150, 130);
				purpose3Color = new Color(20, 90, 255);
				label = "P";
				break;
			case 3:
				purpose1Color = new Color(160, 160, 255);
				purpose2Color = new Color(160, 255, 160);
				purpose3Color = new Color(255, 140, 75);
				label = "DNA";
				break;
			case 4:
				purpose1Color = new Color(160, 160, 255);
				purpose2Color = new Color(255, 128, 128);
				purpose3Color = new Color(255, 140, 75);
				label = "RNA";
				break;
		}
		
		// Three gradient circles are drawn, each fading from its color at the top left to dark
		// gray at (20,20). The large 16-pixel circle comes first, and the small 6-pixel ones at
		// the top left and bottom right are drawn over it.
		g2.setPaint(new GradientPaint(0, 0, purpose2Color, 20.0f, 20.0f, Color.DARK_GRAY));
		g2.fillOval(2, 2, 16, 16);
		g2.drawOval(2, 2, 16, 16);
		
		g2.setPaint(new GradientPaint(0, 0, purpose1Color, 20.0f, 20.0f, Color.DARK_GRAY));
		g2.fillOval(1, 1, 6, 6);
		g2.drawOval(1, 1, 6, 6);
		
		g2.setPaint(new GradientPaint(0, 0, purpose3Color, 20.0f, 20.0f, Color.DARK_GRAY));
		g2.fillOval(13, 13, 6, 6);
		g2.drawOval(13, 13, 6, 6);
		
		g2.setColor(Color.BLACK);
		g2.setFont(Preferences.font9);
		Dimension textSize = TextMetrics.DEFAULT.getTextSize(g2, label, null);
		// The label is centered on (10,10). For example, text 14 wide and 8 high is drawn at x 3
		// with its baseline at y 14.
		g2.drawString(label, 10 - textSize.width / 2, 10 + textSize.height / 2);
	}
	
	@Override
	public final void onAction()
	{
		// The type is not passed on, so here it affects only the icon and tooltip.
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getSequenceTool());
	}

	@Override protected final String getToolTip()
	{
		StringBuilder stringBuilder = new StringBuilder();

		switch(sequenceType)
		{
			case 4:
				stringBuilder.append("RNA");
				break;
			case 3:
				stringBuilder.append("DNA");
				break;
			case 2:
				stringBuilder.append("Three Letter Amino Acid");
				break;
			case 1:
				stringBuilder.append("Single Letter Amino Acid");
				break;
		}

		stringBuilder.append(" Sequence Tool");
		
		return stringBuilder.toString();
	}

	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
