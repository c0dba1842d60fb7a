/*
 * Toolbar toggle that paints a bold B as its icon and applies bold in one of two ways, chosen by
 * variant. With variant 1 the bold attribute goes to the edited text through TextAttributeHandler.
 * Otherwise the shared textBold preference is flipped and the display font is rebuilt from both
 * the bold and italic flags. Any selected atoms and objects then get that font as one undoable
 * StyleTable change.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.KeyStroke;
import javax.swing.text.StyleConstants;

public final class BoldAction extends ToolbarToggleButton {
    private final int variant; // 1 styles the edited text, otherwise the display font is changed

    public BoldAction(EditorApp app, int v) {
        super(app, null);
        this.variant = v;
        loadIcon();
    }

    @Override
    protected final String getIconPath() {
        return null;
    }

    @Override
    protected final void paintIcon(Graphics2D g) {
        g.setFont(new Font(Preferences.serifFont.value, Font.BOLD, 18));
        g.drawString("B", 4, 16);
    }

    @Override
    public final void onAction() {
        if (variant == 1) {
            TextAttributeHandler.applyAttribute(this.actionMediator, StyleConstants.Bold);
        } else {
            // textBold is toggled before it is read, so the style below uses the flag's
            // new value.
            Preferences.textBold.toggle();
            Font f = Preferences.displayFont.value;
            // The style is built from both flags, so italics set elsewhere survive. With both
            // flags on, the style is PLAIN + BOLD + ITALIC, which is 0 + 1 + 2 = 3.
            int style = Font.PLAIN;
            if (Preferences.textBold.value) {
                style += Font.BOLD;
            }
            if (Preferences.textItalics.value) {
                style += Font.ITALIC;
            }
            // The family and size stay those of the old font, and only the style changes.
            Preferences.displayFont.value = new Font(f.getFamily(), style, f.getSize());
            // Without a selection only the preference changes, and no undo entry is made.
            if (this.actionMediator.getUndoManager().hasSelection()) {
                StyleTable change = new StyleTable(this.actionMediator, this.actionMediator.getUndoManager()
                        .getSelectedAtoms(), this.actionMediator.getUndoManager().getSelectedObjects(),
                        Preferences.displayFont.value);
                // The change is applied before it is pushed, and the selection is then refreshed
                // so it shows the new font.
                change.apply();
                this.actionMediator.getUndoRedoController().pushState(change, true);
                this.actionMediator.getUndoManager().refreshSelection();
            }
        }
    }

    @Override
    protected final String getToolTip() {
        return "Bold";
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
