/*
 * Lets the user choose which of the three reading frame sequences of the selected protein view
 * belong in the model, with one check box per frame. The boxes start unticked, and componentShown
 * ticks each box whose ruler block 0, 1 or 2 is already in the model's sequence list.
 * ReadingFrameDoneListener then adds or removes frames to match the boxes. The component listener
 * is registered before setVisible, so the first showing reaches componentShown.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public final class ReadingFrameDialog extends ModalDialog implements ComponentListener
{

	final MainController app;
	/**
	 * Frame 1 maps to ruler block 0, frame 2 to block 1 and frame 3 to block 2; the boxes are
	 * package-visible for ReadingFrameDoneListener.
	 */
	final JCheckBox frame1Box;
	final JCheckBox frame2Box;
	final JCheckBox frame3Box;

	public ReadingFrameDialog(final MainController app) {

		super(
			app.getUiContext().getFrame(),
			"Add Reading Frame Sequence"
		);


		this.app = app;
		this.frame1Box = new JCheckBox();
		this.frame1Box.setSelected(false);
		this.frame2Box = new JCheckBox();
		this.frame2Box.setSelected(false);
		this.frame3Box = new JCheckBox();
		this.frame3Box.setSelected(false);

		// Zero rows and two columns make the grid fill row by row, so each label is followed by
		// its box on the same line.
		final JPanel boxPanel = new JPanel(new GridLayout(0, 2));
		boxPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		final GridConstraints c = new GridConstraints();

		this.frame1Box.setHorizontalAlignment(SwingConstants.CENTER);
		this.frame2Box.setHorizontalAlignment(SwingConstants.CENTER);
		this.frame3Box.setHorizontalAlignment(SwingConstants.CENTER);

		c.anchor = GridBagConstraints.LINE_START;
		boxPanel.add(
			new JLabel("Reading Frame 1:"),
			c
		);

		c.anchor = GridBagConstraints.LINE_END;
		boxPanel.add(
			this.frame1Box,
			c
		);

		c.anchor = GridBagConstraints.LINE_START;
		boxPanel.add(
			new JLabel("Reading Frame 2:"),
			c
		);

		c.anchor = GridBagConstraints.LINE_END;
		boxPanel.add(
			this.frame2Box,
			c
		);

		c.anchor = GridBagConstraints.LINE_START;
		boxPanel.add(
			new JLabel("Reading Frame 3:"),
			c
		);

		c.anchor = GridBagConstraints.LINE_END;
		boxPanel.add(
			this.frame3Box,
			c
		);

		getMainPanel().add(
			boxPanel,
			BorderLayout.CENTER
		);

		final JButton rfDoneButton = new JButton("Done");

		rfDoneButton.addActionListener(
			new ReadingFrameDoneListener(
				this
			)
		);


		getMainPanel().add(
			SwingUtil.createPanel(
				new Component[] {
					SwingUtil.createCloseButton(
						this,
						null
					),
					rfDoneButton
				},
				null
			),
			BorderLayout.SOUTH
		);

		addComponentListener(
			this
		);

		setVisible(true);
	}

	@Override
	public final void componentHidden(final ComponentEvent e) {}


	@Override
	public final void componentMoved(final ComponentEvent e) {}


	@Override
	public final void componentResized(final ComponentEvent e) {}


	@Override
	public final void componentShown(final ComponentEvent e) {

		this.app.getUiContext();

		final SequenceViewPanel viewHost = this.app.getUiContext().getProteinView();
		final RulerPanel ruler = (RulerPanel) viewHost.getSelectedView();

		// Boxes are ticked ahead of time only when the selected view is a RulerPanel.
		if (viewHost.getSelectedView() instanceof RulerPanel) {

			// contains uses equality, so a frame counts as present when the list holds an element
			// equal to block 0, such as a duplicate added earlier.
			if (this.app.getModel().getSequences().contains(
				ruler.getBlocks().get(0)
			)) {

				// Boxes are only ever ticked here and never cleared.
				this.frame1Box.setSelected(true);
			}

			if (this.app.getModel().getSequences().contains(
				ruler.getBlocks().get(1)
			)) {

				this.frame2Box.setSelected(true);
			}

			if (this.app.getModel().getSequences().contains(
				ruler.getBlocks().get(2)
			)) {

				this.frame3Box.setSelected(true);
			}
		}
	}

}
