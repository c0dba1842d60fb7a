/*
 * Each SequenceComboBox installs this listener on itself. On every selection it checks the new
 * choice against each combo box the model lists, and it stores the index in the box's
 * selectedIndex only when no check fails.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Rejects a selection that repeats another box's sequence or whose type differs from the model's.
 * Either way the box reverts to its last accepted index.
 */
final class SequenceSelectionListener implements ActionListener {
	private SequenceComboBox combo;

	SequenceSelectionListener(final SequenceComboBox combo) {
		this.combo = combo;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		for (final SequenceComboBox comboBox : (ArrayList<SequenceComboBox>)this.combo.project.getModel().getComboBoxes()) {
			// Sequences are compared by reference, and the box itself is skipped through equals;
			// the first other box holding the same sequence triggers the revert.
			if (comboBox.sequences.get(comboBox.getSelectedIndex()) == this.combo.sequences.get(this.combo.self.getSelectedIndex()) && !comboBox.equals(this.combo.self)) {
				this.combo.self.hidePopup();
				this.combo.self.setSelectedIndex(this.combo.selectedIndex);
				final int currentIndex = this.combo.project.getModel().getComboBoxes()
						.indexOf(comboBox);
				// matchingIndex is read after the revert, so it holds the restored index. The
				// message shows both indices plus one; for example, a clash with the model's
				// second box reports 2.
				final int matchingIndex = this.combo.self.getSelectedIndex();
				final DialogMessage message = new DialogMessage("Repeated Sequence",
						"Sequence " + (currentIndex + 1) + " matches " + (matchingIndex + 1) + ". Please select another");
				final MessageDialog dialog = new MessageDialog(MessageType.WARNING, message, this.combo.project.getUiContext().getFrame(), null);
				dialog.initialize();
				return;
			}
			// The type check sits inside the loop, so it runs once per box until a check fails.
			// With an empty box list neither check runs and the selection is accepted.
			if (((Sequence) this.combo.sequences.get(this.combo.self.getSelectedIndex())).getType() != this.combo.project
					.getModel().getSequenceType()) {
				this.combo.self.hidePopup();
				final DialogMessage message2 = new DialogMessage(
						"Incorrect Sequence Type",
						"Sequence Type: " + ((Sequence) this.combo.project.getModel().getSequences()
								.get(this.combo.self.getSelectedIndex())).getType()
								.toString()
								+ " doesn't match "
								+ this.combo.project.getModel()
										.getSequenceType().toString());
				final MessageDialog dialog2 = new MessageDialog(MessageType.WARNING, message2, this.combo.project.getUiContext().getFrame(), null);
				this.combo.self.setSelectedIndex(this.combo.selectedIndex);
				dialog2.initialize();
				return;
			}
		}
		// Reached only when every box has passed, so selectedIndex always holds the last accepted
		// index that the reverts above return to.
		this.combo.selectedIndex = this.combo.self.getSelectedIndex();
	}
}
