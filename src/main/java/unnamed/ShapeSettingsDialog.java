/*
 * Modal settings dialog for one drawn object. It records the object in a PropertyDiff, plus one
 * ArrowPanel per end for arrowed objects, shows a scrollable PropertiesPanel, and offers Cancel
 * and Done. Cancel restores from those records. Done and closing the window both run initialize,
 * which adds the records to the undo history when no callback dialog was given and then disposes
 * the dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class ShapeSettingsDialog extends ModalDialog {
	final PropertyDiff pointer;
	final ArrowPanel startArrowPanel;
	final ArrowPanel endArrowPanel;
	final DrawableObject drawable;
	private final EditorApp window;
	private final AbstractDialog callback;

	public ShapeSettingsDialog(EditorApp editorApp, DrawableObject drawableObject, AbstractDialog dialog) {
		// Any object whose display name contains "Orbital" gets the title "Orbital Settings".
		super(editorApp.getWindows().getFrame(), (drawableObject.getDisplayName().contains("Orbital") ? "Orbital" : drawableObject.getDisplayName()) + " Settings");
		if (editorApp.getUndoManager().isBusy()) {
			editorApp.getUndoManager().setBusy(true);
			editorApp.onUpdate();
		}
		this.drawable = drawableObject;
		this.window = editorApp;
		this.callback = dialog;
		this.setLargeHeight(500);
		// The PropertyDiff and arrow panels are built before the form exists, so before any edit
		// can be made through it.
		this.pointer = new PropertyDiff(editorApp, drawableObject);
		if (drawableObject instanceof ArrowPair) {
			this.startArrowPanel = new ArrowPanel(editorApp, (ArrowPair) drawableObject, false);
			this.endArrowPanel = new ArrowPanel(editorApp, (ArrowPair) drawableObject, true);
		} else {
			this.startArrowPanel = null;
			this.endArrowPanel = null;
		}
		JComponent mainPanel = this.getMainPanel();
		ScrollPane scrollPane;
		(scrollPane = new ScrollPane(new PropertiesPanel(this, editorApp))).setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(31);
		mainPanel.add(scrollPane, "Center");
		JButton cancelButton;
		(cancelButton = new JButton("Cancel")).addActionListener(new ShapeSettingsCancelListener(this, editorApp));
		JButton doneButton;
		(doneButton = new JButton("Done")).addActionListener(new ShapeSettingsDoneListener(this));
		mainPanel.add(SwingUtil.createPanel(new Component[] { cancelButton, doneButton }, null), "South");
		// Shown only after every field is set, because the panel's listeners read these fields.
		this.setVisible(true);
	}

	/**
	 * For arrowed objects, the diff and both arrow panels go into one CompoundAction described by
	 * the diff, so one undo reverts them all. The panels are first pointed at the current head and
	 * tail, which may be null. With a callback nothing is recorded, but the dialog still closes.
	 */
	final void initialize() {
		if (this.callback == null) {
			this.pointer.snapshotNew();
			if (this.startArrowPanel != null) {
				CompoundAction compoundAction;
				(compoundAction = new CompoundAction(this.window, this.pointer.describe())).getActions().add(this.pointer);
				this.startArrowPanel.setArrow(((ArrowPair) this.drawable).getHead());
				this.endArrowPanel.setArrow(((ArrowPair) this.drawable).getTail());
				compoundAction.getActions().add(this.startArrowPanel);
				compoundAction.getActions().add(this.endArrowPanel);
				this.window.getUndoRedoController().pushState(compoundAction, true);
			} else {
				this.window.getUndoRedoController().pushState(this.pointer, true);
			}

			this.window.onUpdate();
		}

		this.dispose();
	}

	/**
	 * Closing the window keeps the edits, as Done does, rather than cancelling them.
	 */
	@Override
	public final void windowClosing(WindowEvent windowEvent) {
		this.initialize();
	}
}
