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
		// Enables or disables the component and all its children to match the chooser's enabled
		// state.
		SwingUtil.setEnabledRecursive(owner.component, owner.chooser.isEnabled());
	}
}
