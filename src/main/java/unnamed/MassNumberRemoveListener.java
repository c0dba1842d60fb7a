package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the mass number off the atom.
 */
final class MassNumberRemoveListener implements ActionListener {

	private final MassNumberAction action;
	private final DrawableAtom atom;

	MassNumberRemoveListener(final MassNumberAction action, final DrawableAtom atom) {
		this.action = action;
		this.atom = atom;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// -1 stands for no mass number.
		new MassNumberSetListener(action, atom, -1).actionPerformed(e);
	}
}
