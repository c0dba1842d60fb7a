package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Choosing Lines/Borders copies the last picked color into colorOther at once.
 */
final class LinesColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	LinesColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		this.panel.linesSwatch.setColor(this.panel.selectedColor);
		Settings.colorOther.value = this.panel.selectedColor;
		panel.owner.app.onUpdate();
	}

}
