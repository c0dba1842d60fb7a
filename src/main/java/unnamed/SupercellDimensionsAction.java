/*
 * Menu action that opens a modal dialog for editing the x, y and z start/stop index ranges of a
 * supercell. It finds the unit cell in the selection and fills six spinners from its current
 * ranges. It then hands the spinners, those ranges and the dialog to a RebuildListener on the
 * Rebuild button, which applies the change and closes the dialog.
 */
package unnamed;

import java.util.ArrayList;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

public final class SupercellDimensionsAction extends MenuAction {
	public SupercellDimensionsAction(Project app) {
		super(app, "Super Cell Dimensions...");
	}


    @Override
	public final void perform() {
		UnitCell supercell = null;

		// The active object is preferred. Otherwise the selected annotations are scanned, and the
		// last UnitCell among them wins because the loop does not stop at the first match.
		if (sessionHost.getObjects().getSelection().getActiveObject() instanceof UnitCell) {
			supercell = (UnitCell) sessionHost.getObjects().getSelection().getActiveObject();
		} else if (sessionHost.getSelectionManager().hasSelection() && !sessionHost.getSelectionManager().getSelectedAnnotations().isEmpty()) {
			for (AbstractEntity a : (ArrayList<AbstractEntity>) sessionHost.getSelectionManager().getSelectedAnnotations()) {
				if (a instanceof UnitCell) {
					supercell = (UnitCell) a;
				}
			}
		}

		// Without a unit cell in the selection, the action does nothing.
		if (supercell == null) {
			return;
		}

		ModalDialog d = new ModalDialog(sessionHost.getViewHost().getFrame(), "Super Cell Dimensions");
		JComponent p = d.getMainPanel();
		
		// Indexed [axis][0 start, 1 stop], with the axes in x, y, z order.
		final int[][] originalRanges = supercell.getParams().getRanges();
		
		// Each spinner allows -20 to 20 in steps of 1; SpinnerNumberModel throws
		// IllegalArgumentException if a current bound lies outside that range.
		final JSpinner xStartSpinner = new JSpinner(new SpinnerNumberModel(originalRanges[0][0], -20, 20, 1));
		final JSpinner xStopSpinner = new JSpinner(new SpinnerNumberModel(originalRanges[0][1], -20, 20, 1));
		final JSpinner yStartSpinner = new JSpinner(new SpinnerNumberModel(originalRanges[1][0], -20, 20, 1));
		final JSpinner yStopSpinner = new JSpinner(new SpinnerNumberModel(originalRanges[1][1], -20, 20, 1));
		final JSpinner zStartSpinner = new JSpinner(new SpinnerNumberModel(originalRanges[2][0], -20, 20, 1));
		final JSpinner zStopSpinner = new JSpinner(new SpinnerNumberModel(originalRanges[2][1], -20, 20, 1));

		JPanel s = new JPanel(new GridBagLayout());
		s.setBorder(new EmptyBorder(10, 10, 10, 10));
		GridConstraints c = new GridConstraints();

		// The note spans the whole row; it explains that the bounds are inclusive, so start 0 and
		// stop 0 still keeps the single value 0 on that axis.
		JLabel a = new JLabel("<html>Set the dimensions of the supercell. These values are<br>inclusive, so if both start and stop are the same<br>value, only that value will be represented.</html>");
		c.anchor = GridBagConstraints.LINE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		s.add(a, c);

		a = new JLabel();
		// The empty label that opens this row gets weightx 1 to take up spare width; the X, Y and
		// Z rows skip that first cell with nextCell().
		GridConstraints rowStart = c.nextRow();
		rowStart.weightx = 1;
		s.add(a, rowStart);

		a = new JLabel("<html><strong>Start</strong></html>");
		s.add(a, c.nextCell().nextCell());
		
		a = new JLabel("<html><strong>Stop</strong></html>");
		s.add(a, c.nextCell());

		a = new JLabel("<html><strong>X:</strong></html>");
		s.add(a, c.nextRow().nextCell());
		s.add(xStartSpinner, c.nextCell());
		s.add(xStopSpinner, c.nextCell());

		a = new JLabel("<html><strong>Y:</strong></html>");
		s.add(a, c.nextRow().nextCell());
		s.add(yStartSpinner, c.nextCell());
		s.add(yStopSpinner, c.nextCell());

		a = new JLabel("<html><strong>Z:</strong></html>");
		s.add(a, c.nextRow().nextCell());
		s.add(zStartSpinner, c.nextCell());
		s.add(zStopSpinner, c.nextCell());

		p.add(s, BorderLayout.CENTER);

		JButton rebuildButton = new JButton("Rebuild");
		// Making Rebuild the default button lets Enter trigger it.
		d.getRootPane().setDefaultButton(rebuildButton);
		
		rebuildButton.addActionListener(new RebuildListener(this, xStartSpinner, xStopSpinner, yStartSpinner, yStopSpinner, zStartSpinner, zStopSpinner, originalRanges, supercell, d));

		p.add(
			SwingUtil.createPanel(
				new Component[] { SwingUtil.createCloseButton(d, null), rebuildButton },
				null
			),
			BorderLayout.SOUTH
		);

		d.setVisible(true);
	}

    @Override
	public final void customizeItem(JMenuItem item) {

	}
	
    @Override
	public final void customizeItem(JMenuItem item, int i) {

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
