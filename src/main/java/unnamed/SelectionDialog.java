package unnamed;

import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the selected peak of a spectrum window: its shift, how many nuclei give it, its couplings
 * and the increments that the prediction added up. It opens as soon as it is made.
 */
final class SelectionDialog extends JDialog {

	SelectionDialog(final EditorApp window, final Spectrum spectrum) {
		super(window.getEditorContext() == null ? null : window.getEditorContext().getFrame(), "Peak");
		final Fragment peak = spectrum.getSelection();
		final DecimalFormat format = TextMeasure.DecimalFormatter.decimals2;
		final StringBuilder text = new StringBuilder();
		text.append("Shift: ").append(format.format(peak.getShift())).append(" \u03b4\n");
		text.append("Nuclei: ").append(peak.getAtoms().size()).append('\n');
		for (final ShiftHit hit : peak.getOverlaps()) {
			text.append("Coupling: J = ").append(format.format(hit.getCoupling())).append(" Hz to ")
					.append(hit.getCount()).append(" at ").append(format.format(hit.getFragment().getShift())).append(" \u03b4\n");
		}
		for (final Object contributor : peak.getContributors()) {
			text.append(contributor).append('\n');
		}
		final JTextArea area = new JTextArea(text.toString());
		area.setEditable(false);
		setContentPane(new JScrollPane(area));
		setSize(300, 250);
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
