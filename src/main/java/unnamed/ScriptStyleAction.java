/*
 * Toolbar toggle for one text style key from StyleConstants, fixed at construction: strikethrough,
 * subscript, superscript, underline or background. The same key picks the painted icon and the
 * tooltip, and it is passed unchanged to TextAttributeHandler when pressed. The key is compared by
 * identity with the StyleConstants fields, so any other object paints nothing and gets a null
 * tooltip. The background key is labeled Script Merge and drawn as X and Y with arrows.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.KeyStroke;
import javax.swing.text.StyleConstants;

public final class ScriptStyleAction extends ToolbarToggleButton {
    private final Object style;

    public ScriptStyleAction(EditorApp app, Object style) {
        super(app, null);
        this.style = style;
        loadIcon();
    }

    @Override
    protected final String getIconPath() {
        return null;
    }

    @Override
    protected final void paintIcon(Graphics2D g) {
        if (this.style == StyleConstants.StrikeThrough) {
            g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 10));
            g.drawString("ABC", 0, 14);
            g.setStroke(new BasicStroke(0.8f));
            // The line at y 10 crosses the 10-point text drawn on baseline 14.
            g.drawLine(0, 10, 20, 10);
        } else if (this.style == StyleConstants.Subscript) {
            g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 18));
            g.drawString("A", 2, 16);
            g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 8));
            // The subscript 2 sits on baseline 18, two pixels below the A, while the superscript 2
            // uses baseline 7.
            g.drawString("2", 15, 18);
        } else if (this.style == StyleConstants.Superscript) {
            g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 18));
            g.drawString("A", 2, 16);
            g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 8));
            g.drawString("2", 13, 7);
        } else if (this.style == StyleConstants.Underline) {
            g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 14));
            g.drawString("U", 5, 15);
            g.setStroke(new BasicStroke(0.8f));
            g.drawLine(5, 16, 14, 16);
        } else if (this.style == StyleConstants.Background) {
            g.setFont(new Font(Preferences.serifFont.value, Font.PLAIN, 8));
            // The first arrow runs right from x 1 to its head at x 7, just before the X drawn at x
            // 8.
            g.drawLine(1, 4, 7, 4);
            g.drawLine(5, 2, 7, 4);
            g.drawLine(5, 6, 7, 4);
            g.drawString("X", 8, 7);
            // The second arrow runs left from x 19 to its head at x 13, just after the Y drawn at
            // x 8.
            g.drawLine(19, 15, 13, 15);
            g.drawLine(15, 13, 13, 15);
            g.drawLine(15, 17, 13, 15);
            g.drawString("Y", 8, 18);
        }
    }

    @Override
    public final void onAction() {
        // The stored key is passed on as it is, so the handler decides what each style means.
        TextAttributeHandler.applyAttribute(this.actionMediator, this.style);
    }

    @Override
    protected final String getToolTip() {
        if (this.style == StyleConstants.StrikeThrough) {
            return "Strikethrough";
        } else if (this.style == StyleConstants.Subscript) {
            return "Subscript";
        } else if (this.style == StyleConstants.Superscript) {
            return "Superscript";
        } else if (this.style == StyleConstants.Underline) {
            return "Underline";
        } else if (this.style == StyleConstants.Background) {
            return "Script Merge";
        }
        // Any key other than the five above gets no tooltip.
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
