/*
 * Chooser callback that writes every reported color into its ColorSetting; chosen and changed
 * reports write the same field, so the last report wins.
 */
package unnamed;

import java.awt.Color;

final class ColorHolderListener implements ColorChangeCallback {
	private ColorSetting setting;
	private ColorPanel2 owner;
	
	ColorHolderListener(ColorPanel2 owner, ColorSetting setting) {
		this.owner = owner;
		this.setting = setting;
	}

	public final void onColorChosen(Color chosenColor) {
		setting.value = chosenColor;
	}
	
	public final void onColorChanged(Color color) {
		onColorChosen(color);
	}
}
