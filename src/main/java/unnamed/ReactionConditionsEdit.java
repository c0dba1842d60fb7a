/*
 * An undoable edit that records the arc's two text panes when it is constructed, so it holds
 * whatever the arc has at that moment. apply puts those same panes back on the arc, and restore
 * removes both by setting them to null.
 */
package unnamed;

import javax.swing.JTextPane;

public final class ReactionConditionsEdit extends Perspective
{
    private final JTextPane textPane;
    private final JTextPane secondaryTextPane;
    private final Arc arc;
    
    public ReactionConditionsEdit(final EditorApp canvasManager, final Arc arc) {
        super(canvasManager);
        this.arc = arc;
        this.textPane = arc.getTextPane();
        this.secondaryTextPane = arc.getSecondaryTextPane();
    }
    
    @Override
    public final void apply() {
        this.arc.setTextPanes(this.textPane, this.secondaryTextPane);
    }
    
    @Override
    public final String describe() {
        // Label shown for this edit in undo and redo lists.
        return "Added reaction conditions";
    }
    
    @Override
    public final void restore() {
        this.arc.setTextPanes((JTextPane)null, (JTextPane)null);
    }
}
