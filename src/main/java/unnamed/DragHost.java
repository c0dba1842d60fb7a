package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextPane;
import javax.vecmath.Point2f;

/**
 * Edits an arrow's reaction conditions in place: its two text panes are laid on the canvas above
 * and below the arrow's midpoint, the upper one focused. An arrow edited for the first time gets
 * its panes as one undoable edit. The arc's focusState follows the pane focused last, and the
 * editing ends when the focus leaves both panes.
 */
public final class DragHost implements FocusListener {
    private static final int WIDTH = 120;
    private final EditorApp app;
    private final Arc arc;
    /** The panes laid on the canvas: an Undo while editing takes them off the arc, not off the canvas. */
    private final JTextPane[] panes;

    public DragHost(EditorApp app, Arc arc) {
        this.app = app;
        this.arc = arc;
        if (arc.getTextPane() == null) {
            JTextPane upper = new JTextPane();
            JTextPane lower = new JTextPane();
            upper.addFocusListener(new FieldFocusListener(arc));
            lower.addFocusListener(new FocusHandler(arc));
            arc.setTextPanes(upper, lower);
            app.getOperations().perform(new ReactionConditionsEdit(app, arc), true);
        }
        Container canvas = app.getWindows().getDocumentPanel();
        Point2f mid = arc.getMidpoint();
        int x = (int) Math.round(mid.x * Preferences.scale.value) - WIDTH / 2;
        int y = (int) Math.round(mid.y * Preferences.scale.value);
        this.panes = new JTextPane[] {arc.getTextPane(), arc.getSecondaryTextPane()};
        for (int i = 0; i < panes.length; i++) {
            JTextPane pane = panes[i];
            pane.setFocusable(true);
            int height = Math.max(pane.getPreferredSize().height, 16);
            pane.setBounds(x, i == 0 ? y - height - 4 : y + 4, WIDTH, height);
            pane.addFocusListener(this);
            canvas.add(pane, 0);
        }
        canvas.validate();
        canvas.repaint();
        panes[0].requestFocusInWindow();
    }

    @Override
    public final void focusGained(FocusEvent e) {
    }

    /** Focus moving to the other pane keeps the editing; anywhere else ends it. */
    @Override
    public final void focusLost(FocusEvent e) {
        Component next = e.getOppositeComponent();
        if (next == this.panes[0] || next == this.panes[1]) {
            return;
        }
        for (JTextPane pane : this.panes) {
            pane.removeFocusListener(this);
            Container parent = pane.getParent();
            if (parent != null) {
                parent.remove(pane);
                parent.repaint();
            }
        }
        this.arc.clearFocus();
        this.app.getObjectEditor().clearCurrent(this.arc);
        this.app.onUpdate();
    }
}
