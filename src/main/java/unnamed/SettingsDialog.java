/*
 * Modal dialog that edits an entity's settings. The constructor clears any selection, builds a
 * PropertyDiffRenderable for the entity, lays out a scrolled LineStylePanel with Cancel and Done
 * buttons, and shows itself. applyAndClose records a history entry when the settings changed, then
 * closes the dialog and refreshes the project.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

public final class SettingsDialog extends ModalDialog {
	
	final PropertyDiffRenderable settingsPanel;
	final AbstractEntity model;
	final Project app;
	
	public SettingsDialog(Project app, AbstractEntity p) {
		super(app.getViewHost().getFrame(), p.getDescription() + " Settings");
		if (app.getSelectionManager().hasSelection()) {
			app.getSelectionManager().saveAndClearSelection();
			app.refresh();
		}
		this.model = p;
		this.app = app;
		setLargeHeight(500);
		settingsPanel = new PropertyDiffRenderable(app, p);
		
		JComponent panelContainer = getMainPanel();
		LineStylePanel panel = new LineStylePanel(this, app);
		ScrollPane scrollPane = new ScrollPane(panel);
		scrollPane.setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(31);
		panelContainer.add(scrollPane, BorderLayout.CENTER);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new SettingsCancelListener(this, app));
		JButton doneButton = new JButton("Done");
		doneButton.addActionListener(new SettingsDoneListener(this));
		panelContainer.add(SwingUtil.createPanel(new Component[] { cancelButton, doneButton }, null), BorderLayout.SOUTH);
		setVisible(true);
	}
	
	final void applyAndClose() {
		// snapshotNew runs first so that isUnchanged compares against the current values; only an
		// actual change becomes a history entry.
		settingsPanel.snapshotNew();
		if (!settingsPanel.isUnchanged()) {
			app.getHistory().pushState(settingsPanel, true);
		}
		dispose();
		app.markChanged();
		app.getViewHost().getOverlay().reloadFont();
		app.refresh();
	}
	
	@Override
	public final void windowClosing(WindowEvent windowEvent) {
		// Closing the window takes the same apply path, so edits are kept rather than discarded.
		applyAndClose();
	}
}
