package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switching to Plots recolors them with the color last picked for another target.
 */
final class PlotsColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	PlotsColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		this.panel.plotsSwatch.setColor(this.panel.selectedColor);
		Settings.colorPlots.value = this.panel.selectedColor;
		panel.owner.app.onUpdate();
	}

}
