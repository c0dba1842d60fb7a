/*
 * When fired, applies the value held by a color setting to the current text and then refreshes the
 * text state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ColorButtonListener implements ActionListener {
    private EditorApp application;
    private ColorSetting selection;
    private ColorButton button;

    ColorButtonListener(ColorButton button, EditorApp app, ColorSetting selection) {
        this.button = button;
        this.application = app;
        this.selection = selection;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The setting's value is read at each event, so any later change to the setting is picked
        // up.
        TextAttributeHandler.applyAttribute(this.application, this.selection.value);
        TextAttributeHandler.refresh(this.application);
    }
}
