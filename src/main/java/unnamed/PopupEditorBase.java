/*
 * Floating rich-text editor that is placed on the document panel at a drawing point, sized to fit
 * its text, and removed again by dismiss. show adds it to the hovered component or to the document
 * panel, turns off undo and redo, builds the attribute handler, calls onShown and lays the editor
 * out. reposition measures each character through the pane's root view and sets the bounds
 * according to getPlacement. alignToOwner then puts the companion dialog above the editor. dismiss
 * undoes these steps and notifies the host.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.vecmath.Point2f;

import org.apache.batik.bridge.CursorManager;
import org.jdesktop.swingx.graphics.ShadowRenderer;

import gui.twod.CanvasPanel;

/**
 * Base for the small popup text editors placed on the drawing.
 */
public abstract class PopupEditorBase extends JPanel {
	/**
	 * Shared by every editor for paintShadow. The static block configures it once as an opaque
	 * blue shadow 3 pixels wide.
	 */
	private static final ShadowRenderer shadowRenderer = new ShadowRenderer();

	static {
		shadowRenderer.setColor(new Color(0, 97, 224));
		shadowRenderer.setOpacity(1.0f);
		shadowRenderer.setSize(3);
	}

	/**
	 * Same object as this; it is handed to the deferred RepositionTask.
	 */
	final PopupEditorBase self = this;

	protected final EditorApp host;

	protected final boolean vertical;

	protected final JDialog dialog;

	/**
	 * The drawable being edited. Its editing flag is set from construction until dismiss clears
	 * it.
	 */
	private Drawable popupHost;

	protected final EditorTextPane textPane = new EditorTextPane(this);

	/**
	 * Anchor in unscaled drawing coordinates, made relative to the parent canvas when there is
	 * one. reposition multiplies it by the current scale.
	 */
	private float anchorX, anchorY;

	protected TextAttributeHandler attributes;

	/**
	 * Created in show. reposition uses it so that inserting and removing placeholder text leaves
	 * no undo history.
	 */
	private UndoTracker undoSuppressor;

	private final Font font;

	public PopupEditorBase(EditorApp host, boolean vertical, Font font,
			JDialog dialog, Drawable popupHost) {
		super(new FlowLayout(FlowLayout.LEFT, 1, 1));

		this.host = host;
		this.vertical = vertical;
		this.dialog = dialog;
		this.popupHost = popupHost;
		this.font = font;

		popupHost.setEditing(true);

		setBackground(Color.WHITE);

		host.getCursors().setCursorAll(CursorManager.DEFAULT_CURSOR);
	}

	/**
	 * reposition depends on attributes and undoSuppressor, which are created here, so this must
	 * run before any repositioning.
	 */
	public final void show(Point2f point, String text) {
		this.anchorX = point.x;
		this.anchorY = point.y;

		// The font is scaled by the zoom. For example, 12 pt at scale 1.5 gives 18 pt.
		textPane.setFont(font.deriveFont(font.getSize() * (float) Preferences.scale.value));
		textPane.setText(text);
		host.getUndoRedoController().setUndoEnabled(false);
		host.getUndoRedoController().setRedoEnabled(false);
		undoSuppressor = new UndoTracker(host, textPane);
		host.getWindows().getDocumentPanel().repaint();

        // The editor goes inside the hovered component when there is one; otherwise it is added to
        // the document panel itself.
        JComponent root = host.getWindows().getDocumentPanel().getHoveredComponent();
        if (root != null) {
            root.add(this);
        } else {
            host.getWindows().getDocumentPanel().add(this);
        }

		// Shifts the anchor by the canvas point, so the bounds set later are in the canvas's
		// coordinate space.
		if (getParent() instanceof CanvasPanel) {
			Point parentLocation = ((CanvasPanel) getParent()).getPoint();
			anchorX -= (float) parentLocation.x;
			anchorY -= (float) parentLocation.y;
		}

		attributes = new TextAttributeHandler(textPane, host);

        // onShown runs after the attribute handler exists and before the pane is added.
        onShown();

		add(textPane);

		textPane.requestFocusInWindow();
		textPane.setEnabled(true);
		// Note and annotation editors keep the caret where it is instead of selecting the existing
		// text.
		if (!(this instanceof NoteEditor) && !(this instanceof AnnotationEditor)) {
			textPane.selectAll();
		}

		// The layout runs once now, and again at 362 after pending events, so the second
		// measurement sees the pane fully laid out.
		reposition();

		setBorder(new LineBorder(Color.GRAY));

		EventQueue.invokeLater(new RepositionTask(self));
	}

