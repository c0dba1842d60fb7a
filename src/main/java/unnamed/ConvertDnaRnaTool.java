/*
 * Toolbar action with an icon path, an empty paintIcon and a fixed tooltip label. Triggering it
 * hands the work to the mediator's mirrorSelected call.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ConvertDnaRnaTool extends ToolbarAction
{
	@Override
	protected final String getIconPath()
	{
		return "toolbars/res20/create_rna_20";
	}
	
	@Override
	protected final void paintIcon(final Graphics2D a_graphics)
	{
	}
	
	@Override
	public final void onAction()
	{
		super.toggleMediator.mirrorSelected();
	}
	
	@Override
	protected final String getToolTip()
	{
		new ConvertNucleicOperation(new Sequence(SequenceType.RNA));
		return "Convert DNA and RNA";
	}
}
