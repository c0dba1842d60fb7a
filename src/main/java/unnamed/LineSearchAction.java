/*
 * Opens a non-modal dialog for probing the energy along one direction. It builds a UFF force field
 * for the first selected structure and records its starting coordinates, energy and gradient. It
 * then lays out a step-size slider above a label that shows the energy. LineSearchListener handles
 * every slider change and moves the structure from that fixed start. If nothing is selected, it
 * warns and stops.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Debug action that shows the energy of the selected molecule while stepping along a line search.
 */
public final class LineSearchAction extends MenuAction {

	public LineSearchAction(Project app) {
		super(app, "Line Search");
	}

	@Override
	public final void perform() {
		Project session = sessionHost;
		// The early return ensures the cast below always has a structure to work on; only the
		// first selected one is used.
		if (sessionHost.getSelectionManager().getSelectedStructures().isEmpty()) {
			MessageDialog dialog = new MessageDialog(
					MessageType.WARNING,
					new DialogMessage("No Molecule Selected", "Please select a molecule to perform the line search on."),
					null,
					null);
			dialog.initialize();
			return;
		}
		session = sessionHost;
		RenderableMolecule rm = (RenderableMolecule) sessionHost.getSelectionManager().getSelectedStructures().get(0);

		Uff forceField = new Uff(rm);
		forceField.allocate();
		// This is the fixed origin from which the listener measures every step.
		Matrix startCoordinates = forceField.getCoordinates().copy();
		// Element 0 of the result is the energy at the start point, and the gradient read next
		// belongs to those same coordinates.
		double startPE = forceField.evaluate(true, true, true)[0];
		Matrix direction = forceField.getGradients();

		ModalDialog dialog = new ModalDialog(sessionHost.getViewHost().getFrame(), "Line Search");
		// Non-modal, so the 3D view stays visible and updates while the slider is dragged.
		dialog.setModal(false);
		GradientPanel panel = dialog.getMainPanel();
		JPanel content = new JPanel(new GridBagLayout());
		GridConstraints c = new GridConstraints();
		panel.add(content);
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));

		// build first row
		FloatSetting fs = new FloatSetting(0.1f, "", "");
		SliderField field = new SliderField(mainWindow, fs, 0, 100000000, 10000000, "Small", "Large", 100000000, null, false, false);
		field.setHidden(true);
		field.setLabel("\u0394");
		JLabel label = new JLabel("Step size:");
		c.anchor = GridBagConstraints.LINE_END;
		content.add(label, c);
		GridConstraints cell = c.nextCell(); // go to the next column
		cell.anchor = GridBagConstraints.LINE_START;
		content.add(field, cell);

		// build second row -- a label showing the current energy
		JLabel status = new JLabel(Double.toString(startPE));
		GridConstraints row = c.nextRow(); // go to the next row
		row.gridwidth = GridBagConstraints.REMAINDER;
		row.anchor = GridBagConstraints.LINE_END;
		content.add(status, row);

		// The listener is added first, so it runs ahead of any listeners the field already holds.
		field.addChangeListenerFirst(new LineSearchListener(this, forceField, startCoordinates, direction, fs, status));
		dialog.setVisible(true);
	}

	@Override
	public final void customizeItem(JMenuItem menuItem) {
		
	}

	@Override
	public final void customizeItem(JMenuItem menuItem, int i) {
		
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

}
