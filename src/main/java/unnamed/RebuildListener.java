/*
 * Handles the Rebuild button of the supercell dimensions dialog. It reads the six spinners into
 * per-axis start/stop ranges. If they differ from the ranges the dialog opened with, it rebuilds
 * the supercell through a command kept in history; otherwise it shows an error and leaves the
 * dialog open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

final class RebuildListener implements ActionListener {

	private JSpinner xStartSpinner;

	private JSpinner xStopSpinner;

	private JSpinner yStartSpinner;

	private JSpinner yStopSpinner;

	private JSpinner zStartSpinner;

	private JSpinner zStopSpinner;

	/**
	 * Ranges shown when the dialog opened, indexed [axis][0 start, 1 stop]; they are used only to
	 * detect an unchanged request.
	 */
	private int[][] originalRanges;

	private UnitCell supercell;

	private ModalDialog d2;
	
	private SupercellDimensionsAction owner;

	RebuildListener(SupercellDimensionsAction owner, JSpinner xStartSpinner,
		JSpinner xStopSpinner, JSpinner yStartSpinner, JSpinner yStopSpinner,
		JSpinner zStartSpinner, JSpinner zStopSpinner, int[][] originalRanges,
		UnitCell supercell, ModalDialog d2)
	{
		this.owner = owner;
		this.xStartSpinner = xStartSpinner;
		this.xStopSpinner = xStopSpinner;
		this.yStartSpinner = yStartSpinner;
		this.yStopSpinner = yStopSpinner;
		this.zStartSpinner = zStartSpinner;
		this.zStopSpinner = zStopSpinner;
		this.originalRanges = originalRanges;
		this.supercell = supercell;
		this.d2 = d2;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The casts hold because the spinners use integer number models; the rows are x, y and z,
		// each as {start, stop}.
		final int[][] newRanges = { 
			{ (Integer) xStartSpinner.getValue(), (Integer) xStopSpinner.getValue() }, 
			{ (Integer) yStartSpinner.getValue(), (Integer) yStopSpinner.getValue() }, 
			{ (Integer) zStartSpinner.getValue(), (Integer) zStopSpinner.getValue() }
		};
		
		
		// A single changed bound is enough; for example, x going from {0,0} to {0,2} triggers a
		// rebuild.
		if (originalRanges[0][0] != newRanges[0][0] || originalRanges[0][1] != newRanges[0][1] ||
			originalRanges[1][0] != newRanges[1][0] || originalRanges[1][1] != newRanges[1][1] ||
			originalRanges[2][0] != newRanges[2][0] || originalRanges[2][1] != newRanges[2][1])  {
			
			SupercellRebuildCommand c = new SupercellRebuildCommand(owner.sessionHost, supercell, newRanges);
	
			// The command is applied before it is pushed to history. Then the camera is refit to
			// the new scene, the view is refreshed and the dialog is closed.
			c.apply();
	
			owner.sessionHost.getHistory().pushState(c, true);
			owner.sessionHost.getViewHost().fitCameraToScene();
			owner.sessionHost.refresh();
			d2.dispose();

		} else {
			MessageDialog d3 = new MessageDialog(
				MessageType.ERROR,
				new DialogMessage("No Change to Ranges",
					"These are the current ranges. Please change the ranges to proceed or press the Cancel button."),
				owner.sessionHost.getViewHost().getFrame(),
				null
			);
			
			d3.initialize();
		}
	}
}
