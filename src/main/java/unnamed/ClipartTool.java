/*
 * Edit mode that places a clip-art picture as an image shape. A press stores a grid-snapped start
 * point in the document's shared edit state, and each drag moves the target and repaints a preview
 * rectangle. Release turns the normalized box into one undoable edit. Because the start point and
 * target live in that shared state, onDeactivate clears both after every release, whether or not
 * anything was placed. Nothing is placed unless the tool is active and has an image path.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * Puts down the chosen clip art (a lab glassware or bio art picture) as an image: a drag gives
 * its box, a plain click a box of the default size at the point. One undoable edit each.
 */
public final class ClipartTool extends AbstractEditMode {

	/** The side of the box a plain click gives. */
	private static final float DEFAULT_SIZE = 100;
	private static final SvgLoader loader = new SvgLoader();
	private String imagePath;
	private boolean active;

	public ClipartTool(EditorApp context) {
		super(context);
	}

	public final String getImagePath() {
		return this.imagePath;
	}

	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** While false, clicks put nothing down. */
	public final void setActive(boolean active) {
		this.active = active;
	}

	/** The picture's name, e.g. beaker for materials/glasswares/beaker.svg. */
	public final String getItemId() {
		if (this.imagePath == null) {
			return null;
		}
		// Keeps the text after the last slash. When there is no slash, lastIndexOf gives -1 and
		// the whole path is kept.
		String name = this.imagePath.substring(this.imagePath.lastIndexOf('/') + 1);
		return name.endsWith(".svg") ? name.substring(0, name.length() - 4) : name;
	}

	@Override
	protected final void onMousePressed(MouseEvent e) {
		final Point2f point = new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY()));
		context.getDocument().getEditState().startPoint = point;
		context.getDocument().getEditState().setTarget(new Point2f(point), false);
	}

	@Override
	protected final void onMouseDragged(MouseEvent e) {
		if (context.getDocument().getEditState().startPoint != null) {
			context.getDocument().getEditState().setTarget(new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY())), e.isShiftDown());
			context.onUpdate();
		}
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {
		final EditState es = context.getDocument().getEditState();
		// A release with no press recorded, an inactive tool or no picture only resets the edit
		// state.
		if (es.startPoint == null || !this.active || this.imagePath == null) {
			onDeactivate();
			return;
		}
		// Normalizing the corners gives the same box for a drag in any direction. For example,
		// start (50,80) and target (10,20) give a = (10,20) and b = (50,80).
		final Point2f a = new Point2f(Math.min(es.startPoint.x, es.target.x), Math.min(es.startPoint.y, es.target.y));
		final Point2f b = new Point2f(Math.max(es.startPoint.x, es.target.x), Math.max(es.startPoint.y, es.target.y));
		// A box under 2 units wide or high counts as a plain click and becomes a DEFAULT_SIZE
		// square from the top-left corner. For example, a at (10,20) makes b (110,120).
		if (b.x - a.x < 2 || b.y - a.y < 2) {
			b.set(a.x + DEFAULT_SIZE, a.y + DEFAULT_SIZE);
		}
		final ImageShape image = new ImageShape(a, b, ShapeType.CLIPART);
		image.applyDefaults();
		// The picture is rendered at the box's rounded size, and its path is stored with the
		// image.
		image.setImage(loader.render(this.imagePath, Math.round(b.x - a.x), Math.round(b.y - a.y)), this.imagePath);
		final AddArrowAction edit = new AddArrowAction(context, image);
		// The edit is applied before it is pushed, so the undo controller receives an edit that is
		// already in effect.
		edit.apply();
		context.getUndoRedoController().pushState(edit, true);
		context.markChanged();
		onDeactivate();
		context.onUpdate();
	}

	@Override
	protected final void onDeactivate() {
		context.getDocument().getEditState().startPoint = null;
		context.getDocument().getEditState().setTarget(null, false);
	}

	@Override
	protected final void onCancel() {
		context.getCursors().useLabelCursor();
	}

	@Override
	protected final void onFinish() {
		onDeactivate();
	}

	@Override
	protected final void onKeyPressed(KeyEvent e) {
	}

	@Override
	protected final void onKeyReleased(KeyEvent e) {
	}

	@Override
	protected final void onMouseMoved(MouseEvent e) {
	}

	@Override
	protected final void onMouseEntered(MouseEvent e) {
	}

	@Override
	protected final void paintTool(Graphics2D g) {
		final EditState es = context.getDocument().getEditState();
		if (es.startPoint != null && es.target != null) {
			// The preview uses the same min corner and absolute extents as the release, so it
			// matches the box that gets placed.
			g.draw(new Rectangle2D.Float(Math.min(es.startPoint.x, es.target.x), Math.min(es.startPoint.y, es.target.y),
					Math.abs(es.target.x - es.startPoint.x), Math.abs(es.target.y - es.startPoint.y)));
		}
	}
}
