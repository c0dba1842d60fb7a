/*
 * Toolbar action with an icon path, an empty paintIcon and a fixed tooltip label. Triggering it
 * forwards to the mediator's transcribeOrTranslateSelected call.
 */
package unnamed;

import java.awt.Graphics2D;

public final class RnaToAminoAcidTool extends ToolbarAction
{
	@Override
	protected final String getIconPath()
	{
		return "toolbars/res20/create_protein_20";
	}

	@Override
	protected final void paintIcon(final Graphics2D a_graphics)
	{
	}
	
	@Override
	public final void onAction()
	{
		super.toggleMediator.transcribeOrTranslateSelected();
	}
	
	@Override
	protected final String getToolTip()
	{
		new RnaToAminoAcidConverter(new Sequence(SequenceType.RNA));
		return "Convert RNA to Amino Acid";
	}
}
