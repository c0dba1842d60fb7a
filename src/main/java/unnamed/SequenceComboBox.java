package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

public final class SequenceComboBox extends JComboBox {
	final ArrayList sequences;
	int selectedIndex;
	final MainController project;
	final SequenceComboBox self;
	private ActionListener listener;

	/**
	 * Lists only visible sequences of the model's sequence type. The stored index points at the
	 * sequence whose uid equals projectID, or stays 0 when none matches.
	 */
	public SequenceComboBox(final MainController project, final ArrayList allSequences,
			final int projectID) {
		this.sequences = new ArrayList();
		this.selectedIndex = 0;
		this.self = this;
		this.project = project;
		this.populateSequences(allSequences);
		// If several sequences share the uid, the last one wins.
		for (final Sequence sequence : (ArrayList<Sequence>) this.sequences) {
			if (sequence.getUid() == projectID) {
				this.selectedIndex = this.sequences.indexOf(sequence);
			}
		}
		this.addActionListener(this.listener = new SequenceSelectionListener(this));
	}

	private void populateSequences(final ArrayList allSequences) {
		if (allSequences.isEmpty()) {
			return;
		}
		for (final Sequence sequence : (ArrayList<Sequence>) allSequences) {
			if (sequence.isVisible() && sequence.getType() == this.project.getModel().getSequenceType()) {
				// Items and sequences are appended together, so a combo index also indexes
				// sequences. Each item is its own object shown by the label, so equal labels
				// stay apart.
				this.sequences.add(sequence);
				this.addItem(new Object() { public String toString() { return sequence.getTitle(); } });
			}
		}
	}
}
