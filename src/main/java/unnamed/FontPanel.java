package unnamed;

import javax.swing.JCheckBox;

/**
 * The class contains font selection combo box, font size entry field, and the
 * bold and italic style toggles. 
 * <br/>
 * <br/>
 * Component added to layout from left to right as follows:
 * <p>
 * Font family combo box, Font size, Bold checkbox, Italic checkbox
 * </p>
 *
 */
public final class FontPanel extends AbstractSettingPanel {

    /** The font setting that controlled by this panel. */
    final FontSetting fontSource;

    /** The font family combo box. */
    final FontComboBox familyCombo = new FontComboBox();

    /** The font size field. */
    final NumericTextField sizeField = new NumericTextField(3);

    /** The bold style checkbox. */
    final JCheckBox boldBox = new JCheckBox("Bold");

    /** The italic style checkbox. */
    final JCheckBox italicBox = new JCheckBox("Italic");

    /**
     * Instantiates a new font panel.
     * 
     * @param lifecycle
     *            the lifecycle
     * @param source
     *            the source
     */
    public FontPanel(AppLifecycle lifecycle, FontSetting source) {
        super(lifecycle);

        fontSource = source;
        sizeField.markInvalid(true);

        // The family is applied when the popup closes, not on each change of selection.
        familyCombo.addPopupMenuListener(new FontFamilyPopupListener(this));
        add(familyCombo);

        // Size is applied on key release and clamped to 1 to 300 points by the listener.
        sizeField.addKeyListener(new FontSizeKeyListener(this));
        add(sizeField);

        // One listener serves both checkboxes because it rebuilds the style from both boxes on
        // every toggle.
        FontStyleListener fontStyleListener = new FontStyleListener(this);
        boldBox.addActionListener(fontStyleListener);
        add(boldBox);
        italicBox.addActionListener(fontStyleListener);
        add(italicBox);

    }

    /**
     * Copies the font setting into the controls. fontSource.value must be non-null.
     */
    @Override
    public final void refresh() {
        familyCombo.selectFamily(fontSource.value.getFamily());
        sizeField.setText(Integer.toString(fontSource.value.getSize()));
        boldBox.setSelected(fontSource.value.isBold());
        italicBox.setSelected(fontSource.value.isItalic());
    }

}
