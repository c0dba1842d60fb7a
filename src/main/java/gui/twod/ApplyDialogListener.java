package gui.twod;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import unnamed.BooleanSetting;
import unnamed.InvalidInputDialog;
import unnamed.MarginsPanel;
import unnamed.ModalDialog;
import unnamed.NumericTextField;
import unnamed.PreferenceManager;
import unnamed.Preferences;
import unnamed.StyleSheets;
import unnamed.SeparatorComboBox;
import unnamed.SizeInputPanel;

/**
 * A DocumentView-controlled listener that is used to retrieve document preference
 * information from the paper settings dialog and apply it to the current document.
 */
final class ApplyDialogListener implements ActionListener {

	/**
	 * A reference to the dialog state that is set when the settings are applied.
	 */
	private BooleanSetting dialogState;

	/** A reference to the list of preset paper sizes. */
	private SeparatorComboBox layoutCombo;

	/** A reference to the "User Size" checkbox. */
	private JCheckBox boundsCheckBox;

	/** A reference to the User Size panel. */
	private SizeInputPanel preferences;

	/** A reference to the Margin Settings panel. */
	private MarginsPanel marginSettings;

	/** A reference to the stored row count from the user input. */
	private NumericTextField columnSpinner;

	/** A reference to the stored column count from the user input. */
	private NumericTextField rowSpinner;

	/** A reference to the calling dialog. */
	private ModalDialog dialog;

	/** A reference to the current DocumentView. */
	private DocumentView owner;

	/**
	 * Constructs an ApplyDialogListener that contains the given components.
	 * 
	 * @param docView
	 * 			the current DocumentView.
	 * @param cancel
	 * 			the dialog's state.
	 * @param paperSizes
	 * 			the drop-down list of paper size options.
	 * @param constrainCheckBox
	 * 			the "User Size" checkbox.
	 * @param customSize
	 * 			the custom size input panel.
	 * @param paperMargins
	 * 			the Margins settings panel.
	 * @param rows
	 * 			the input field containing the user-specified row count.
	 * @param cols
	 * 			the input field containing the user-specified column count.
	 * @param pageDialog
	 * 			a reference to the dialog itself.
	 */
	ApplyDialogListener(final DocumentView docView, final BooleanSetting cancel,
			final SeparatorComboBox paperSizes, final JCheckBox constrainCheckBox,
			final SizeInputPanel customSize, final MarginsPanel paperMargins,
			final NumericTextField rows, final NumericTextField cols,
			final ModalDialog pageDialog) {
		super();

		owner = docView;
		dialogState = cancel;
		layoutCombo = paperSizes;
		boundsCheckBox = constrainCheckBox;
		preferences = customSize;
		marginSettings = paperMargins;
		columnSpinner = rows;
		rowSpinner = cols;
		dialog = pageDialog;
	}

	/*
	 * Applies the paper settings of the dialog to the preferences and closes the
	 * dialog.
	 */
	@Override
	public final void actionPerformed(final ActionEvent action) {

		// This is set first, so the caller sees the dialog as applied even when an invalid size
		// makes the method return early below.
		dialogState.value = true;

		// "Default" reloads the secondary preferences into the editor. Any other entry is passed
		// as is to StyleSheets.load.
		if (layoutCombo.getSelectedItem().equals("Default")) {
			// load in the default settings
			final PreferenceManager manager = new PreferenceManager(owner.editor);
			manager.loadSecondary();
		} else
			StyleSheets.getInstance().load(layoutCombo.getSelectedItem(),
					owner.editor, false, false);

		// set the global size settings for the document editor pane
		if (boundsCheckBox.isSelected()) {
			Dimension preferredSize = null;

			// An invalid size stops here. Page size, margins and page counts keep their old
			// values, and the dialog stays open because dispose is skipped.
			try {
				preferredSize = preferences.getPixelSize();
			} catch (InvalidInputDialog exception) {
				exception.printStackTrace();
				return;
			}
			// set page size settings
			Preferences.pageWidth.value = preferredSize.width;
			Preferences.pageHeight.value = preferredSize.height;

			// set page margin settings
			final int[] preferredMargins = marginSettings.getMargins();
			// getMargins must return at least four values, in the order top, right, bottom, left.
			// A shorter array throws ArrayIndexOutOfBoundsException.
			Preferences.marginTop.value = preferredMargins[0];
			Preferences.marginRight.value = preferredMargins[1];
			Preferences.marginBottom.value = preferredMargins[2];
			Preferences.marginLeft.value = preferredMargins[3];
		}

		// Counts are written when either field is at least 1, so entering 1 and 1 returns to a
		// single page. Math.max keeps each count at least 1; for example, 3 and 0 store 3 and 1.
		if (columnSpinner.getIntValue() >= 1 || rowSpinner.getIntValue() >= 1) {
			// save the multi page settings
			Preferences.pageRowCount.value = Math.max(1,
					columnSpinner.getIntValue());
			Preferences.pageColumnCount.value = Math.max(1,
					rowSpinner.getIntValue());
		}

		dialog.dispose();
	}

}
