package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Choosing Fill copies the last picked color into colorFill and redraws right away.
 */
final class FillColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	FillColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		this.panel.fillSwatch.setColor(this.panel.selectedColor);
		Settings.colorFill.value = this.panel.selectedColor;
		panel.owner.app.onUpdate();
	}

}
