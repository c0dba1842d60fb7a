package unnamed;

/**
 * The text style toolbar's buttons, as both the label and the text style panels offer them.
 */
public interface TextStyleControls {
    ToolbarToggleButton getCenterAlignButton();

    ToolbarToggleButton getLeftAlignButton();

    ToolbarToggleButton getRightAlignButton();

    ToolbarToggleButton getBoldButton();

    ToolbarToggleButton getItalicButton();

    ToolbarToggleButton getJustifyButton();

    ToolbarToggleButton getStrikeThroughButton();

    ToolbarToggleButton getSubscriptButton();

    ToolbarToggleButton getSuperscriptButton();

    ToolbarToggleButton getUnderlineButton();

    ColorChooserPanel getColorButton();
}
