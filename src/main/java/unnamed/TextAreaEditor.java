/*
 * Panel that places a scrolling, wrapping plain-text area over a shape's rectangle, loaded with
 * the shape's HTML text. The constructor copies the undo and redo state from the shape's undo
 * manager. It makes sure a font tag names the display font, strips the head, and routes edits into
 * the shape's text attributes. Finally it sizes the panel to the scaled bounding box of the
 * shape's two points.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.vecmath.Point2f;

/**
 * A temporary text area, used to edit the text of a shape.
 */
public final class TextAreaEditor extends JPanel {
	private final JTextArea editor = new JTextArea();

	/**
	 * Reported by isEditable.
	 */
	private final boolean editable;

	private final HtmlArea source;

	public TextAreaEditor(final HtmlArea source, final EditorApp owner,
			boolean editable) {
		super();
		setLayout(new BorderLayout());
		this.editable = editable;
		this.source = source;

		owner.getUndoRedoController().setUndoEnabled(source.getTextAttributes().getUndoManager().canUndo());
		owner.getUndoRedoController().setRedoEnabled(source.getTextAttributes().getUndoManager().canRedo());

		editor.setFont(Preferences.font12);

		editor.setDragEnabled(true);
		editor.setEnabled(true);
		editor.setAutoscrolls(true);

		editor.setLineWrap(true);

		editor.setWrapStyleWord(true);

        String text = source.getText();
        // When there is no font tag, one naming the display font family is inserted right after
        // <body>. For example, "<body>Hi" becomes "<body><font face=…>Hi".
        if (text.indexOf("<font") < 0) {
            text = text.substring(0, text.indexOf("<body>") + "<body>".length()) + "<font face=\"" + Preferences.displayFont.value.getFamily() + "\">" + text.substring(text.indexOf("<body>") + "<body>".length());
        }
		editor.setText(HtmlArea.stripHead(text));

		// Edits to the area are reported to the shape's text attributes as undoable edits.
		editor.getDocument().addUndoableEditListener(source.getTextAttributes());

		// adjust for the fact that it will be scaled
		Point2f end = new Point2f((float) (source.getEndPoint().x * Preferences.scale.value), (float) (source.getEndPoint().y * Preferences.scale.value));
		Point2f start = new Point2f((float) (source.getStartPoint().x * Preferences.scale.value), (float) (source.getStartPoint().y * Preferences.scale.value));

		// Orders the corners so width and height are positive. For example, start (10,50) and end
		// (30,20) at scale 2 give bounds (20,40) with size 40×60.
		float x1 = Math.max(end.x, start.x);
		float x2 = Math.min(end.x, start.x);
		float y1 = Math.max(end.y, start.y);
		float y2 = Math.min(end.y, start.y);

		float width = x1 - x2;
		float height = y1 - y2;

		ScrollPane sp = new ScrollPane(editor);
		sp.setLocation(0, 0);
		sp.setPreferredSize(new Dimension(Math.round(width), Math.round(height)));

		add(sp, BorderLayout.NORTH);

		setBounds(Math.round(x2), Math.round(y2), Math.round(width),
				Math.round(height));
	}

	public final HtmlArea getSource() {
		return source;
	}

	public final JTextArea getEditor() {
		return editor;
	}

	public final String getText() {
		return editor.getText();
	}

	public final boolean isEditable() {
		return editable;
	}

}
