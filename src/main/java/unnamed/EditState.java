package unnamed;

import javax.vecmath.Point2f;

/**
 * What the 2D editor is doing at the moment: the pressed and the hovered objects, the highlighted
 * atom, the points of a drag in progress and the previews the tools paint. It holds no document
 * content of its own.
 */
public final class EditState {

	/** The object pressed or being worked on, e.g. the atom a bond is drawn from. */
	public Drawable primary;
	/** The object under the mouse. */
	public Drawable secondary;
	/** The atom shown highlighted, e.g. the one a label is typed into. */
	public DrawableAtom highlighted;
	/** The template molecule chosen in the template widget, placed by a click on the canvas. */
	public DrawableMolecule molecule;
	/** The snapped mouse point, or null when the mouse is not over the canvas. */
	public Point2f cursor;
	/** Where a drag started, and the point it is aimed at. */
	public Point2f startPoint;
	public Point2f target;
	/** The pivot and the starting angle of a rotation by drag. */
	public Point2f anchor;
	public double scale;
	/** The preview vertices of a ring being placed, as {x, y} rows. */
	public float[][] matrix;
	/** The text shown while a label is being placed. */
	public DrawableObject textFormat;
	/** The page under the mouse. */
	public DrawableObject hoverPage;
	/** The path being cut by the fragmentation tool and the polyline being drawn. */
	public PathShape activePath;
	public PathShape pendingPath;
	public boolean needsRefresh;
	public boolean dirty;

	/** The preview atom shown at the mouse; off the canvas at -100, -100. */
	private final DrawableAtom scratch = new DrawableAtom("C");

	public EditState() {
		scratch.setPosition(-100.0F, -100.0F);
	}

	public final DrawableAtom getScratch() {
		return scratch;
	}

	/**
	 * The old primary loses its highlight and the new one gets it.
	 */
	public final void setPrimary(final Drawable primary) {
		if (this.primary != null) {
			this.primary.setHighlighted(false);
		}
		this.primary = primary;
		if (primary != null) {
			primary.setHighlighted(true);
		}
		needsRefresh = true;
	}

	/**
	 * The old hovered object loses its hover and the new one gets it.
	 */
	public final void setSecondary(final Drawable secondary) {
		if (this.secondary != null) {
			this.secondary.setHovered(false);
		}
		this.secondary = secondary;
		if (secondary != null) {
			secondary.setHovered(true);
		}
		needsRefresh = true;
	}

	public final void clearHighlight(final DrawableAtom highlighted) {
		this.highlighted = highlighted;
		needsRefresh = true;
	}

	/**
	 * Aims the drag at the point. With square set, the point is moved so that the drag spans as
	 * much across as down, as a square or a circle needs.
	 */
	public final void setTarget(final Point2f target, final boolean square) {
		this.target = target;
		if (square && target != null && startPoint != null) {
			final float side = Math.max(Math.abs(target.x - startPoint.x), Math.abs(target.y - startPoint.y));
			target.set(startPoint.x + Math.copySign(side, target.x - startPoint.x), startPoint.y + Math.copySign(side, target.y - startPoint.y));
		}
		needsRefresh = true;
	}

	/**
	 * Aims the drag at a point that the caller has already constrained, e.g. to an angle step.
	 */
	public final void constrainTarget(final Point2f target, final boolean constrained) {
		this.target = target;
		needsRefresh = true;
	}

	/** Marks where a drag starts, and aims it there, as a press of the select tool does. */
	public final void setPointer(final float x, final float y) {
		this.startPoint = new Point2f(x, y);
		this.target = new Point2f(x, y);
		needsRefresh = true;
	}

	public final void setDirty(final boolean dirty) {
		this.dirty = dirty;
	}
}
