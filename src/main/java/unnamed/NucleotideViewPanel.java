/*
 * Builds the nucleotide view's rows: editable sequences get a SequenceEditPanel, others a
 * SequenceView, and the toolbar is enabled for the selected row's sequence, or null when nothing
 * is selected.
 */
package unnamed;

public final class NucleotideViewPanel extends SequenceViewPanel {
	@Override
	protected final SequenceBlockPanel createView(Sequence sequence) {
		return (SequenceBlockPanel) (sequence.isEditable()
				? new SequenceEditPanel(this.document, this, sequence) : new SequenceView(this.document, this, sequence));
	}

	@Override
	protected final void updateToolbar() {
		((SequenceToolBar) this.toolbar)
				.updateEnabled(this.selectedView == null ? null : this.selectedView.getSequence());
	}

	@Override
	protected final void layoutExtras() {
	}
}
