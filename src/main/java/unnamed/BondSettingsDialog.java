/*
 * Modal dialog for editing a Bond's display settings. It follows the same steps as the atom
 * dialog: it clears any selection, wraps the bond in a PropertyDiffRenderable and shows a
 * BondSettingsTree with Cancel and Done buttons. Done and closing the window both apply the edits
 * through applyAndClose, which pushes an undo state only if something changed. No overlay font is
 * reloaded here.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

/**
 * Bond preferences dialog.
 *
 */
public final class BondSettingsDialog extends ModalDialog {
	final PropertyDiffRenderable settings;
	final Bond bond;
	private final Project owner;
	
	public BondSettingsDialog(Project owner, Bond bond) {
		super(null, "Bond Settings");
		
		// If there is a selection then clear it before opening dialog
		
		SelectionManager selectionManager = owner.getSelectionManager();
		
		// The selection is saved before it is cleared, and the view is redrawn so it no longer
		// shows the selection.
		if (selectionManager.hasSelection()) {
			selectionManager.saveAndClearSelection();
			owner.refresh();
		}
		
		this.bond = bond;
		this.owner = owner;
		
		setLargeHeight(500);
		
		settings = new PropertyDiffRenderable(owner, bond);
		
		JComponent m1 = getMainPanel();
		ScrollPane scrollPane = new ScrollPane(new BondSettingsTree(this, owner));
		
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		m1.add(scrollPane, "Center");
		
		JButton cancel = new JButton("Cancel");
		
		cancel.addActionListener(new BondSettingsCancelListener(this, owner));
		
		JButton done = new JButton("Done");
		
		done.addActionListener(new BondSettingsDoneListener(this));
		
		m1.add(SwingUtil.createPanel(new Component[] { cancel, done }, null), "South");
		
		setVisible(true);
	}
	
	final void applyAndClose() {
		settings.snapshotNew();
		
		// Leaves the history untouched when no value changed.
		if (!settings.isUnchanged()) {
			owner.getHistory().pushState(settings, true);
		}
		
		dispose();
		owner.markChanged();
		
		owner.refresh();
	}
	
	@Override
	public final void windowClosing(WindowEvent e) {
		// Closing the window counts as Done, not Cancel.
		applyAndClose();
	}
}
