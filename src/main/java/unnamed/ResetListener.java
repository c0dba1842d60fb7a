package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that resets the spectrum range to the default minima and 
 * maxima for each view.
 * 
 */
final class ResetListener implements ActionListener {
	
	/* The panel that this object interacts with. */
	private SpectrumPanel panel;
	/* The key with which it was created, distinguishing the plot
	 * type. */
	private String key;
	
	ResetListener(final SpectrumPanel panel, final String key) {
		this.panel = panel;
		this.key = key;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// These defaults must match the double-click reset in SpectrumPanel.mouseClicked. The
		// panel's axis must be set before the menu item is used.
		if (key.equals("proton")) {
			panel.axis.setXMin(-0.5f);
			panel.axis.setXMax(12f);
		} else {
			panel.axis.setXMin(-10f);
			panel.axis.setXMax(240f);
		}
		panel.axis.updateTickSpacing();
		panel.repaint();
	}

}
