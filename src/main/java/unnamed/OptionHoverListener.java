/*
 * Mouse listener that DropdownButton attaches to each option on macOS under Java 1.7. Entering an
 * option selects it, updates the owner's icon and tool tip, hides the popup, selects the dropdown
 * and fires its action; on macOS it then queues a ToFrontTask. The other mouse events are ignored.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class OptionHoverListener implements MouseListener {

	private DropdownButton button;

	private ToolbarToggleButton option;

	final DropdownButton owner;

	OptionHoverListener(DropdownButton owner, DropdownButton button, ToolbarToggleButton option) {
		this.owner = owner;
		this.button = button;
		this.option = option;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent e) {
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		button.selectedButton = option;
		button.refresh();
		// The popup is hidden before the action fires, so listeners run with it closed.
		owner.popup.setVisible(false);
		button.setSelected(true);
		button.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		if (Environment.isMac)
			EventQueue.invokeLater(new ToFrontTask(this));
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}
}
