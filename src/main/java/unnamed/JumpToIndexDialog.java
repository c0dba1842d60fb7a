/*
 * Builds a dialog for jumping to one index or to a range of indexes. Two radio buttons in one
 * ButtonGroup choose the mode, with Index selected at first, so only the single field starts
 * enabled. IndexRadioListener and RangeRadioListener switch which fields are enabled.
 * JumpButtonListener reads the package-visible fields when Done is pressed and checks them with
 * isInteger. The constructor shows the dialog once everything is built.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class JumpToIndexDialog extends ModalDialog 
{

	final MainController app;
	/**
	 * Single index input, read when rangeRadio is not selected.
	 */
	final NumericTextField startField;
	/**
	 * Start of the range, disabled until the Range radio is chosen.
	 */
	final NumericTextField rangeStartField;
	/**
	 * End of the range, enabled and disabled together with rangeStartField.
	 */
	final NumericTextField rangeEndField;
	private final JRadioButton indexRadio;
	/**
	 * Package-visible so that JumpButtonListener can tell which mode is active.
	 */
	final JRadioButton rangeRadio;
	private final ButtonGroup radioGroup;

	public JumpToIndexDialog(final MainController app) {

		super(
			app.getUiContext().getFrame(),
			"Jump To Index"
		);

		this.indexRadio = new JRadioButton("Index: ");
		this.rangeRadio = new JRadioButton("Range :");
		// Putting both radios in one group lets only one of them be selected at a time.
		this.radioGroup = new ButtonGroup();
		this.app = app;
		this.startField = new NumericTextField(5);
		this.rangeEndField = new NumericTextField(5);
		this.rangeStartField = new NumericTextField(5);

		final GridConstraints c = new GridConstraints();
		final JPanel coordPanel = new JPanel(new GridBagLayout());

		coordPanel.setBorder(
			BorderFactory.createEmptyBorder(5, 5, 0, 5)
		);

		this.radioGroup.add(
			this.indexRadio
		);

		// Index is selected before any listener is attached, so no listener runs for this first
		// state, and the range fields are disabled by hand below to match it.
		this.indexRadio.setSelected(true);

		this.radioGroup.add(
			this.rangeRadio
		);

		this.startField.setEditable(true);

		this.rangeStartField.setEnabled(
			false
		);

		this.rangeEndField.setEnabled(
			false
		);


		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;


		// Row 1 holds the Index radio and its field; row 2 holds the Range radio, start field,
		// dash label and end field in columns 0 to 3.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 1;

		c.anchor = GridBagConstraints.LINE_END;
		coordPanel.add(this.indexRadio, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.gridx = 1;
		c.gridy = 1;
		coordPanel.add(this.startField, c);


		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.gridx = 0;
		c.gridy = 2;
		c.anchor = GridBagConstraints.LINE_END;
		coordPanel.add(this.rangeRadio, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.gridx = 1;
		c.gridy = 2;
		coordPanel.add(this.rangeStartField, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.gridx = 2;
		c.gridy = 2;

		c.anchor = GridBagConstraints.LINE_END;
		c.weightx = 0;
		// The dash in column 2 separates the range start and end fields.
		coordPanel.add(new JLabel("\u2014"), 
			c
		);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.gridx = 3;
		c.gridy = 2;
		coordPanel.add(this.rangeEndField, c);

		getMainPanel().add(
			coordPanel, 
			BorderLayout.CENTER
		);

		// Listeners are attached after the first selection is set, so they react only to later
		// changes.
		this.indexRadio.addItemListener(
			new IndexRadioListener(this)
		);

		this.rangeRadio.addItemListener(
			new RangeRadioListener(this)
		);

		final JButton doneButton = new JButton("Done");

		doneButton.addActionListener(
			new JumpButtonListener(
				this
			)
		);

	   	this.getMainPanel().add(SwingUtil.createPanel(
			new Component[] {
	 	            SwingUtil.createCloseButton(
	 	            	this,
	 	            	null
	            	),
	            	doneButton
	    	    },
		    	null
			),
		    BorderLayout.SOUTH
		);

	   	this.setVisible(true);
	}

	
	/**
	 * Reports whether Integer.valueOf accepts s: true for '42' or '-7', and false for null, '',
	 * '3.5' or '99999999999', which overflows int.
	 */
	public static boolean isInteger(final String s) 
	{
		try 
		{
			Integer.valueOf(s);
			return true;
		} 
		catch (final Exception e) 
		{
			return false;
		}
	}
	
}
