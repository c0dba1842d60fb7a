/*
 * Builds a settings panel for one text attribute: a color chooser, and name and display fields
 * unless the label begins with "*ICL_". It then adds extra controls chosen by the attribute's
 * kind, followed by font family, size, italic and bold controls. Each control gets its own
 * listener, which writes straight into the attribute; all of them except the name listener also
 * call the editor's update. The listeners reach the attribute, the text fields and the checkboxes
 * through this panel's package fields.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;

import javax.measure.unit.NonSI;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Panel for editing the color, text and font of a text attribute.
 */
final class AttributeSettingsPanel extends PreferencesPanel {

	/**
	 * Both text fields stay null when the label starts with "*ICL_", and loadSettings checks for
	 * that.
	 */
	JTextField nameField;
	JTextField displayField;

	final JCheckBox boldBox;	
	final JCheckBox italicBox;

	/**
	 * The host whose attribute every control edits; the listeners read it through this field.
	 */
	final AttributeHost target;

	final FontComboBox fontFamily;

	public AttributeSettingsPanel(AttributeHost target, EditorApp editor) {

		// initialize panel
		super();
		this.target = target;

		// add color settings
		addSection("Colors");
		addLabeledComponent("Fill/Text", new ColorChooserPanel(editor, target.attribute.color));
		if (!target.attribute.getLabel().startsWith("*ICL_")) {

			// add the name and display text fields
			addSection("Values");
			nameField = new JTextField(20);
			nameField.addKeyListener(new NameKeyListener(this, target));
			addLabeledComponent("Name", nameField);

			// add display text field
			displayField = new JTextField(20);
			displayField.addKeyListener(new DisplayKeyListener(this, target, editor));
			addLabeledComponent("Display", displayField);

		}

		// add custom settings for specific attribute types
		UnitField unitField = new UnitField(NonSI.PIXEL, false);
		// Only the Connector branch sets this, and only connectors place the shared pixel unit
		// field, on its own full-width row after their sliders.
		boolean connector = false;
		if (target.attribute instanceof ChargeMarker) {
			ChargeMarker charge = (ChargeMarker)target.attribute;
			addSection("Charges");
			addLabeledComponent("Surround with a Circle", new CheckBoxPanel(editor, charge.circled, ""));
			addLabeledComponent("Circle Line Width", new SliderField(editor, charge.circleWidth, 0, 50, 10, "Thin", "Thick", 10, unitField, false, false));
		} else if (target.attribute instanceof Connector) {
			Connector connect = (Connector)target.attribute;
			addSection("Electrons");
			addLabeledComponent("Diameter", new SliderField(editor, connect.diameter, 0, 100, 10, "Short", "Long", 10, unitField, false, false));
			addLabeledComponent("Separation", new SliderField(editor, connect.separation, 0, 200, 20, "Small", "Large", 10, unitField, false, false));
			connector = true;
		} else if (target.attribute.getLabel().equals("*ICL_CIP_STEREOCHEMISTRY")) {
			addSection("Stereochemistry");
			addLabeledComponent("Parenthesis and Italics", new CheckBoxPanel(editor, target.attribute.stereoStyle, ""));
		}
		if (connector) {
			GridConstraints constraints = getConstraints().nextRow();
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			add(unitField, constraints);
			unitField.finish();
		}

		// add font settings
		addSection("Font");
		fontFamily = new FontComboBox();
		// indexOf gives -1 when the current family is not in the list returned by getFamilies.
		fontFamily.setSelectedIndex(FontComboBox.getFamilies().indexOf(target.attribute.getFont().getFamily()));
		fontFamily.addPopupMenuListener(new AttributeFontFamilyListener(this, target, editor));
		addLabeledComponent("Family", fontFamily);
		NumericTextField sizeField = new NumericTextField(4);
		sizeField.setText(Integer.toString(target.attribute.getFont().getSize()));
		sizeField.markInvalid(true);
		sizeField.addKeyListener(new AttributeFontSizeListener(this, target, sizeField, editor));
		addLabeledComponent("Size", sizeField);
		italicBox = new JCheckBox();
		// Style is matched against exact codes: ITALIC (2) or BOLD+ITALIC (3) check the box. For
		// example, style 2 checks it and style 1 leaves it clear.
		italicBox.setSelected(target.attribute.getFont().getStyle() == Font.ITALIC || target.attribute.getFont().getStyle() == (Font.BOLD + Font.ITALIC));
		italicBox.addActionListener(new ItalicActionListener(this, target, editor));
		addLabeledComponent("Italic", italicBox);
		boldBox = new JCheckBox();
		// Swing's setSelected fires no action event, so selecting the box here, after the listener
		// is attached, does not change the font.
		boldBox.addActionListener(new BoldActionListener(this, target, editor));
		boldBox.setSelected(target.attribute.getFont().getStyle() == Font.BOLD || target.attribute.getFont().getStyle() == (Font.BOLD + Font.ITALIC));
		addLabeledComponent("Bold", boldBox);

		// load the initial settings
		loadSettings();

	}

	@Override
	public final void loadSettings() {
		// The name field shows the attribute's label and the display field shows its text.
		if (nameField != null) nameField.setText(target.attribute.getLabel());
		if (displayField != null) displayField.setText(target.attribute.getText());
	}

	/**
	 * Empty because each listener applies its change as soon as the user acts.
	 */
	@Override
	public final void saveSettings() {}

}
