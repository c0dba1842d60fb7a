package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Loads the template entry that is clicked in a category's text list.
 */
final class TemplateMouseListener extends MouseAdapter
{
	private final Template ref;

	TemplateMouseListener(final Template ref)
	{
		this.ref = ref;
	}

	@Override
	public final void mouseReleased(final MouseEvent e)
	{
		// -1 means the click selected nothing.
		final int selected = this.ref.list.getSelectedIndex();
		if (selected != -1)
		{
			final ResidueEntry re = (ResidueEntry) this.ref.entries.get(selected);
			this.ref.owner.loadTemplate(re.name, re.text, true, true);
		}
	}
}
