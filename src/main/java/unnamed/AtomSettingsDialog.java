/*
 * Modal dialog for editing an Atom's display settings. The constructor clears any selection, wraps
 * the atom in a PropertyDiffRenderable, embeds an AtomSettingsTree whose controls edit the atom,
 * and wires Cancel and Done to their listeners. Done and closing the window both go through
 * applyAndClose, which records an undo state only when the values changed. Cancel restores the
 * earlier values instead.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

/**
 * Atom preferences dialog.
 *
 */
public final class AtomSettingsDialog extends ModalDialog {
	final PropertyDiffRenderable settings;
	final Atom atom;
	private final Project owner;
	
	public AtomSettingsDialog(Project owner, Atom atom) {
		super(null, "Atom Settings");
		
		// If there is a selection then clear it before opening dialog
		
		SelectionManager selectionManager = owner.getSelectionManager();
		
		if (selectionManager.hasSelection()) {
			selectionManager.saveAndClearSelection();
			owner.refresh();
		}
		
		this.atom = atom;
		this.owner = owner;
		
		setLargeHeight(500);
		
		// Built before the settings tree and its controls are created.
		settings = new PropertyDiffRenderable(owner, atom);
		
		JComponent m1 = getMainPanel();
		ScrollPane scrollPane = new ScrollPane(new AtomSettingsTree(this, owner));
		
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		m1.add(scrollPane, "Center");
		
		JButton cancel = new JButton("Cancel");
		
		cancel.addActionListener(new AtomSettingsCancelListener(this, owner));
		
		JButton done = new JButton("Done");
		
		done.addActionListener(new AtomSettingsDoneListener(this));
		
		m1.add(SwingUtil.createPanel(new Component[]{ cancel, done }, null), "South");
		
		setVisible(true);
	}
	
	final void applyAndClose() {
		settings.snapshotNew();
		
		// An edit that changes nothing adds no undo step.
		if (!settings.isUnchanged()) {
			owner.getHistory().pushState(settings, true);
		}
		
		dispose();
		owner.markChanged();
		// Unlike the bond dialog, this also reloads the view overlay's font.
		owner.getViewHost().getOverlay().reloadFont();
		
		owner.refresh();
	}
	
	@Override
	public final void windowClosing(WindowEvent e) {
		// Closing the window keeps the edits, just as Done does.
		applyAndClose();
	}
}
