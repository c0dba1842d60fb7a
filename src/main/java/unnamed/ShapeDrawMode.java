package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * The shape drawing mode.
 */
public final class ShapeDrawMode extends AbstractEditMode {
	private ShapeType shapeType = ShapeType.LINE;
	private float angle = 0;
	private boolean selected;
	private boolean pending;
	private boolean committed;
	private boolean dragging;
	private boolean hovering;
	private boolean fresh;
	private boolean armed;
	private boolean moved;
	private boolean fixed;
	private boolean constrained;
	private boolean locked;
	private boolean useBracketLine;
	private boolean rounded, dashed, shaded, shadowed, wavy, zigzag, flipped, bold, retrosynthetic;
	private Arrow startAnchor, endAnchor;
	private boolean completed;
	private boolean finished;
	private int layer = 0;

	public ShapeDrawMode(final EditorApp context) {
		super(context);
	}

	// ---------------------------------------------------------------------------------------------	

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCancel() {
		context.getCursors().useLabelCursor();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onFinish() {
		onDeactivate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDeactivate() {
		context.getDocument().getEditState().startPoint = null;
		context.getDocument().getEditState().setTarget(null, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMousePressed(final MouseEvent e) {
		ShapeDrawMode currentMode = context.getTools().getShapeTool();
		// The type is read from the tools' current mode, not from this instance's field.
		ShapeType type = currentMode.shapeType;

		// no shape has been started yet
		if (context.getDocument().getEditState().startPoint == null) {

			// For area and label types, a press over an existing secondary adds it to the shape
			// editor selection instead of starting a shape.
			if (type == ShapeType.HTML_AREA || type == ShapeType.TEXT_AREA || type == ShapeType.LABEL) {
				if (context.getDocument().getEditState().secondary != null) {
					final DrawableObject source = (DrawableObject) context.getDocument().getEditState().secondary;
					this.context.getObjectEditor().startEditing(source);
					return;
				}
			}

			if (type != ShapeType.LABEL) {
				// initialize the startPoint position
				context.getDocument().getEditState().startPoint =
					new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY()));

				// also make the target be the same initially
				this.context.getDocument().getEditState().setTarget(
						new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY())),
						e.isShiftDown());
			} else {
				// for labels, make the target be different so we get some
				// initial sense for how big our label will be when we click
				// in order to add it.
				context.getDocument().getEditState().startPoint =
					new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY()));

				// Offsetting the target by 5 gives the label preview a 5x5 size at once. When the
				// preferences report isEmpty(null), the last document item is added to the shape
				// editor selection.
				this.context.getDocument().getEditState().setTarget(
						new Point2f(snapToGrid(e.getX()) + 5, snapToGrid(e.getY()) + 5),
						e.isShiftDown());

				// go ahead and add the point!
				if (this.addShape())
					this.context.getObjectEditor().startEditing((DrawableObject) this.context.getDocument().getDrawables().get(this.context.getDocument().getDrawables().size() - 1));
			}

