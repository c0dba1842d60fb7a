package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

/**
 * A graphical dialog for changing the attributes of bonds.
 */
final public class BondOptionsDialog extends ModalDialog {

	private final EditorApp editor;

	/** The recorded bond settings, used for undo and cancel. */
	final PropertyDiff bondOptions;

	/** The bond associated with the options being set. */
	final DrawableBond bond;

	/*
	 * Records the changes for undo and closes the dialog.
	 */
	final void applyAndClose() {
		// compute differences for undo
		bondOptions.snapshotNew();
		// record the changes for undo if anything changed
		if (!bondOptions.isUnchanged())
			editor.getUndoRedoController().pushState(bondOptions, true);
		// dispose of dialog
		dispose();
		// Refreshes after disposing so the drawing reflects the bond's final settings.
		editor.onUpdate();
	}

	/**
	 * Creates and shows the bond settings dialog.
	 */
	public BondOptionsDialog(EditorApp editor, DrawableBond bond) {

		// initialize dialog
		super(editor.getWindows().getFrame(), "Bond Settings");

		if (editor.getUndoManager().hasSelection()) {
			editor.getUndoManager().resetSelection(false);
			editor.onUpdate();
		}

		// initialize fields
		this.bond = bond;
		this.editor = editor;
		// The PropertyDiff below is built before the settings panel, so it records the bond's
		// values before any control can change them.
		setLargeHeight(500);

		// compute difference for undo
		bondOptions = new PropertyDiff(editor, bond);

		// initialize panel
		final JComponent panelAll = getMainPanel();

		// add options
		final ScrollPane scrollPane;
		(scrollPane = new ScrollPane(new BondSettingsPanel(this, editor))).setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		panelAll.add(scrollPane, BorderLayout.CENTER);

		// add cancel button
		final JButton cancel;
		(cancel = new JButton("Cancel")).addActionListener(new CancelActionListener(this, editor));

		// add done button
		final JButton done;
		(done = new JButton("Done")).addActionListener(new DoneActionListener(this));
		// Cancel restores the recorded values. Done keeps the changes and pushes them to undo.
		panelAll.add(SwingUtil.createPanel(new Component[] {cancel, done}, null), BorderLayout.SOUTH);

		// show options
		setVisible(true);

	}

	/*
	 * Closing the window acts like the done button.
	 */
	@Override
	public final void windowClosing(WindowEvent e) {
		// Closing the window keeps the changes like Done does, rather than restoring them like
		// Cancel.
		applyAndClose();
	}

}
