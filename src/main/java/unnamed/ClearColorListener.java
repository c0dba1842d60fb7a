/*
 * Empties the color of the checked target by setting both its swatch and its Settings value to
 * null, then calls the app's onUpdate.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearColorListener implements ActionListener{

	private ColorOptionsPanel panel;

	ClearColorListener(final ColorOptionsPanel panel){
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent event){
		// The else-if chain clears at most one target, and the panel's ButtonGroup keeps a single
		// box selected, so that is the chosen one. With no box selected nothing is cleared, but
		// onUpdate below still runs.
		if(this.panel.linesCheckBox.isSelected()){
			this.panel.linesSwatch.setColor(null);
			// Swatch and setting are both set to null so the swatch keeps showing what the setting
			// holds.
			Settings.colorOther.value = null;
		}else if(this.panel.fillCheckBox.isSelected()){
			this.panel.fillSwatch.setColor(null);
			Settings.colorFill.value = null;
		}else if(this.panel.atomLabelsCheckBox.isSelected()){
			this.panel.atomLabelsSwatch.setColor(null);
			Settings.colorAtomText.value = null;
		}else if(this.panel.otherTextCheckBox.isSelected()){
			this.panel.otherTextSwatch.setColor(null);
			Settings.colorText.value = null;
		}else if(this.panel.attributesCheckBox.isSelected()){
			this.panel.attributesSwatch.setColor(null);
			Settings.colorAttributeText.value = null;
		}else if(this.panel.backgroundCheckBox.isSelected()){
			this.panel.backgroundSwatch.setColor(null);
			Settings.colorBackground.value = null;
		}else if(this.panel.bondsCheckBox.isSelected()){
			this.panel.bondsSwatch.setColor(null);
			Settings.colorBond.value = null;
		}else if(this.panel.plotsCheckBox.isSelected()){
			this.panel.plotsSwatch.setColor(null);
			Settings.colorPlots.value = null;
		}
		this.panel.owner.app.onUpdate();
	}

}
