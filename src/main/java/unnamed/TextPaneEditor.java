/*
 * Panel that shows a shape's own text pane in a scroll pane over the shape's scaled rectangle,
 * with a new attribute handler tied to the given style panel. The constructor copies the shape's
 * undo and redo state into the editor's controls. When a canvas is hovered, it also shifts the box
 * by that canvas's scaled point, so the bounds are relative to it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.vecmath.Point2f;

import gui.twod.CanvasPanel;

/**
 * A temporary text pane, used to edit the text of a shape.
 */
public final class TextPaneEditor extends JPanel {
	private final JTextPane pane;
	private final TextAttributeHandler paneHandler;

	private final EditableShape source;
	private final boolean flag;

	public TextPaneEditor(final EditableShape source, final EditorApp owner,
			boolean flag, TextStylePanel styles) {
		super();
		setLayout(new BorderLayout());
		this.flag = flag;
		this.source = source;
		// This is the shape's own pane, so edits here change the shape's pane directly.
		this.pane = this.source.getTextPane();

		pane.setFocusable(true);

		owner.getUndoRedoController().setUndoEnabled(
				source.getTextAttributes().getUndoManager().canUndo());
		owner.getUndoRedoController().setRedoEnabled(
				source.getTextAttributes().getUndoManager().canRedo());

		// A new handler that applies styling to the shape's pane through the given style panel.
		paneHandler = new TextAttributeHandler(pane, owner);
		paneHandler.setStylePanel(styles);

		// adjust for the fact that it will be scaled
		Point2f end = new Point2f((float) (source.getEndPoint().x * Preferences.scale.value),
				(float) (source.getEndPoint().y * Preferences.scale.value));
		Point2f start = new Point2f((float) (source.getStartPoint().x * Preferences.scale.value),
				(float) (source.getStartPoint().y * Preferences.scale.value));

		float x1 = Math.max(end.x, start.x);
		float x2 = Math.min(end.x, start.x);
		float y1 = Math.max(end.y, start.y);
		float y2 = Math.min(end.y, start.y);

        // Shifts both corners by the hovered canvas's scaled point; the size is unchanged. For
        // example, point (100,50) moves corner (120,80) to (20,30).
        if (owner.getWindows().getDocumentPanel().getHoveredComponent() instanceof CanvasPanel) {
            Point2f p = ((CanvasPanel) owner.getWindows().getDocumentPanel()
                    .getHoveredComponent()).getScaledPoint();
            x2 -= p.x;
            x1 -= p.x;
            y2 -= p.y;
            y1 -= p.y;
        }

		float width = x1 - x2;
		float height = y1 - y2;

		ScrollPane sp = new ScrollPane(pane);
		sp.setLocation(0, 0);
		sp.setPreferredSize(new Dimension(Math.round(width), Math.round(height)));

		add(sp, BorderLayout.NORTH);

		setBounds(Math.round(x2), Math.round(y2), Math.round(width),
				Math.round(height));
	}

	public final EditableShape getSource() {
		return source;
	}

	public final JTextPane getPane() {
		return pane;
	}

    public final TextAttributeHandler getPaneHandler() {
    	return paneHandler;
    }

}
