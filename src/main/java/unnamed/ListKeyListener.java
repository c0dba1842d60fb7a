/*
 * On release of the up or down arrow, loads the template entry now selected in the list, so
 * stepping through the list with the keyboard loads each entry in turn; with no selection (index
 * -1) nothing happens.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ListKeyListener implements KeyListener
{
	private Template ref;

	ListKeyListener(final Template ref)
	{
		this.ref = ref;
	}

	@Override
	public final void keyPressed(final KeyEvent e)
	{
	}

	@Override
	public final void keyReleased(final KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			int selected;
			if ((selected = this.ref.list.getSelectedIndex()) != -1)
			{
				final ResidueEntry re = (ResidueEntry) this.ref.entries.get(selected);
				this.ref.owner.loadTemplate(re.name, re.text, true, true);
			}
		}
	}

	@Override
	public final void keyTyped(final KeyEvent e)
	{
	}
}
