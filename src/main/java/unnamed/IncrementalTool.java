/*
 * Toolbar toggle button for one style of incrementing label: letters, Greek letters, numbers or
 * Roman numerals, selected by a single char. It paints a two-item sample as its icon and builds a
 * matching tooltip. When pressed, it puts the shared annotation tool into mode 3 with this
 * increment type, starting at index 0, and makes that tool active.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class IncrementalTool extends ToolbarToggleButton
{
	/**
	 * One of 'a', Greek alpha, '1' or 'I'. Any other char paints no icon and gives the tooltip "
	 * Incrementals", with a leading space.
	 */
	private final char incrementType;
	
	public IncrementalTool(EditorApp actionMediator, ButtonGroup rightNumberGroup, char incrementType)
	{
		super(actionMediator, null);
		
		this.incrementType = incrementType;
		
		super.loadIcon();
	}
	
	@Override
	protected final String getIconPath() { return null; }
	
	@Override
	protected final void paintIcon(Graphics2D g2)
	{
		// The sample is drawn at x 0 to 3 depending on its width; the Greek sample is built from
		// the CaseLetter symbols.
		switch(incrementType)
		{
			case 'a':
				g2.drawString("a,b", 1, 14);
				break;
			case '\u03b1':
				StringBuilder greek = new StringBuilder();
				greek.append(CaseLetter.ALPHA.getSymbol());
				greek.append(',');
				greek.append(CaseLetter.BETA.getSymbol());
				g2.drawString(greek.toString(), 0, 14);
				break;
			case '1':
				g2.drawString("1,2", 0, 14);
				break;
			case 'I':
				g2.drawString("I,II", 3, 14);
				break;
		}
	}
	
	@Override
	public final void onAction()
	{
		actionMediator.getTools().getAnnotationTool().setMode(3);
		actionMediator.getTools().getAnnotationTool().setIncrementType(incrementType);
		// The start index is set back to 0 on every press, so each activation begins the sequence
		// again from its first index.
		actionMediator.getTools().getAnnotationTool().setStartIndex(0);
		
		// Activation comes last, after mode, type and index are in place.
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getAnnotationTool());
	}

	@Override protected final String getToolTip()
	{
		StringBuilder stringBuilder = new StringBuilder();

		switch(incrementType)
		{
			case 'a':
				stringBuilder.append("Letter");
				break;
			case '\u03b1':
				stringBuilder.append("Greek Letter");
				break;
			case '1':
				stringBuilder.append("Number");
				break;
			case 'I':
				stringBuilder.append("Roman Numeral");
				break;
		}

		stringBuilder.append(" Incrementals");
		
		return stringBuilder.toString();
	}

	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
