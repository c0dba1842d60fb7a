/*
 * Applies the ReadingFrameDialog boxes to the model for the ruler in the selected protein view.
 * For each of the three frames, a ticked box adds a renamed duplicate of the ruler block if no
 * equal element is present. An unticked box removes an equal element if one is present. Each
 * change marks the controller as translated and refreshes it. Finally the view host is rebuilt and
 * the dialog disposed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReadingFrameDoneListener implements ActionListener 
{

	private ReadingFrameDialog dialog;

	ReadingFrameDoneListener(final ReadingFrameDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) 
	{
		this.dialog.app.getUiContext();

		final SequenceViewPanel viewHost = this.dialog.app.getUiContext().getProteinView();
		final RulerPanel ruler = (RulerPanel) viewHost.getSelectedView();

		if (this.dialog.frame1Box.isSelected()) 
		{
			if (
				!this.dialog.app.getModel().getSequences().contains(
					ruler.getBlocks().get(0)
				)
			) 
			{
				// A copy, not the ruler's own block, goes into the model.
				final Sequence rfseq = (Sequence) ruler.getBlocks().get(0);
				final Sequence newSeq = rfseq.duplicate();
			
				// For example, a ruler sequence titled 'seqA' gives a frame 1 copy titled
				// 'seqA-r1'.
				newSeq.setTitle(
					ruler.getSequence().getTitle() + "-r1"
				);

				this.dialog.app.getModel().getSequences().add(
					newSeq
				);

				// markTranslated and refresh run once for each frame that changes, so adding two
				// new frames runs them twice.
				this.dialog.app.markTranslated();
				this.dialog.app.refresh();
			}
		} else {

			if (
				this.dialog.app.getModel().getSequences().contains(
					ruler.getBlocks().get(0)
				)
			) 
			{
				// remove is given a fresh duplicate, so the element to remove is found through
				// equals rather than by identity.
				this.dialog.app.getModel().getSequences().remove(
					((Sequence) ruler.getBlocks().get(0)).duplicate()
				);

				this.dialog.app.markTranslated();
				this.dialog.app.refresh();
			}
		}

		if (this.dialog.frame2Box.isSelected()) 
		{
			if (
				!this.dialog.app.getModel().getSequences().contains(
					ruler.getBlocks().get(1)
				)
			) 
			{

				final Sequence rfseq = (Sequence) ruler.getBlocks().get(1);
				final Sequence newSeq = rfseq.duplicate();
			
				newSeq.setTitle(
					ruler.getSequence().getTitle() + "-r2"
				);

				this.dialog.app.getModel().getSequences().add(
					newSeq
				);

				this.dialog.app.markTranslated();
				this.dialog.app.refresh();
			}
		} else {

			if (
				this.dialog.app.getModel().getSequences().contains(
					ruler.getBlocks().get(1)
				)
			) 
			{
				this.dialog.app.getModel().getSequences().remove(
					((Sequence) ruler.getBlocks().get(1)).duplicate()
				);

				this.dialog.app.markTranslated();
				this.dialog.app.refresh();
			}
		}

		if (this.dialog.frame3Box.isSelected()) 
		{
			if (
				!this.dialog.app.getModel().getSequences().contains(
					ruler.getBlocks().get(2)
				)
			) 
			{

				final Sequence rfseq = (Sequence) ruler.getBlocks().get(2);
				final Sequence newSeq = rfseq.duplicate();
			
				newSeq.setTitle(
					ruler.getSequence().getTitle() + "-r3"
				);

				this.dialog.app.getModel().getSequences().add(
					newSeq
				);

				this.dialog.app.markTranslated();
				this.dialog.app.refresh();
			}
		} else {

			if (
				this.dialog.app.getModel().getSequences().contains(
					ruler.getBlocks().get(2)
				)
			) 
			{
				this.dialog.app.getModel().getSequences().remove(
					((Sequence) ruler.getBlocks().get(2)).duplicate()
				);

				this.dialog.app.markTranslated();
				this.dialog.app.refresh();
			}
		}

		/** Updates the view. */

		viewHost.rebuild();
		// Every Done ends by disposing the dialog, whether or not any frame changed.
		this.dialog.dispose();
	}

}
