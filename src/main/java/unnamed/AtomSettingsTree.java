/*
 * Builds the atom settings form in three sections: General, Colors and Size. Each control gets the
 * Project and one setting object of the dialog's Atom, so edits are made on the atom itself.
 * loadSettings and saveSettings are empty because no values pass between the form and a separate
 * store.
 */
package unnamed;

/**
 * Settings panel for atoms.
 *
 */
final class AtomSettingsTree extends PreferencesPanel {
	private AtomSettingsDialog dialog;
	
	public AtomSettingsTree(AtomSettingsDialog dialog, Project owner) {
		super();
		
		this.dialog = dialog;
		
		addSection("General");
		addLabeledComponent("Show", new CheckBoxPanel(owner, dialog.atom.renderAtoms, ""));
		addLabeledComponent("Display Label", new CheckBoxPanel(owner, dialog.atom.renderAtomLabels, ""));
		
		addSection("Colors");
		// The int array gives the stored value for each label at the same index. For example,
		// Uniform stores 0, Custom stores -1 and CPK stores 4.
		addLabeledComponent("Element Coloring", new SegmentedButtonGroup(owner, dialog.atom.elementColor,
				new int[] {0, -1, 4, 2, 1, 3},
				new String[] {"Uniform", "Custom", "CPK", "Rasmol", "Jmol", "PyMOL"}));
		addLabeledComponent("Uniform Color", new ColorChooserPanel(owner, dialog.atom.renderAtomsColorDiffuse));

		addSection("Size");
		// Values are paired by index here too, so Constant stores 2 and Covalent stores 0.
		addLabeledComponent("Radius Convention", new SegmentedButtonGroup(owner, dialog.atom.renderAtomsRadiusConvention,
				new int[] {2, 3, 0, 1},
				new String[] {"Constant", "Atomic", "Covalent", "van der Waals"}));
		// Takes the same arguments as the Constant Radius slider except the eighth, 1 instead of
		// 100, and the last flag.
		addLabeledComponent("Radius Multiplier", new SliderField(owner, dialog.atom.renderAtomsRadiusMultiplier, 0, 500, 100, "Small", "Large", 1, null, false, true));
		addLabeledComponent("Constant Radius", new SliderField(owner, dialog.atom.renderAtomsConstantRadius, 0, 500, 100, "Small", "Large", 100, null, false, false));
	}
	
	@Override
	public final void loadSettings() {}
	@Override
	public final void saveSettings() {}
}
