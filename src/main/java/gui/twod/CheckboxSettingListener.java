package gui.twod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import unnamed.MarginsPanel;
import unnamed.SizeInputPanel;
import unnamed.SwingUtil;

/**
 * A DocumentView-controlled listener that listens for button clicks on the paper
 * settings dialog's checkbox.
 */
final class CheckboxSettingListener implements ActionListener {

	/** A reference to a size input panel. */
	private SizeInputPanel preferences;

	/** A reference to the "User Size" checkbox. */
	private JCheckBox checkBox;

	/** A reference to the Margin Settings panel. */
	private MarginsPanel settings;

	/** A reference to the current DocumentView. */
	private DocumentView owner;

	/**
	 * Constructs a CheckboxSettingListener containing references to the given items.
	 * 
	 * @param document 
	 * 			the current DocumentView.
	 * @param userSize 
	 * 			the user size panel.
	 * @param box 
	 * 			the User Size checkbox.
	 * @param paperSize 
	 * 			the Margin Settings panel.
	 */
	CheckboxSettingListener(final DocumentView document, final SizeInputPanel userSize, final JCheckBox box,
			final MarginsPanel paperSize) {
		super();

		owner = document;
		preferences = userSize;
		checkBox = box;
		settings = paperSize;
	}

	/*
	 * Enables or disables the size panel and the margins panel according to the
	 * checkbox.
	 */
	@Override
	public final void actionPerformed(final ActionEvent action) {

		// The checkbox is read on every click, so both panels always match its current state:
		// enabled together when User Size is checked and disabled together when it is cleared.
		SwingUtil.setEnabledRecursive(preferences,
				checkBox.isSelected());
		SwingUtil.setEnabledRecursive(settings, checkBox.isSelected());
	}

}