			// a shape has already been started
		} else {
			// A press while a shape is started moves its target to the press point.
			this.extendLine(e);

			if (this.addShape() && (type == ShapeType.HTML_AREA || type == ShapeType.TEXT_AREA || type == ShapeType.LABEL)) {
				this.context.getObjectEditor().startEditing((DrawableObject) this.context.getDocument().getDrawables().get(this.context.getDocument().getDrawables().size() - 1));
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMouseReleased(final MouseEvent e) {
		// if a shape was started, treat this like a mouse press action.
		if (context.getDocument().getEditState().startPoint != null) {
			// Releasing mid-shape acts as a press at the release point.
			this.onMousePressed(e);
		}
	}

	@Override
	protected void onKeyPressed(final KeyEvent e) {
		// replay a drag at the current mouse position so modifier keys take effect
		if (context.getDocument().getEditState().startPoint != null) {
			Point p = this.getMousePointOnCanvas();
			// A synthetic drag at the current pointer goes through onMouseDragged and
			// onMouseMoved to extendLine, so pressing Shift or Alt updates snapping at once.
			this.onMouseDragged(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_DRAGGED, e.getWhen(), e.getModifiersEx(), p.x, p.y, 1, false));
		}
	}

	@Override
	protected void onKeyReleased(final KeyEvent e) {
		// replay a drag at the current mouse position so modifier keys take effect
		if (context.getDocument().getEditState().startPoint != null) {
			Point p = this.getMousePointOnCanvas();
			// Same replay on key release, so letting go of a modifier restores snapping at once.
			this.onMouseDragged(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_DRAGGED, e.getWhen(), e.getModifiersEx(), p.x, p.y, 1, false));
		}

		// Z toggles the constraint passed to the arc preview in paintTool.
		if (e.getKeyCode() == KeyEvent.VK_Z) {
			this.constrained = !this.constrained;
			context.onUpdate();
		}
	}

	@Override
	protected void onMouseEntered(final MouseEvent e) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMouseDragged(final MouseEvent e) {
		this.onMouseMoved(e);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMouseMoved(final MouseEvent e) {
		// start dragging from startPoint to wherever
		if (context.getDocument().getEditState().startPoint != null) {
			this.extendLine(e);

			// otherwise, pick the nearest shape of the current type to manipulate.
		} else {
			if (context.getTools().getShapeTool().shapeType == ShapeType.HTML_AREA ||
				context.getTools().getShapeTool().shapeType == ShapeType.TEXT_AREA ||
				context.getTools().getShapeTool().shapeType == ShapeType.LABEL) {
				float x = snapToGrid(e.getX());
				float y = snapToGrid(e.getY());
				selectNearestShape(x, y);
			}
		}

		context.onUpdate();
	}

	private void extendLine(MouseEvent e) {
		Point2f target = new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY()));

		// snap line to invisible ghost angles
		if ((context.getTools().getShapeTool().shapeType == ShapeType.LINE ||
			 context.getTools().getShapeTool().shapeType == ShapeType.RULER ||
			 (context.getTools().getShapeTool().shapeType == ShapeType.BRACKET && this.useBracketLine))
			&& !e.isAltDown() && !e.isShiftDown()) {

			// Lines, rulers and bracket lines snap unless Alt or Shift is held.
			EditState es = context.getDocument().getEditState();
			Point2f start = es.startPoint;
			float r = start.distance(target);
			double a = GeometryUtil.angle(start, target, 0, false);
			// Angles round to the nearest 15-degree step while the length is kept. 20 degrees
			// leaves a remainder of 5 and snaps to 15; 23 degrees leaves 8, which is over 7.5, and
			// snaps to 30.
			double modulus = a % (Math.PI / 12.0d);
			double trueAngle = a - modulus;
			if (modulus > (Math.PI / 24.0d)) trueAngle += (Math.PI / 12.0d);
			// The sine term is subtracted from y, because y grows downward on screen.
			target.set(start.x + (r * (float) Math.cos(trueAngle)),
					   start.y - (r * (float) Math.sin(trueAngle)));
		}

		context.getDocument().getEditState().setTarget(target, e.isShiftDown());
	}

	/**
	 * Finds the nearest HTML area, text area or label to the given point on the canvas.
	 */
	private void selectNearestShape(final float x, final float y) {
		// find the nearest shape, which should be set as the secondary edit state
		double distance = Double.MAX_VALUE;
		// Two candidates are tracked: the nearest shape at a positive distance, and a shape that
		// contains the point (distance 0).
		int nearestIndex = -1;
		int insideIndex = -1;
		EditState es = context.getDocument().getEditState();

		// if we had a previous shape selected then we have to reset it back
		// to a non-highlighted state.
		if (es.secondary != null) {
			// The previous secondary is reset before any new search, so a click that finds nothing
			// leaves no secondary.
			if (es.secondary instanceof EditableShape) {
				((EditableShape) es.secondary).setHoverHandle((HandleType) null);
			}
			es.secondary.setHovered(false);
			es.setSecondary(null);
		}

		// only shapes matching the current shape type can be selected
		if (context.getDocument().getDrawables().size() > 0) {
			DrawableObject shape = null;
			for (int i = 0; i < context.getDocument().getDrawables().size(); i++) {
				shape = (DrawableObject) context.getDocument().getDrawables().get(i);
				// Area modes match only HTML and text areas, and label mode matches only labels;
				// other shapes are not touched.
				if ((shape.getType() == ShapeType.HTML_AREA ||
					 shape.getType() == ShapeType.TEXT_AREA) &&
					(((context.getTools().getShapeTool().shapeType == ShapeType.HTML_AREA) ||
					  context.getTools().getShapeTool().shapeType == ShapeType.TEXT_AREA)) ||
					(shape.getType() == ShapeType.LABEL &&
					 (context.getTools().getShapeTool().shapeType == ShapeType.LABEL))) {

					// reset the handle
					((EditableShape) shape).setHoverHandle((HandleType) null);

					double p = shape.distanceTo(new Point2f(x, y));
					// Using <= means the later of two equally near shapes wins. A shape that
					// contains the point is never counted as nearest here.
					if (p > 0 && p <= distance) {
						distance = Math.min(p, distance);
						nearestIndex = i;
					}
					// remember a matching shape that we are actually inside of
					if (p == 0) {
						insideIndex = i;
					}
				}
			}

			// a nearby shape is preferred over one we are inside of
			if (nearestIndex >= 0) {
				shape = (DrawableObject) context.getDocument().getDrawables().get(nearestIndex);
				((EditableShape) shape).updateHoverHandle(new Point2f(x, y));
				es.setSecondary(shape);
			} else if (insideIndex >= 0) {
				shape = (DrawableObject) context.getDocument().getDrawables().get(insideIndex);
				((EditableShape) shape).updateHoverHandle(new Point2f(x, y));
				es.setSecondary(shape);
			}
		}

		context.onUpdate();
	}

	// ---------------------------------------------------------------------------------------------	

	/**
	 * @return the arc angle used when drawing lines
	 */
	public float getAngle() {
		return angle;
	}

	/**
	 * Gets the shape type to be drawn. The default is LINE.
	 */
	public ShapeType getShapeType() {
		return shapeType;
	}

	public boolean getConstrained() {
		return constrained;
	}

	public boolean getFixed() {
		return fixed;
	}

	public boolean getLocked() {
		return locked;
	}

	public boolean getHovering() {
		return hovering;
	}

	public boolean getPending() {
		return pending;
	}

	public boolean getSelected() {
		return selected;
	}

	/**
	 * The finished flag ends up true. Shape type, angle, layer, completed and the bracket-line
	 * choice are kept.
	 */
	public void reset() {
		this.fresh = false;
		this.armed = false;
		this.selected = false;
		this.pending = false;
		this.committed = false;
		this.dragging = false;
		this.hovering = false;
		this.constrained = false;
		this.startAnchor = null;
		this.endAnchor = null;
		this.fixed = false;
		this.locked = false;
		this.moved = false;
		this.finished = true;
		this.rounded = this.dashed = this.shaded = this.shadowed = this.wavy = this.zigzag = this.flipped = this.bold = this.retrosynthetic = false;
	}

	public void setRounded(final boolean rounded) {
		this.rounded = rounded;
	}

	public void setDashed(final boolean dashed) {
		this.dashed = dashed;
	}

	public void setShaded(final boolean shaded) {
		this.shaded = shaded;
	}

	public void setShadowed(final boolean shadowed) {
		this.shadowed = shadowed;
	}

	public void setWavy(final boolean wavy) {
		this.wavy = wavy;
	}

	public void setZigzag(final boolean zigzag) {
		this.zigzag = zigzag;
	}

	public void setFlipped(final boolean flipped) {
		this.flipped = flipped;
	}

	public void setBold(final boolean bold) {
		this.bold = bold;
	}

	public void setRetrosynthetic(final boolean retrosynthetic) {
		this.retrosynthetic = retrosynthetic;
	}

	/**
	 * Adds the shape from the start point to the target, styled by the tool's settings, as one
	 * undoable edit, and ends the drag. Kinds with tools of their own, and empty boxes, add nothing.
	 */
	private boolean addShape() {
		final EditState es = context.getDocument().getEditState();
		if (es.startPoint == null || es.target == null || (es.startPoint.equals(es.target) && shapeType != ShapeType.LABEL)) {
			return false;
		}
		final Point2f a = new Point2f(es.startPoint);
		final Point2f b = new Point2f(es.target);
		final DrawableObject shape;
		switch (shapeType) {
			case LINE: {
				final Arc arc = new Arc(a, b);
				arc.applyDefaults();
				arc.setAngle(angle);
				arc.setConstrained(constrained);
				arc.setDashed(dashed);
				arc.setWavy(wavy);
				arc.setZigzag(zigzag);
				arc.setFlipped(flipped);
				arc.setBold(bold);
				arc.setRetrosynthetic(retrosynthetic);
				arc.setArrow(endAnchor);
				arc.setStartArrow(startAnchor);
				shape = arc;
				break;
			}
			case RECTANGLE:
			case OVAL:
				shape = shapeType.createShape(a, b);
				shape.applyDefaults();
				((ArrowShape) shape).setRounded(rounded);
				if (rounded) {
					((ArrowShape) shape).setCornerRadiusX(6.0f);
					((ArrowShape) shape).setCornerRadiusY(6.0f);
				}
				shape.setHashed(dashed);
				shape.setGradientEnabled(shaded);
				shape.setShadowEnabled(shadowed);
				break;
			case RULER:
			case BRACKET:
				shape = shapeType.createShape(a, b);
				shape.applyDefaults();
				break;
			case HTML_AREA:
				shape = new HtmlArea(a, b);
				shape.applyDefaults();
				break;
			case TEXT_AREA:
				shape = new TextAreaObject(a, b);
				shape.applyDefaults();
				break;
			case LABEL:
				shape = new TextLabel(a);
				shape.applyDefaults();
				break;
			default:
				return false;
		}
		final AddArrowAction edit = new AddArrowAction(context, shape);
		edit.apply();
		context.getUndoRedoController().pushState(edit, true);
		context.markChanged();
		context.onUpdate();
		es.startPoint = null;
		es.setTarget(null, false);
		return true;
	}

	/**
	 * Sets the arc angle used when drawing lines.
	 */
	public void setAngle(final float angle) {
		this.angle = angle;
	}

	public void setCommitted(final boolean committed) {
		this.committed = committed;
	}

	public void setDragging(final boolean dragging) {
		this.dragging = dragging;
	}

	public void setHovering(final boolean hovering) {
		this.hovering = hovering;
	}

	public void setPending(final boolean pending) {
		this.pending = pending;
	}

	/**
	 * Sets the shape type to be drawn.
	 */
	public void setShapeType(final ShapeType shapeType) {
		this.shapeType = shapeType;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public Arrow getStartAnchor() {
		return startAnchor;
	}

	public void setStartAnchor(final Arrow startAnchor) {
		this.startAnchor = startAnchor;
	}

	public Arrow getEndAnchor() {
		return endAnchor;
	}

	public void setEndAnchor(final Arrow endAnchor) {
		this.endAnchor = endAnchor;
	}

	public boolean getDragging() {
		return dragging;
	}

	public void setLocked(final boolean locked) {
		this.locked = locked;
	}

	public void setFixed(final boolean fixed) {
		this.fixed = fixed;
	}

	public boolean getMoved() {
		return this.moved;
	}

	public void setMoved(final boolean moved) {
		this.moved = moved;
	}

	public boolean getFresh() {
		return this.fresh;
	}

	public void setFresh(final boolean b) {
		this.fresh = b;
	}

	public boolean getArmed() {
		return this.armed;
	}

	public void setArmed(final boolean b) {
		this.armed = b;
	}

	public boolean getCommitted() {
		return this.committed;
	}

	public void setCompleted(final boolean b) {
		this.completed = b;
	}

	public boolean getCompleted() {
		return this.completed;
	}

	public void setFinished(final boolean b) {
		this.finished = b;
	}

	public boolean getFinished() {
		return this.finished;
	}

	// ---------------------------------------------------------------------------------------------	

	public void setUseBracketLine(final boolean b) {
		this.useBracketLine = b;
	}

	public boolean getUseBracketLine() {
		return this.useBracketLine;
	}

	// ---------------------------------------------------------------------------------------------	

	@Override
	protected void paintTool(final Graphics2D g) {
		if (context.getDocument().getEditState().startPoint != null && context.getDocument().getEditState().target != null) {
			// get the starting and ending point
			Point2f a = context.getDocument().getEditState().startPoint;
			Point2f b = context.getDocument().getEditState().target;

			// get the minimum x and y, as well as the width and height
			float x1 = a.x;
			float x2 = b.x;
			// Sorting the corners keeps width and height non-negative; a rectangle or ellipse with
			// a negative size would draw nothing.
			if (x2 < x1) {
				float swap = x1;
				x1 = x2;
				x2 = swap;
			}
			float y1 = a.y;
			float y2 = b.y;
			if (y2 < y1) {
				float swap = y1;
				y1 = y2;
				y2 = swap;
			}

			float width = x2 - x1;
			float height = y2 - y1;

			// Types not listed here, such as LABEL, draw no preview.
			switch (context.getTools().getShapeTool().shapeType) {
				case BRACKET:
					if (this.useBracketLine) {
						g.draw(new Line2D.Float(a.x, a.y, b.x, b.y));
					} else {
						g.draw(new Rectangle2D.Float(x1, y1, width, height));
					}
					break;
				case HTML_AREA:
				case RECTANGLE:
				case TEXT_AREA:
					g.draw(new Rectangle2D.Float(x1, y1, width, height));
					break;

				// Lines are drawn as an arc when a drawing angle is set.
				case LINE:
				case RULER:
					// Rulers are always straight. Lines become an arc only when a nonzero angle is
					// set, using the Z-toggled constraint.
					if (context.getTools().getShapeTool().shapeType != ShapeType.RULER &&
						angle != 0) {
						Arc arc = new Arc(a, b);
						arc.getFrame().update();
						arc.setAngle(angle);
						arc.setConstrained(this.constrained);
						g.draw(arc.getShape());
					} else {
						g.draw(new Line2D.Float(a.x, a.y, b.x, b.y));
					}
					break;
				case OVAL:
					g.draw(new Ellipse2D.Float(x1, y1, width, height));
					break;
			}
		}
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(final int layer) {
		this.layer = layer;
	}

}
