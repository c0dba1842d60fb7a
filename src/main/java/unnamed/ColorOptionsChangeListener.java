/*
 * Reacts to each color change in the chooser's selection model. It applies the alpha from a
 * separate color panel and stores the result as the panel's selected color. It then writes that
 * color to the swatch and the Settings entry of the checked target, and calls onUpdate. The
 * check-box listeners later reuse the stored color, so a target clicked afterwards gets the latest
 * chooser color.
 */
package unnamed;

import java.awt.Color;

import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ColorOptionsChangeListener implements ChangeListener{

	private ColorChooserDialog2 owner;
	/**
	 * Its getAlpha replaces the alpha of each chooser color unless it is 255.
	 */
	private ColorPanel alphaSource;
	private ColorOptionsPanel panel;

	ColorOptionsChangeListener(final ColorOptionsPanel panel, final ColorChooserDialog2 owner, final ColorPanel alphaSource){
		this.panel = panel;
		this.owner = owner;
		this.alphaSource = alphaSource;
	}

	@Override
	public final void stateChanged(final ChangeEvent event){
		final Color c;

		c = ((ColorSelectionModel)event.getSource()).getSelectedColor();
		// Example: chooser color (255, 0, 0) with alpha 128 becomes (255, 0, 0, 128); at 255 the
		// chooser's own Color object is kept, with its own alpha.
		this.panel.selectedColor = this.alphaSource.getAlpha() == 255 ? c : new Color(c.getRed(), c.getGreen(), c.getBlue(), this.alphaSource.getAlpha());
		// Only one target is updated: the first checked box in this order.
		if(this.panel.linesCheckBox.isSelected()){
			this.panel.linesSwatch.setColor(this.panel.selectedColor);
			Settings.colorOther.value = this.panel.selectedColor;
		}else if(this.panel.fillCheckBox.isSelected()){
			this.panel.fillSwatch.setColor(this.panel.selectedColor);
			Settings.colorFill.value = this.panel.selectedColor;
		}else if(this.panel.otherTextCheckBox.isSelected()){
			this.panel.otherTextSwatch.setColor(this.panel.selectedColor);
			Settings.colorText.value = this.panel.selectedColor;
		}else if(this.panel.attributesCheckBox.isSelected()){
			this.panel.attributesSwatch.setColor(this.panel.selectedColor);
			Settings.colorAttributeText.value = this.panel.selectedColor;
		}else if(this.panel.atomLabelsCheckBox.isSelected()){
			this.panel.atomLabelsSwatch.setColor(this.panel.selectedColor);
			Settings.colorAtomText.value = this.panel.selectedColor;
		}else if(this.panel.backgroundCheckBox.isSelected()){
			this.panel.backgroundSwatch.setColor(this.panel.selectedColor);
			Settings.colorBackground.value = this.panel.selectedColor;
		}else if(this.panel.bondsCheckBox.isSelected()){
			this.panel.bondsSwatch.setColor(this.panel.selectedColor);
			Settings.colorBond.value = this.panel.selectedColor;
		}else if(this.panel.plotsCheckBox.isSelected()){
			this.panel.plotsSwatch.setColor(this.panel.selectedColor);
			Settings.colorPlots.value = this.panel.selectedColor;
		}
		panel.owner.app.onUpdate();
	}

}
