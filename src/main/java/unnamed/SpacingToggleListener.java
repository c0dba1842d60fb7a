/*
 * Swaps the two unsaturated-spacing sliders of the bond settings panel in a fixed grid row each
 * time the spacing choice fires, then lays the panel out again.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

final class SpacingToggleListener implements ActionListener {
	
	private BondOptionsDialog dialog;
	private int gridRow;
	private SliderField narrowSlider;
	private SliderField wideSlider;
	private BondSettingsPanel panel;
	
	SpacingToggleListener(BondSettingsPanel panel, BondOptionsDialog dialog, int gridRow, SliderField narrowSlider, SliderField wideSlider) {
		this.panel = panel;
		this.dialog = dialog;
		this.gridRow = gridRow;
		this.narrowSlider = narrowSlider;
		this.wideSlider = wideSlider;
	}
	
	/*
	 * Swaps the spacing slider shown in the panel's spacing row.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Moves the panel's constraints to column 1 of the saved row, left-aligned, so the
		// incoming slider lands where the outgoing one was.
		panel.getConstraints().resetPosition();
		panel.getConstraints().gridx = 1;
		panel.getConstraints().gridy = gridRow;
		GridConstraints constraints = panel.getConstraints();
		constraints.anchor = GridBagConstraints.LINE_START;
		// Whichever slider is currently a child of the panel is removed and the other is added. As
		// BondSettingsPanel passes them, narrowSlider is the percent slider and wideSlider is the
		// pixel slider.
		if (Arrays.asList(panel.getComponents()).contains(narrowSlider)) {
			panel.remove(narrowSlider);
			panel.add(wideSlider, panel.getConstraints());
		} else {
			panel.remove(wideSlider);
			panel.add(narrowSlider, panel.getConstraints());
		}
		// validate lays the panel out again so the swapped slider shows.
		panel.validate();
	}
	
}
