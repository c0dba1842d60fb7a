/*
 * Toolbar toggle labeled Interpret Chemically whose icon is a painted CH with a small 2 beside it.
 * Pressing it hands the current app and 0 to TextAttributeHandler.interpret.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.KeyStroke;

public final class ChemicalInterpretAction extends ToolbarToggleButton {
    public ChemicalInterpretAction(EditorApp app) {
        super(app, null);
        loadIcon();
    }

    @Override
    protected final String getIconPath() {
        return null;
    }

    @Override
    protected final void paintIcon(Graphics2D g) {
        g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 10));
        g.drawString("CH", 1, 14);
        // The 2 uses a smaller font and sits two pixels lower than the CH, so it reads as a
        // subscript.
        g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 8));
        g.drawString("2", 16, 16);
    }

    @Override
    public final void onAction() {
        TextAttributeHandler.interpret(this.actionMediator, 0);
    }

    @Override
    protected final String getToolTip() {
        return "Interpret Chemically";
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
