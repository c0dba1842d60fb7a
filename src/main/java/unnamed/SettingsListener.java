/*
 * Edits the TLC plate of a canvas through an OK/Cancel dialog. Three spinners start from the
 * plate's current values, and only OK writes them back into the plate and repaints the canvas
 * panel.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Asks for the TLC plate's lane count, baseline and solvent front (fractions of its height). */
final class SettingsListener implements ActionListener {

	private final TlcCanvasPanel owner;
	private final Component parent;

	SettingsListener(final TlcCanvasPanel owner, final Component parent) {
		this.owner = owner;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final TlcPlate plate = this.owner.tlcPlate;
		// A canvas without a plate opens no dialog.
		if (plate == null) {
			return;
		}
		// The baseline may reach half the height and the front starts there, so the front never
		// lies below the baseline; current values outside these ranges make the spinner model
		// throw.
		final JSpinner lanes = new JSpinner(new SpinnerNumberModel(plate.lanes, 1, 20, 1));
		final JSpinner baseline = new JSpinner(new SpinnerNumberModel(plate.baseline, 0.0, 0.5, 0.01));
		final JSpinner front = new JSpinner(new SpinnerNumberModel(plate.front, 0.5, 1.0, 0.01));
		final JPanel p = new JPanel(new GridLayout(3, 2));
		p.add(new JLabel("Lanes"));
		p.add(lanes);
		p.add(new JLabel("Baseline"));
		p.add(baseline);
		p.add(new JLabel("Solvent Front"));
		p.add(front);
		if (JOptionPane.showConfirmDialog(this.parent, p, "TLC Settings", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			plate.lanes = ((Number) lanes.getValue()).intValue();
			plate.baseline = ((Number) baseline.getValue()).floatValue();
			plate.front = ((Number) front.getValue()).floatValue();
			this.owner.panel.repaint();
		}
	}
}
