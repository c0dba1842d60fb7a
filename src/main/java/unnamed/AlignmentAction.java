package unnamed;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

/**
 * Toolbar toggle that sets the paragraph alignment (a StyleConstants ALIGN_ value) of the text
 * being edited. The alignment toggles of one panel share a button group.
 */
public final class AlignmentAction extends ToolbarToggleButton {
    private final int alignment;

    public AlignmentAction(EditorApp app, ButtonGroup group, int alignment) {
        super(app, group);
        this.alignment = alignment;
        loadIcon();
    }

    @Override
    protected final String getIconPath() {
        return null;
    }

    /**
     * Draws four lines of text, short and long in turn, placed as the alignment places them.
     */
    @Override
    protected final void paintIcon(Graphics2D g) {
        for (int i = 0; i < 4; i++) {
            int width = (i % 2 == 0 || this.alignment == StyleConstants.ALIGN_JUSTIFIED) ? 16 : 10;
            int x = 2;
            if (this.alignment == StyleConstants.ALIGN_CENTER) {
                x = 10 - width / 2;
            } else if (this.alignment == StyleConstants.ALIGN_RIGHT) {
                x = 18 - width;
            }
            g.drawLine(x, 4 + i * 4, x + width, 4 + i * 4);
        }
    }

    /**
     * Applies the alignment to the focused text component.
     */
    @Override
    public final void onAction() {
        new StyledEditorKit.AlignmentAction(getToolTip(), this.alignment)
                .actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getToolTip()));
    }

    @Override
    protected final String getToolTip() {
        switch (this.alignment) {
            case StyleConstants.ALIGN_CENTER:
                return "Center";
            case StyleConstants.ALIGN_RIGHT:
                return "Align Right";
            case StyleConstants.ALIGN_JUSTIFIED:
                return "Justify";
            default:
                return "Align Left";
        }
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
