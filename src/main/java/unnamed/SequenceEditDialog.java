/*
 * Modal dialog for adding a sequence, when sequence is null, or for editing an existing one's
 * title and comment. It lays out type, name and comment rows in a grid and wires the OK button to
 * a SequenceSaveListener, which reads owner and sequence straight from these package-visible
 * fields.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public final class SequenceEditDialog extends ModalDialog {
	
	final MainController owner;
	final Sequence sequence;
	
	public SequenceEditDialog(final MainController owner) {
		super(owner.getUiContext().getFrame(), "New Sequence");
		this.owner = owner;
		sequence = null;
		initialize();
	}
	
	public SequenceEditDialog(final MainController owner,final Sequence sequence) {
		super(owner.getUiContext().getFrame(), "Edit Sequence Information");
		this.owner = owner;
		this.sequence = sequence;
		initialize();
	}
	
	private void initialize() {
		JPanel configPanel = new JPanel(new GridBagLayout());
		configPanel.setBorder(new EmptyBorder(5, 5, 5, 5));	
		GridConstraints constraints = new GridConstraints();
		
		//Fields
		SeparatorComboBox typeCombo = new SeparatorComboBox(new SequenceType[]{SequenceType.PROTEIN, SequenceType.DNA, SequenceType.RNA});
		// An existing sequence's type is shown but locked, since the listener's edit path changes
		// only name and comment.
		if (sequence != null) {
			typeCombo.setSelectedItem(sequence.getType());
			typeCombo.setEnabled(false);
		}
		// In add mode the placeholder name is accepted as is when no existing title matches it.
		JTextField nameField = new JTextField(sequence == null ? "Sequence Name" : sequence.getTitle(), 20);
		JTextArea commentField = new JTextArea(sequence == null ? "" : sequence.getComment(), 5, 20);
		
		constraints.anchor = GridBagConstraints.LINE_END;
		configPanel.add(new JLabel("Type:"), constraints);
		// Labels anchor to the line end and fields to the line start, so right-aligned labels sit
		// beside left-aligned fields.
		GridConstraints cell = constraints.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		configPanel.add(typeCombo, cell);
		
		GridConstraints row = constraints.nextRow();
		row.anchor = GridBagConstraints.LINE_END;
		configPanel.add(new JLabel("Name:"), row);
		cell = constraints.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		configPanel.add(nameField, cell);
		
		row = constraints.nextRow();
		row.anchor = GridBagConstraints.LINE_END;
		configPanel.add(new JLabel("Comment:"), row);
		ScrollPane commentScroll = new ScrollPane(commentField);
		cell = constraints.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		configPanel.add(commentScroll, cell);

		getMainPanel().add(configPanel, BorderLayout.CENTER);
		
		// Button text follows the mode; the listener picks add or edit by the same null check.
		JButton okButton = new JButton(sequence == null ? "Add" : "Done");
		okButton.addActionListener(new SequenceSaveListener(this, nameField, typeCombo, commentField));
		getMainPanel().add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(this, null), okButton}, null), BorderLayout.SOUTH);
	}

}