	public final void reposition() {
		try {
			// Gives the pane a page-wide, 1000-pixel-tall area to lay out in before it is
			// measured.
			setBounds(getX(), getY(), Preferences.pageWidth.value, 1000);

			int x = (int) Math.round(anchorX * Preferences.scale.value);
			int y = (int) Math.round(anchorY * Preferences.scale.value);

			// An empty document has no characters to measure. A temporary "C" is inserted with
			// undo suppressed, and it is removed again at 443.
			boolean wasBlank = textPane.getStyledDocument().getLength() == 0;
			if (wasBlank) {
				undoSuppressor.setSuppressed(true);
				textPane.setText("C");
				undoSuppressor.setSuppressed(false);
			}

			View view = textPane.getUI().getRootView(textPane);

			Rectangle bounds = getBounds();
			Rectangle firstCharacter = null, placeholder = null;
			int min = Integer.MAX_VALUE;
			Rectangle r = null;

			// Each line break (\n, \r\n or \r) becomes char 2. placeholderIndex then marks the end
			// of the first line, or is -1 for a single line.
			String text = textPane.getText().replaceAll("\n|\r\n?", ((char) 2)
					+ "");
			int placeholderIndex = text.indexOf(2);

			// Swing documents end with an implicit newline, so stopping before getEndOffset() - 1
			// visits each real character.
			for (int i = view.getStartOffset(); i < view.getEndOffset() - 1; i++) {
				Rectangle c = (Rectangle) view.modelToView(i,
						Position.Bias.Forward, i + 1, Position.Bias.Backward,
						bounds);
				// A rectangle wider than 100, such as one for a line break, is narrowed to 5 so it
				// does not widen the box.
				if (c.width > 100) {
					c.width = 5; // just a line
				}

				// r collects the union of all character rectangles. firstCharacter keeps the first
				// one, which placements 0 and 1 align on.
				if (r == null) {
					r = new Rectangle(c);
					firstCharacter = c;
				} else {
					r.add(c);
				}

				// min is the topmost character y. The placements subtract (firstCharacter.y - min)
				// to lift the box to it.
				min = Math.min(min, c.y);

				int j = i - view.getStartOffset();

				String family = attributes.getFamilies().getFontFamilyAt(j);
				Integer size = attributes.getSizes().getFontSize(j);

				// Style is the sum PLAIN 0 + BOLD 1 + ITALIC 2, built from that character's
				// attributes.
				Integer style = Font.PLAIN;
				if (attributes.getBold().getBoldAt(j)) {
					style += Font.BOLD;
				}
				if ((Boolean) attributes.getItalic().getValueAt(j)) {
					style += Font.ITALIC;
				}

				Font font = new Font(family, style, size);

				FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
						font);

				// Extends the box down to the character's top plus its font's line height and
				// descent. Taller fonts therefore get enough room below.
				r.add(new Point((int) Math.floor(c.getMaxX()), (int) Math
						.ceil(c.getMinY() + fm.getHeight() + fm.getDescent())));

				// remember the last character of the first line
				if (placeholderIndex == -1 || i < placeholderIndex) {
					// placeholder ends up as the last character before the first line break;
					// placement 2 aligns on it.
					placeholder = c;
				}
			}

			String boxValue = textPane.getText();
			// When the text ends in a line break, one more line height is added below so the empty
			// last line stays visible.
			char last = boxValue.charAt(boxValue.length() - 1);

			if (last == '\n' || last == '\r') {
				r.add(new Point(
						(int) Math.floor(firstCharacter.getMaxX()),
						(int) Math.ceil(r.getMaxY() + firstCharacter.getHeight())));
			}

			if (wasBlank) {
				undoSuppressor.setSuppressed(true);
				textPane.setText("");
				undoSuppressor.setSuppressed(false);
			}

			// 0 centres the first character on the anchor, 1 centres the whole width, and 2
			// centres the last character of the first line. Any other value keeps the bounds from
			// the top. For example, placement 1 with x 100 and r.width 40 gives left 78 and width
			// 46.
			switch (getPlacement()) {
			case 0:
				setBounds(x - firstCharacter.width / 2 - 2, y
						- firstCharacter.height / 2 - 2
						- (firstCharacter.y - min), r.width + 6, r.height + 2);
				break;
			case 1:
				setBounds(x - r.width / 2 - 2, y - firstCharacter.height / 2 - 2
						- (firstCharacter.y - min), r.width + 6, r.height + 2);
				break;
			case 2:
				setBounds(x - r.width + placeholder.width / 2 - 2, y
						- placeholder.height / 2 - 2
						- (placeholder.y - min), r.width + 6, r.height + 2);
				break;
			}

			revalidate();

			alignToOwner();

			// Repaints the parent over the bounds grown by 10 pixels on each side, which covers
			// the 3-pixel shadow drawn around the editor.
			setIgnoreRepaint(true);
			Rectangle b = getBounds();
			getParent().repaint((int) b.getMinX() - 10,
					(int) b.getMinY() - 10, (int) b.getWidth() + 20,
					(int) b.getHeight() + 20);
			setIgnoreRepaint(false);
		} catch (BadLocationException e2) {
			// If measuring fails, the trace is printed and the bounds set at the top of reposition
			// stay in place.
			e2.printStackTrace();
		}
	}

	/**
	 * Places the dialog centred above this editor, but not above the top of
	 * the main frame, and shows it.
	 */
	private void alignToOwner() {
		// getLocationOnScreen needs a showing component, so nothing happens until the editor is on
		// screen.
		if (dialog == null || !isShowing()) {
			return;
		}
		Point location = getLocationOnScreen();

		// centre the dialog above this editor
		location.x += getWidth() / 2 - dialog.getWidth() / 2;
		// For example, an editor at screen y 300 with a dialog 50 high gives y 249. The result is
		// never above the main frame's top.
		location.y = Math.max(location.y - dialog.getHeight() - 1,
				host.getWindows().getMainFrame().getLocation().y);
		dialog.setLocation(location);
		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}

		if (Environment.isMac) {
			// On Mac, FrontTask raises the window later, after the current event.
			EventQueue.invokeLater(new FrontTask(this));
		}
	}

	protected abstract boolean isAnchored();

	protected abstract void onShown();

	/**
	 * Returns the alignment mode that reposition switches on: 0, 1 or 2.
	 */
	protected abstract int getPlacement();

	/**
	 * The caller paints this with the parent's graphics. A black image one pixel smaller than the
	 * editor is blurred, then drawn 3 pixels up and left to match the renderer's shadow size.
	 */
	public final void paintShadow(Graphics g) {
		if (getWidth() > 0 && getHeight() > 0) {
			BufferedImage input = ImageUtil.createRgbImage(getWidth() - 1,
					getHeight() - 1);
			Graphics inputGraphics = input.getGraphics();
			inputGraphics.setColor(Color.BLACK);
			inputGraphics.fillRect(0, 0, input.getWidth(), input.getHeight());
			inputGraphics.dispose();
			BufferedImage shadow = shadowRenderer.createShadow(input);
			Point p = getLocation();
			g.drawImage(shadow, p.x - 3, p.y - 3, this);
		}
	}

	/**
	 * Overridable hook; by default it only lays the editor out again.
	 */
	public void refresh() {
		reposition();
	}

	protected abstract void onHide();

	/**
	 * fire false skips onHide. The parent is read before remove because getParent becomes null
	 * afterwards. The host is then marked changed, its tools refreshed, focus returned to the
	 * document panel and onUpdate called.
	 */
	public final void dismiss(boolean fire) {
		if (fire) {
			onHide();
		}

		popupHost.setEditing(false);

		Container parent = getParent();
		parent.remove(this);
		if (dialog != null) {
			dialog.setVisible(false);
		}
		parent.validate();
		host.markChanged();
		host.getTools().refresh();
        host.getWindows().getDocumentPanel().requestFocus();
		host.onUpdate();
	}

	public final TextAttributeHandler getAttributes() {
		return attributes;
	}

	public final JTextPane getTextPane() {
		return textPane;
	}

	public final UndoTracker getUndoSuppressor() {
		return undoSuppressor;
	}

	public final Drawable getHost() {
		return popupHost;
	}

}
