package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionHandler implements ActionListener {

	private OptionsPanel owner;

	ActionHandler(final OptionsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Enables or disables the parent panel and all its children to match this panel's combo box.
		SwingUtil.setEnabledRecursive(owner.getParentPanel(), owner.getComboBox().isEnabled());
	}
}
