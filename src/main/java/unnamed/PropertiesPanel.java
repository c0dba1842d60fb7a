/*
 * Builds the settings form for one drawn object, choosing its sections from the object's ShapeType
 * and class. Most controls are given the drawable's own setting objects, and the dialog's Cancel
 * later restores the object from its PropertyDiff. Length sliders share one UnitField, and
 * type-specific options come from the object's addOptions. For objects with two arrow ends, the
 * panel keeps an Arrow for each end even when that end is absent; the toggle listeners attach or
 * detach it.
 */
package unnamed;

import javax.measure.unit.NonSI;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class PropertiesPanel extends PreferencesPanel {
	/**
	 * Created only for rulers; loadSettings uses null to tell other objects apart.
	 */
	JComboBox unitCombo;
	/**
	 * The arrows edited by the start and end controls: the object's current head and tail, or a
	 * fresh Arrow when that end has none. The controls always have a target, and a later tick
	 * attaches the edited arrow.
	 */
	Arrow startArrow;
	Arrow endArrow;
	final ShapeSettingsDialog dialog;

	public PropertiesPanel(ShapeSettingsDialog settingsDialog, EditorApp editorApplication) {
		super();
		this.dialog = settingsDialog;
		this.addSection("Colors");
		this.addLabeledComponent("Borders and Lines", new ColorChooserPanel(editorApplication, settingsDialog.drawable.borderColor));
		this.addLabeledComponent("Fill", new ColorChooserPanel(editorApplication, settingsDialog.drawable.fillColor));
		this.addLabeledComponent("Text", new ColorChooserPanel(editorApplication, settingsDialog.drawable.textColor));
		// Only spectra and multiplets get a plot colour, and the cast treats both as SpectrumPlot;
		// only spectra also add grid and integration colours.
		if (settingsDialog.drawable.getType() == ShapeType.SPECTRUM || settingsDialog.drawable.getType() == ShapeType.MULTIPLET)
			this.addLabeledComponent("Plot", new ColorChooserPanel(editorApplication, ((SpectrumPlot) settingsDialog.drawable).plotColor));
		if (settingsDialog.drawable.getType() == ShapeType.SPECTRUM) {
			this.addLabeledComponent("Grid", new ColorChooserPanel(editorApplication, ((SpectrumPlot) settingsDialog.drawable).getGridColor()));
			this.addLabeledComponent("Integration Line", new ColorChooserPanel(editorApplication, ((SpectrumPlot) settingsDialog.drawable).getIntegrationColor()));
		}

		this.addSection("Settings");
		this.addLabeledComponent("Place", new SegmentedButtonPanel(editorApplication, settingsDialog.drawable.inFrontOfAtoms, "In Front of Atoms", "Behind Atoms"));
		this.addSection("Strokes");
		// One unit field is shared by every length slider below; the angle and opacity sliders
		// pass null instead.
		UnitField unitField = new UnitField(NonSI.PIXEL, false);
		GridConstraints gridConstraints;
		(gridConstraints = this.getConstraints().nextRow()).gridwidth = 0;
		add(unitField, gridConstraints);
		// The border control appears only for these seven types, and the Shadows section below
		// uses the same seven.
		if (settingsDialog.drawable.getType() == ShapeType.HTML_AREA || settingsDialog.drawable.getType() == ShapeType.IMAGE || settingsDialog.drawable.getType() == ShapeType.OVAL || settingsDialog.drawable.getType() == ShapeType.RECTANGLE
				|| settingsDialog.drawable.getType() == ShapeType.TEXT_AREA || settingsDialog.drawable.getType() == ShapeType.PATH || settingsDialog.drawable.getType() == ShapeType.HIGHLIGHT)
			this.addLabeledComponent("Draw Border", new CheckBoxPanel(editorApplication, settingsDialog.drawable.drawBorder, ""));
		this.addLabeledComponent("Thickness", new SliderField(editorApplication, settingsDialog.drawable.shapeStrokeWidth, 0, 200, 10, "Thin", "Thick", 10, unitField, false, false));
		this.addLabeledComponent("Hash", new CheckBoxPanel(editorApplication, settingsDialog.drawable.hashedLines, ""));
		this.addLabeledComponent("Hash Width", new SliderField(editorApplication, settingsDialog.drawable.shapesHashWidth, 0, 100, 10, "Narrow", "Wide", 10, unitField, false, false));
		this.addLabeledComponent("Hash Spacing", new SliderField(editorApplication, settingsDialog.drawable.shapesHashSpacing, 0, 100, 10, "Narrow", "Wide", 10, unitField, false, false));
		this.addLabeledComponent("Hash Offset", new SliderField(editorApplication, settingsDialog.drawable.shapesHashOffset, 0, 100, 10, "Small", "Large", 10, unitField, false, false));
		// This fill list differs from the border list: it drops IMAGE and adds SPECTRUM.
		if (settingsDialog.drawable.getType() == ShapeType.HTML_AREA || settingsDialog.drawable.getType() == ShapeType.OVAL || settingsDialog.drawable.getType() == ShapeType.RECTANGLE || settingsDialog.drawable.getType() == ShapeType.TEXT_AREA
				|| settingsDialog.drawable.getType() == ShapeType.PATH || settingsDialog.drawable.getType() == ShapeType.HIGHLIGHT || settingsDialog.drawable.getType() == ShapeType.SPECTRUM) {
			this.addSection("Fills");
			this.addLabeledComponent("Paint Fill", new CheckBoxPanel(editorApplication, settingsDialog.drawable.paintFill, ""));
		}

		if (settingsDialog.drawable.getType() == ShapeType.HTML_AREA || settingsDialog.drawable.getType() == ShapeType.IMAGE || settingsDialog.drawable.getType() == ShapeType.OVAL || settingsDialog.drawable.getType() == ShapeType.RECTANGLE
				|| settingsDialog.drawable.getType() == ShapeType.TEXT_AREA || settingsDialog.drawable.getType() == ShapeType.PATH || settingsDialog.drawable.getType() == ShapeType.HIGHLIGHT) {
			this.addSection("Shadows");
			this.addLabeledComponent("Display", new CheckBoxPanel(editorApplication, settingsDialog.drawable.shadowEnabled, ""));
			this.addLabeledComponent("Translation", new SliderField(editorApplication, settingsDialog.drawable.shadowTranslation, 0, 1000, 100, "Close", "Far", 10, unitField, false, false));
			this.addLabeledComponent("Angle", new SliderField(editorApplication, settingsDialog.drawable.shadowAngle, 0, 360, 30, "Acute", "Obtuse", 1, null, true, false));
			this.addLabeledComponent("Opacity", new SliderField(editorApplication, settingsDialog.drawable.shadowOpacity, 0, 100, 10, "Transparent", "Opaque", 1, null, false, true));
			this.addLabeledComponent("Color", new ColorChooserPanel(editorApplication, settingsDialog.drawable.colorShadow));
		}

		// Gradients appear only for ovals, rectangles and highlights.
		if (settingsDialog.drawable.getType() == ShapeType.OVAL || settingsDialog.drawable.getType() == ShapeType.RECTANGLE || settingsDialog.drawable.getType() == ShapeType.HIGHLIGHT) {
			this.addSection("Gradients");
			this.addNote("Interpolates between the fill color and white. This setting will not be viewable if the fill color is white.");
			this.addLabeledComponent("Display", new CheckBoxPanel(editorApplication, settingsDialog.drawable.gradientEnabled, ""));
		}

		// Types with their own options get a section titled with their display name. Rulers get a
		// fixed title plus a unit combo, whose four names are what RulerUnitListener writes into
		// the ruler's unit setting. All other types get no extra section.
		switch (settingsDialog.drawable.getType()) {
		case BEZIER:
		case BRACKET:
		case CLIPART:
		case DYNAMIC_BRACKET:
		case HIGHLIGHT:
		case LINE:
		case PATH:
		case RECTANGLE:
		case SPECTRUM:
		case TLC:
			this.addSection(settingsDialog.drawable.getDisplayName());
			settingsDialog.drawable.addOptions(this, editorApplication, unitField);
			break;
		case RULER:
			RulerObject rulerObject;
			this.addSection("Ruler");
			(rulerObject = (RulerObject) settingsDialog.drawable).addOptions(this, editorApplication, unitField);
			this.unitCombo = new JComboBox<>(new String[] { "Angstrom", "Centimeter", "Inch", "Pixel" });
			this.unitCombo.addActionListener(new RulerUnitListener(this, settingsDialog, rulerObject, editorApplication));
			this.addLabeledComponent("Unit", this.unitCombo);
			break;
		default:
			break;
		}

		// Chosen by class, not by ShapeType, so any ArrowPair gets arrows. "End" means the tail
		// and "start" means the head.
		if (settingsDialog.drawable instanceof ArrowPair) {
			ArrowPair arrowPair;
			this.addSection("Arrows");
			arrowPair = (ArrowPair) settingsDialog.drawable;
			this.addSubsection("Arrow at End");
			JCheckBox checkBox;
			(checkBox = new JCheckBox("")).setSelected(arrowPair.getTail() != null);
			IntegerSetting typeSetting;
			int segmentIndex;
			SegmentedButtonGroup segmentedButtonGroup;
			this.endArrow = arrowPair.getTail();
			if (this.endArrow == null)
				this.endArrow = new Arrow();
			checkBox.addActionListener(new EndArrowToggleListener(this, settingsDialog, checkBox, arrowPair, editorApplication));
			this.addLabeledComponent("Include", checkBox);
			// Maps style to button index: HALF_TOP is 1, HALF_BOTTOM is 2, and FULL or any other
			// style is 0. EndArrowTypeListener maps the index back.
			segmentIndex = 0;
			if (this.endArrow.getStyle() == HeadStyle.HALF_TOP) {
				segmentIndex = 1;
			} else if (this.endArrow.getStyle() == HeadStyle.HALF_BOTTOM)
				segmentIndex = 2;
			// A local setting with no keys, used only to carry the chosen index from the buttons
			// to the listener.
			typeSetting = new IntegerSetting(segmentIndex, null, null);
			this.addLabeledComponent("Type", segmentedButtonGroup = new SegmentedButtonGroup(typeSetting, new int[] { 0, 1, 2 }, new String[] { "Full", "Half Top", "Half Bottom" }));
			segmentedButtonGroup.addButtonListener(new EndArrowTypeListener(this, settingsDialog, arrowPair, typeSetting, editorApplication));
			this.addLabeledComponent("Indented", new CheckBoxPanel(editorApplication, this.endArrow.indented, ""));
			this.addLabeledComponent("Filled", new CheckBoxPanel(editorApplication, this.endArrow.filled, ""));
			this.addLabeledComponent("Chevroned", new CheckBoxPanel(editorApplication, this.endArrow.chevroned, ""));
			this.addLabeledComponent("Length", new SliderField(editorApplication, this.endArrow.sizeOption, 0, 100, 5, "Short", "Long", 1, unitField, false, false));
			this.addLabeledComponent("Angle", new SliderField(editorApplication, this.endArrow.angleOption, 0, 180, 30, "Acute", "Obtuse", 1, null, true, false));
			// The same controls for the head, wired to the start listeners.
			this.addSubsection("Arrow at Start");
			(checkBox = new JCheckBox("")).setSelected(arrowPair.getHead() != null);
			this.startArrow = arrowPair.getHead();
			if (this.startArrow == null)
				this.startArrow = new Arrow();
			checkBox.addActionListener(new StartArrowToggleListener(this, settingsDialog, checkBox, arrowPair, editorApplication));
			this.addLabeledComponent("Include", checkBox);
			segmentIndex = 0;
			if (this.startArrow.getStyle() == HeadStyle.HALF_TOP) {
				segmentIndex = 1;
			} else if (this.startArrow.getStyle() == HeadStyle.HALF_BOTTOM)
				segmentIndex = 2;
			typeSetting = new IntegerSetting(segmentIndex, null, null);
			this.addLabeledComponent("Type", segmentedButtonGroup = new SegmentedButtonGroup(typeSetting, new int[] { 0, 1, 2 }, new String[] { "Full", "Half Bottom", "Half Top" }));
			segmentedButtonGroup.addButtonListener(new StartArrowTypeListener(this, settingsDialog, arrowPair, typeSetting, editorApplication));
			this.addLabeledComponent("Indented", new CheckBoxPanel(editorApplication, this.startArrow.indented, ""));
			this.addLabeledComponent("Filled", new CheckBoxPanel(editorApplication, this.startArrow.filled, ""));
			this.addLabeledComponent("Chevroned", new CheckBoxPanel(editorApplication, this.startArrow.chevroned, ""));
			this.addLabeledComponent("Length", new SliderField(editorApplication, this.startArrow.sizeOption, 0, 100, 5, "Short", "Long", 1, unitField, false, false));
			this.addLabeledComponent("Angle", new SliderField(editorApplication, this.startArrow.angleOption, 0, 180, 30, "Acute", "Obtuse", 1, null, true, false));
		}

		// Refreshes the shared unit field once every slider using it has been built; loadSettings
		// then selects the ruler's unit.
		unitField.refresh();
		this.loadSettings();
	}

	@Override
	public final void loadSettings() {
		// Only rulers have a combo, so the cast below runs only for them.
		if (this.unitCombo != null)
			this.unitCombo.setSelectedItem(((RulerObject) this.dialog.drawable).getUnitSetting().value);
	}

	@Override
	public final void saveSettings() {
	}
}
