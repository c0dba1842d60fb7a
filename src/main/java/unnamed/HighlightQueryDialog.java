package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Asks the user for a query string and a color to highlight it with.
 */
public final class HighlightQueryDialog extends ModalDialog
{
	/**
	 * Provides context to the dialog window.
	 */
	final MainController app;

	/**
	 * The polymer the query is highlighted in.
	 */
	final Sequence target;

	/**
	 * Holds the color of the highlight.
	 */
	final ColorSetting highlightColor = new ColorSetting(
		Color.YELLOW,
		"",
		""
	);

	/**
	 * Uses the MainController and polymer to build the GUI.
	 */
	public HighlightQueryDialog(
		final MainController app,
		final Sequence target
	) 
	{
		// Uses the application's frame as the owner, like the other dialogs that take a
		// MainController.
		super(
			app.getUiContext().getFrame(),
			"Highlight Query"
		);

		this.app = app;
		this.target = target;

		final JPanel mainPanel = new JPanel(
			new GridBagLayout()
		);

		mainPanel.setBorder(
			new EmptyBorder(5, 5, 5, 5)
		);

		// c places the first cell; every later component uses the constraints returned by nextCell
		// or nextRow, each with its own anchor.
		final GridConstraints c = new GridConstraints();
		// The 50 columns set the field's preferred width; the query text is read from this field
		// when Highlight is pressed.
		final JTextField searchField = new JTextField(50);

		// Labels are anchored at the line end and inputs at the line start, so the two columns
		// meet in the middle.
		c.anchor = GridBagConstraints.LINE_END;
		mainPanel.add(
			new JLabel("Query:"),
			c
		);

		final GridConstraints fieldConstraints = c.nextCell();
		fieldConstraints.anchor = GridBagConstraints.LINE_START;
		mainPanel.add(
			searchField,
			fieldConstraints
		);

		final GridConstraints colorLabelConstraints = c.nextRow();
		colorLabelConstraints.anchor = GridBagConstraints.LINE_END;
		mainPanel.add(
			new JLabel("Color:"),
			colorLabelConstraints
		);

		// The chooser is given the dialog's highlightColor setting, which starts as yellow.
		final ColorChooserPanel colorChooserPanel = new ColorChooserPanel(
			this.highlightColor
		);

		final GridConstraints chooserConstraints = c.nextCell();
		chooserConstraints.anchor = GridBagConstraints.LINE_START;
		mainPanel.add(
			colorChooserPanel,
			chooserConstraints
		);

		getMainPanel().add(
			mainPanel,
			BorderLayout.CENTER
		);

		final JButton searchButton = new JButton("Highlight");

		// The listener receives the dialog and the query field; app, target and highlightColor are
		// package-visible, so code in the package can read them from the dialog.
		searchButton.addActionListener(
			new SearchActionListener(
				this,
				searchField
			)
		);

		// Unlike the other dialogs here, this constructor never calls setVisible itself.
		getMainPanel().add(
			SwingUtil.createPanel(
				new Component[] {
					SwingUtil.createCloseButton(
						this,
						null
					),
					searchButton
				},
				null
			),
			BorderLayout.SOUTH
		);
	}

}
