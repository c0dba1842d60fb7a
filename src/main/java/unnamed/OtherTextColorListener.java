package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Choosing Other Text copies the last picked color into colorText, the setting its swatch shows.
 */
final class OtherTextColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	OtherTextColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		this.panel.otherTextSwatch.setColor(this.panel.selectedColor);
		Settings.colorText.value = this.panel.selectedColor;
		panel.owner.app.onUpdate();
	}

}
