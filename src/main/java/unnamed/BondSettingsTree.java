/*
 * Builds the bond settings form in four sections: General, Colors, Dimensions and Options. Each
 * control gets the Project and one setting object of the dialog's Bond, so edits are made on the
 * bond directly. Sliders measured in screen pixels get a unit label after they are built.
 * loadSettings and saveSettings are empty because the controls hold no copy of the values.
 */
package unnamed;

/**
 * Settings panel for bonds.
 *
 */
final class BondSettingsTree extends PreferencesPanel {
	private BondSettingsDialog dialog;
	/**
	 * A scratch reference, reused so that a unit label can be set on the slider just built.
	 */
	private SliderField currentSlider;
	
	public BondSettingsTree(BondSettingsDialog bondDialog, Project owner) {
		super();
		
		this.dialog = bondDialog;
		
		addSection("General");
		addLabeledComponent("Show", new CheckBoxPanel(owner, bondDialog.bond.renderBonds, ""));
		
		addSection("Colors");
		addLabeledComponent("Generic", new ColorChooserPanel(owner, bondDialog.bond.renderBondsColor));
		addLabeledComponent("Split Color", new CheckBoxPanel(owner, bondDialog.bond.renderBondsUseSplit, ""));
		addIndentedNote("This will split the color of the bond between the two constituent atom colors.");
		
		addSection("Dimensions");
		// The three dimension sliders share a 0–200 range and the arguments 50 and 100.
		addLabeledComponent("Cylinder Radius", new SliderField(owner, bondDialog.bond.renderBondsRadius, 0, 200, 50, "Small", "Large", 100, null, false, false));
		addLabeledComponent("Hash Width", new SliderField(owner, bondDialog.bond.renderBondsHashWidth, 0, 200, 50, "Narrow", "Wide", 100, null, false, false));
		addLabeledComponent("Hash Spacing", new SliderField(owner, bondDialog.bond.renderBondsHashSpacing, 0, 200, 50, "Narrow", "Wide", 100, null, false, false));
		// The pixel-sized sliders use a 0–100 range and put 10 where the dimension sliders put 50
		// and 100.
		addLabeledComponent("Line Width", currentSlider = new SliderField(owner, bondDialog.bond.renderBondsLineWidth, 0, 100, 10, "Thin", "Wide", 10, null, false, false));
		currentSlider.setLabel("pixel");
		addLabeledComponent("Point Size", currentSlider = new SliderField(owner, bondDialog.bond.renderBondsPointSize, 0, 100, 10, "Small", "Large", 10, null, false, false));
		currentSlider.setLabel("pixel");
		
		addSection("Options");
		addLabeledComponent("Show Bond Orders", new CheckBoxPanel(owner, bondDialog.bond.renderBondsShowOrder, ""));
		addLabeledComponent("Use Lines", new CheckBoxPanel(owner, bondDialog.bond.renderBondsLines, ""));
	}
	
	@Override
	public final void loadSettings() {}
	@Override
	public final void saveSettings() {}
}
