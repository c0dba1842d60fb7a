package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for a mass number that the menu does not list and gives it to the atom.
 */
final class MassNumberOtherListener implements ActionListener {

	private final MassNumberAction action;
	private final DrawableAtom atom;

	MassNumberOtherListener(final MassNumberAction action, final DrawableAtom atom) {
		this.action = action;
		this.atom = atom;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_INTEGER_INPUT, new DialogMessage("Mass Number", "Enter the mass number of the atom:"), action.getHost().getContext().getFrame(), null);
		dialog.initialize();
		// A closed dialog leaves the value NaN, and only a positive number is a mass number.
		final double value = dialog.getNumericValue();
		if (!Double.isNaN(value) && value > 0) {
			new MassNumberSetListener(action, atom, (int) value).actionPerformed(e);
		}
	}
}
