/*
 * Lays out the bond options dialog's controls in sections for colors, sizes, stroke, merges and
 * other options, each bound to one setting of the dialog's bond. The two unsaturated-spacing
 * sliders share one grid row. Which one shows first depends on scaleByLength, and
 * SpacingToggleListener swaps them in that row when the Absolute/Relative choice fires. Controls
 * write to the bond as they change, and the dialog records or restores the bond's settings, so
 * saveSettings is empty. loadSettings only syncs the stroke style chooser.
 */
package unnamed;

import java.awt.GridBagConstraints;

import javax.measure.unit.NonSI;

/**
 * Panel for viewing and modifying settings on bonds.
 */
final class BondSettingsPanel extends PreferencesPanel {

	/**
	 * Gives access to the bond that every control edits.
	 */
	private BondOptionsDialog dialog;
	
	/**
	 * Reused for several sliders that need a follow-up call after being added; it ends up holding
	 * the overlap clear width slider.
	 */
	private SliderField sliderField;
	private SegmentedButtonPanel spacingChoice;
	private StrokeChooser styleChooser;

	public BondSettingsPanel(BondOptionsDialog dialog, EditorApp editor) {

		// initialize panel
		super();
		this.dialog = dialog;

		// add color options
		addSection("Colors");
		addLabeledComponent("Fill", new ColorChooserPanel(editor, dialog.bond.color));
		addLabeledComponent("Use Gradient", new CheckBoxPanel(editor, dialog.bond.gradientEnabled, ""));
		addIndentedNote("This will color the bond with a gradient between the two constituent atom colors.");
		addLabeledComponent("Split Color", new CheckBoxPanel(editor, dialog.bond.gradientAlternate, ""));
		addIndentedNote("This will split the color of the bond between the two constituent atom colors.");

		// add style options
		addSection("Settings");
		UnitField unitField = new UnitField(NonSI.PIXEL, false);
		// The pixel unit field takes a full-width row at the top of the Settings section. It is
		// shared by every slider that passes it.
		GridConstraints constraints = getConstraints().nextRow();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		add(unitField, constraints);
		addLabeledComponent("Bond Line Thickness", new SliderField(editor, dialog.bond.width, 0, 100, 10, "Thin", "Thick", 10, unitField, false, false));
		addLabeledComponent("Bold Bond Thickness", new SliderField(editor, dialog.bond.spacing, 0, 200, 20, "Thin", "Thick", 10, unitField, false, false));
		addLabeledComponent("Wedge Thickness", new SliderField(editor, dialog.bond.hashWidth, 0, 1000, 100, "Thin", "Thick", 10, unitField, false, false));
		// Both spacing sliders are built up front so the toggle listener can swap them. The
		// percent slider passes no unit field; the pixel slider uses the shared pixel unit field.
		SliderField percentSlider = new SliderField(editor, dialog.bond.doubleScale, 0, 500, 50, "Narrow", "Wide", 10, null, false, true);
		SliderField pixelSlider = new SliderField(editor, dialog.bond.doubleSpacing, 0, 1000, 100, "Narrow", "Wide", 10, unitField, false, false);
		// The pixel slider is shown when scaleByLength is true; otherwise the percent slider is
		// shown.
		addLabeledComponent("Unsaturated Spacing", dialog.bond.scaleByLength.value ? pixelSlider : percentSlider);
		// This grid row is read just after the spacing row is added. It is handed to the toggle
		// listener as the row where the swapped slider goes.
		int spacingRow = getConstraints().gridy;
		addLabeledComponent("Clip Angle", new SliderField(editor, dialog.bond.angleLimit, 0, 90, 10, "Acute", "Right", 1, null, true, false));
		addLabeledComponent("Hash Width", new SliderField(editor, dialog.bond.hashGap, 0, 100, 10, "Narrow", "Wide", 10, unitField, false, false));
		addLabeledComponent("Hash Spacing", new SliderField(editor, dialog.bond.gap, 0, 100, 10, "Narrow", "Wide", 10, unitField, false, false));
		sliderField = new SliderField(editor, dialog.bond.doubleOffset, 0, 100, 10, "Small", "Large", 10, unitField, false, false);
		addLabeledComponent("Hash Offset", sliderField);
		sliderField.setHidden(true);
		sliderField = new SliderField(editor, dialog.bond.dashLength, 0, 100, 10, "Small", "Large", 10, unitField, false, false);
		addLabeledComponent("Dot Size", sliderField);
		addLabeledComponent("Arrow Length", new SliderField(editor, dialog.bond.covalentLength, 0, 1000, 100, "Small", "Large", 10, unitField, false, false));
		addLabeledComponent("Arrow Angle", new SliderField(editor, dialog.bond.covalentAngle, 0, 90, 10, "Acute", "Right", 1, null, true, false));
		addLabeledComponent("Wavy Length", new SliderField(editor, dialog.bond.waveLength, 0, 100, 10, "Narrow", "Wide", 10, unitField, false, false));
		addLabeledComponent("Zigzag Length", new SliderField(editor, dialog.bond.zigzagLength, 0, 100, 10, "Narrow", "Wide", 10, unitField, false, false));

		// add stroke options
		addSection("Stroke");
		addLabeledComponent("Style", styleChooser = new StrokeChooser(dialog.bond, editor));
		sliderField = new SliderField(editor, dialog.bond.lineWidth, 0, 100, 10, "Fine", "Coarse", 100, null, false, false);
		addLabeledComponent("Texture", sliderField);
		sliderField.setLabel("");
		// Bond end values 0, 1 and 2 each pair with the shape icon of the same index.
		addLabeledComponent("Bond Ends", new SegmentedButtonGroup(editor, dialog.bond.bondEnds, new int[] {0, 1, 2}, new ScaledIcon[] {ImageFactory.createShapeIcon(0), ImageFactory.createShapeIcon(1), ImageFactory.createShapeIcon(2)}));

		// add merging options
		addSection("Merges");
		addLabeledComponent("Cut Bold/Wedge Ends", new CheckBoxPanel(editor, dialog.bond.cutBoldWedgeEnds, ""));
		addLabeledComponent("Preserve Wedge Width", new CheckBoxPanel(editor, dialog.bond.preserveWedgeWidth, ""));

		// add other options
		addSection("Options");
		// The buttons read Yes, Auto and No but store 1, 2 and 0 respectively.
		addLabeledComponent("Double Bond Symmetry", new SegmentedButtonGroup(editor, dialog.bond.doubleBondSymmetry, new int[] {1, 2, 0}, new String[] {"Yes", "Auto", "No"}));
		addLabeledComponent("Heteroatom Retraction", new CheckBoxPanel(editor, dialog.bond.heteroatomRetraction, ""));
		addLabeledComponent("Terminal Retraction", new CheckBoxPanel(editor, dialog.bond.terminalRetraction, ""));
		addLabeledComponent("Unsaturated Spacing", spacingChoice = new SegmentedButtonPanel(editor, dialog.bond.scaleByLength, "Absolute", "Relative"));
		// Inserted on the choice panel so that pressing Absolute or Relative also swaps the
		// spacing slider.
		spacingChoice.insertListener(new SpacingToggleListener(this, dialog, spacingRow, percentSlider, pixelSlider));
		addLabeledComponent("Autocenter Hashes", new CheckBoxPanel(editor, dialog.bond.hashAlternate, ""));
		addIndentedNote("<html>This setting automatically centers hashes for aesthetic appeal and may use whitespace buffers at the bond ends; the <b>Hash Offset</b> setting will have no effect if this is selected.</html>");
		addLabeledComponent("Even Hashes", new CheckBoxPanel(editor, dialog.bond.hashed, ""));
		addIndentedNote("<html>The <b>Hash Spacing</b> setting will be used to determine both hash width and spacing for even hashes, except for <i>bold dashed</i> and <i>recessed</i> bonds if selected.</html>");
		addLabeledComponent("Clear Bond Overlaps", new CheckBoxPanel(editor, dialog.bond.clipEnabled, ""));
		sliderField = new SliderField(editor, dialog.bond.clipWidth, 0, 150, 10, "Small", "Large", 10, unitField, false, false);
		addLabeledComponent("Overlap Clear Width", sliderField);
		sliderField.setHidden(true);
		addLabeledComponent("Covalent Style", new SegmentedButtonPanel(editor, dialog.bond.covalentShift, "Polar Covalent (slashed)", "Coordinate Covalent"));
		addLabeledComponent("Indent Arrow Bond", new CheckBoxPanel(editor, dialog.bond.covalentArc, ""));
		addLabeledComponent("Use Lewis Dot Style", new CheckBoxPanel(editor, dialog.bond.lewisDotStyle, ""));
		// Called only after every slider that uses the unit field has been created.
		unitField.finish();

	}

	/*
	 * Selects the stroke style of the bond in the style chooser.
	 */
	@Override
	public final void loadSettings() {
		// Selects the index whose label equals the bond's current stroke value. With duplicate
		// labels the last match wins; with no match the selection is left as it was.
		for (int i = 0; i < styleChooser.getLabels().length; i++)
			if (styleChooser.getLabels()[i].equals(dialog.bond.stroke.value)) {
				styleChooser.setSelectedIndex(i);
			}
	}

	/**
	 * Empty because each control writes to the bond as it changes.
	 */
	@Override
	public final void saveSettings() {}

}
