/*
 * Opens a modal options dialog for the sketcher component type. It lists labelled check boxes for
 * the generator's sketcher flags and a Done button that closes the dialog. Each check box panel
 * receives the generator's setting object itself, and this listener reads nothing back after the
 * dialog closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class SketcherOptionsListener implements ActionListener {

	private TypeSelectListener owner;

	SketcherOptionsListener(TypeSelectListener owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final ModalDialog optionsDialog = new ModalDialog(owner.dialog);
		final PreferencesPanel prefs = new NoOpHandler();
		prefs.addLabeledComponent("Only Allow 1 Molecule", new CheckBoxPanel(owner.owner.oneMolecule, ""));
		prefs.addLabeledComponent("Require Starting Atom", new CheckBoxPanel(owner.owner.requireStartingAtom, ""));
		prefs.addLabeledComponent("Include Queries", new CheckBoxPanel(owner.owner.includeQuery, ""));
		prefs.addLabeledComponent("Resizable", new CheckBoxPanel(owner.owner.resizable, ""));
		prefs.addLabeledComponent("Include Toolbar", new CheckBoxPanel(owner.owner.includeToolbar, ""));
		prefs.addLabeledComponent("Use Floating Toolbar", new CheckBoxPanel(owner.owner.floatDrawTools, ""));
		prefs.addLabeledComponent("Force Mobile Mode", new CheckBoxPanel(owner.owner.isMobile, ""));
		prefs.addLabeledComponent("Use Contoso Services", new CheckBoxPanel(owner.owner.useServices, ""));
		optionsDialog.getMainPanel().add(prefs, BorderLayout.CENTER);
		final JPanel donePanel = SwingUtil.createPanel(new Component[] { SwingUtil.createCloseButton(optionsDialog, "Done") },
				new Component[0]);
		optionsDialog.getMainPanel().add(donePanel, BorderLayout.SOUTH);
		// The dialog is built anew on every click, so each opening starts from the current setting
		// objects.
		optionsDialog.setVisible(true);
	}
}
