/*
 * Protein view that gives only RNA and DNA sequences a RulerPanel row and returns null for every
 * other type; it adds a label asking for a DNA sequence when the model has no DNA sequence or no
 * sequences at all.
 */
package unnamed;

import javax.swing.JLabel;

public final class ProteinViewPanel extends SequenceViewPanel {

	@Override
	protected final SequenceBlockPanel createView(Sequence sequence) {
		return (SequenceBlockPanel) ((sequence.getType() != SequenceType.RNA
		                && sequence.getType() != SequenceType.DNA) ? null
		        : new RulerPanel(this.document, this, sequence));
	}

	@Override
	protected final void updateToolbar() {
	}

	@Override
	protected final void layoutExtras() {
		JLabel noDnaLabel = new JLabel("Add a DNA sequence to use the Protein View");
		if (this.hasDnaSequence() && !this.document.getModel().getSequences().isEmpty()) {
			if (noDnaLabel.isVisible()) {
				this.remove(noDnaLabel);
			}
		} else {
			this.add(noDnaLabel);
		}

	}
}
