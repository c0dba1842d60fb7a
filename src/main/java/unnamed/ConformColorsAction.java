/*
 * A toolbar button with a custom border painter, marked as the first segment of a horizontal
 * segmented group. Its icon path is null and paintIcon draws nothing. A click applies colors to
 * entities through ColorChooserDialog2.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ConformColorsAction extends ToolbarButton
{
	public ConformColorsAction(EditorApp app)
	{
		super(app);
		
		this.setUI(new ButtonBorderPainter());
		// This client property tells a look and feel that supports segmented buttons to draw this
		// one as the leftmost segment.
		this.putClientProperty("JButton.segmentHorizontalPosition", "first");
		this.setBorderPainted(true);
		this.updateIcon();
	}
	
	@Override
	protected final String getIconPath()
	{
		return null;
	}
	
	@Override
	protected final void paintIcon(Graphics2D g)
	{
		return;
	}
	
	@Override
	protected final String getToolTip()
	{
		return "Conform Object Colors";
	}
	
	@Override
	public final void onAction()
	{
		ColorChooserDialog2.applyColorsToEntities(this.actionMediator);
	}
}
