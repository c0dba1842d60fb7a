/*
 * Color chooser panel with a Color tooltip whose listener applies the chosen color setting to the
 * current text.
 */
package unnamed;

public final class ColorButton extends ColorChooserPanel {
    public ColorButton(EditorApp app, ColorSetting color) {
        super(app, color);
        this.setToolTipText("Color");
        this.insertListener(new ColorButtonListener(this, app, color));
    }
}
