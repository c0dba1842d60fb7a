/*
 * Group of styled shapes drawn together. When flipped, paint mirrors the group about the vertical
 * line through the bounds' centre and leaves y unchanged. For each ShapeStyle it then applies that
 * shape's own transform on top, fills and/or strokes it with round caps and joins, and restores
 * the transform. Callers get their transform back, but the color and stroke stay as last set.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public final class ShapeGroup {

	/**
	 * getBounds returns this same object, so changing it moves the pivot for the flip.
	 */
	private final Rectangle2D.Float bounds;
	private final ArrayList<ShapeStyle> shapes;
	private boolean flipped;

	public ShapeGroup() {
		bounds = new Rectangle2D.Float();
		shapes = new ArrayList<>();
		flipped = false;
	}

	public final Rectangle2D.Float getBounds() {
		return bounds;
	}

	public final ArrayList getShapes() {
		return shapes;
	}

	public final void paint(Graphics2D g) {
		AffineTransform at = null;
		if(flipped) {
			at = new AffineTransform(g.getTransform());
			g.translate(bounds.getCenterX(), bounds.getCenterX());
			g.scale(-1.0, 1.0);
			g.translate(-bounds.getCenterX(), -bounds.getCenterX());
		}
		for(ShapeStyle ss : shapes) {
			AffineTransform at2 = null;
			// apply the shape's own transform
			if(ss.getTransform() != null) {
				at2 = new AffineTransform(g.getTransform());
				AffineTransform tx = g.getTransform();
				// Concatenation applies the shape's transform first, in the shape's own
				// coordinates.
				tx.concatenate(ss.getTransform());
				g.setTransform(tx);
			}
			if(ss.isFilled()) {
				g.setColor(ss.getFillColor());
				g.fill(ss.getShape());
			}
			if(ss.isStroked()) {
				g.setColor(ss.getStrokeColor());
				g.setStroke(new BasicStroke(ss.getStrokeWidth(), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g.draw(ss.getShape());
			}
			if(at2 != null) {
				g.setTransform(at2);
			}
		}
		if(at != null) {
			g.setTransform(at);
		}
	}

	public final void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}
}
