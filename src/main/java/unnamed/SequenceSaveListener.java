/*
 * Commits SequenceEditDialog's fields when the OK button fires. An empty name only warns. In add
 * mode it rejects a name equal to an existing title, builds a sequence of the chosen type named
 * and titled from the field, appends it through an InsertSequencesAction, then selects and focuses
 * its panel in the sequence view. In edit mode it applies a SequenceInfoEdit with the new name and
 * comment. Each edit is applied and passed to the command executor before the app refreshes and
 * the dialog closes.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTextArea;
import javax.swing.JTextField;

final class SequenceSaveListener implements ActionListener {
	
	private JTextField nameField;
	private SeparatorComboBox typeCombo;
	private JTextArea commentField;
	private SequenceEditDialog dialog;
	
	SequenceSaveListener(final SequenceEditDialog dialog, final JTextField nameField, final SeparatorComboBox typeCombo, final JTextArea commentField) {
		this.dialog = dialog;
		this.nameField = nameField;
		this.typeCombo = typeCombo;
		this.commentField = commentField;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (nameField.getText().length() == 0) {
			new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please enter a value for the name."), dialog.owner.getUiContext().getFrame(), null).initialize();
			return;
		}		
		if (dialog.sequence == null) {
			Sequence newSeq = new Sequence((SequenceType)typeCombo.getSelectedItem());
			Iterator iterator = dialog.owner.getModel().getSequences().iterator();
	
			while(iterator.hasNext()) {
				Sequence old = (Sequence)iterator.next();
				// Uniqueness is checked only for new sequences, against the shown labels, by exact,
				// case-sensitive match. Renaming an existing sequence is not checked.
				if (nameField.getText().equals(old.getTitle())) {
					(new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please enter a unique sequence name"), dialog.owner.getUiContext().getFrame(), null)).initialize();
					return;
				}
			}
	
			newSeq.setName(nameField.getText());
			newSeq.setTitle(nameField.getText());
			// An empty comment is left unset here, while edit mode always passes the comment text.
			if (commentField.getText().length() != 0) {
				newSeq.setComment(commentField.getText());
			}
	
			ArrayList sequences = new ArrayList(1);
			sequences.add(newSeq);
			// The insert position is the current count, so after the last sequence: with 3
			// sequences it is 3.
			InsertSequencesAction edit = new InsertSequencesAction(dialog.owner, sequences, Math.max(0, dialog.owner.getModel().getSequences().size()));
			edit.apply();
			dialog.owner.getCommandExecutor().execute(edit, true);
			dialog.owner.refresh();
	
			dialog.owner.getUiContext();
			Component[] components;
			int length = (components = dialog.owner.getUiContext().getSequenceView().getComponents()).length;
	
			for(int i = 0; i < length; ++i) {
				Component component = components[i];
				// Found by equals against the new object; acceptsPosition(0) runs before the panel
				// is selected and focused.
				if (component instanceof SequenceBlockPanel && ((SequenceBlockPanel)component).getSequence().equals(newSeq)) {
					((SequenceBlockPanel)component).acceptsPosition(0);
					dialog.owner.getUiContext();
					dialog.owner.getUiContext().getSequenceView().select((SequenceBlockPanel)component);
					component.requestFocus();
				}
			}
		} else {
			SequenceInfoEdit edit = new SequenceInfoEdit(dialog.owner, dialog.sequence, nameField.getText(), commentField.getText());
			edit.apply();
			dialog.owner.getCommandExecutor().execute(edit, true);
		}
		// In add mode this is the second refresh.
		dialog.owner.refresh();
		dialog.dispose();
	}
	
}
