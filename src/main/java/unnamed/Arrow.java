package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * Arrow heads. The area behind the heads of these shapes is also used to make
 * attachment points for other objects.
 */
public final class Arrow extends OtherFeature implements
		Drawable {

	protected FloatSetting angleOption;
	protected FloatSetting sizeOption;
	protected BooleanSetting indented;
	protected BooleanSetting filled;
	protected BooleanSetting chevroned;

	private HeadStyle style = HeadStyle.FULL;

	private boolean selected;
	private boolean hovered;
	private boolean highlighted;
	private boolean enabled;

	public Arrow() {
		angleOption = Preferences.arrowAngle.duplicate();
		sizeOption = Preferences.arrowSize.duplicate();

		indented = new BooleanSetting(true, "indented", "ar3");
		filled = new BooleanSetting(true, "filled", "ar4");
		chevroned = new BooleanSetting(false, "chevroned", "ar5");

		// settings is declared further down, but field initializers run before the constructor
		// body, so it is already set here.
		settings.add(indented);
		settings.add(angleOption);
		settings.add(sizeOption);
		settings.add(filled);
		settings.add(chevroned);
	}

	/**
	 * Builds the head with its tip at end, flaring back toward start. The size is capped at half
	 * the arc's size, so an arc size of 10 with a size option of 12 gives 5.
	 */
	public final GeneralPath buildPath(Point2f start,
			Point2f end, double sw, Arc arc) {
		GeneralPath gp = new GeneralPath();
		double angle = GeometryUtil.angleOf(end, start, 0, false);
		float size = sizeOption.value;
		if (arc != null && arc.getDimensions().size < size * 2) {
			size = arc.getDimensions().size / 2;
		}

		// Compute the vertices at the edge of the arrow head
		float ux = end.x
				+ ((float) Math.cos(angle + (angleOption.value / 2)) * size);
		float uy = end.y
				- ((float) Math.sin(angle + (angleOption.value / 2)) * size);
		float lx = end.x
				+ ((float) Math.cos(angle - (angleOption.value / 2)) * size);
		float ly = end.y
				- ((float) Math.sin(angle - (angleOption.value / 2)) * size);

		// Chevrons are open polylines and are never closed. Half styles start 0.55 of the size
		// back along the axis, so the single barb meets a stub of the shaft.
		if (chevroned.value) {
			float hx = end.x + ((float) Math.cos(angle) * size * 0.55f);
			float hy = end.y - ((float) Math.sin(angle) * size * 0.55f);

			switch (style) {
			case HALF_TOP:
				gp.moveTo(hx, hy);
				gp.lineTo(end.x, end.y);
				gp.lineTo(ux, uy);

				break;
			case HALF_BOTTOM:
				gp.moveTo(hx, hy);
				gp.lineTo(end.x, end.y);
				gp.lineTo(lx, ly);

				break;
			case FULL:
				gp.moveTo(ux, uy);
				gp.lineTo(end.x, end.y);
				gp.lineTo(lx, ly);

				break;
			}
		} else {
			// Direction perpendicular to the arrow
			double angle2 = angle + Math.PI / 2;

			// Add additional isolated vertices to prevent amgiguity when the
			// path cannot be
			// closed because of a half-arrow
			float ar2x = 0, ar2y = 0;

			// On solid arcs a half head starts width/12 to the side of the tip, toward the drawn
			// half; width 6 gives 0.5. HALF_BOTTOM takes the opposite side.
			if (arc != null && arc.dashOption.value == 0
					&& (style == HeadStyle.HALF_TOP || style == HeadStyle.HALF_BOTTOM)) {
				float sz = arc.widthOption.value/12f;
				ar2x = (float) Math.cos(angle2) * sz;
				ar2y = -(float) Math.sin(angle2) * sz;

				if (style == HeadStyle.HALF_BOTTOM) {
					ar2x = -ar2x;
					ar2y = -ar2y;
				}
			}

			gp.moveTo(end.x + ar2x, end.y + ar2y);

			// The unfilled region is defined by two triangles, common between
			// all three types
			Point2f rover = new Point2f(ux, uy);
			Point2f rover2 = new Point2f(lx, ly);

			// The axis point at full depth, which closes non-indented half heads.
			float stx = end.x + ((float) Math.cos(angle) * size);
			float sty = end.y - ((float) Math.sin(angle) * size);

			// Define the central area of the arrow head for filled, unindented
			// heads
			float cutback = size * (float) Math.cos(angleOption.value / 2) * 0.8f;
			float arx = end.x + ((float) Math.cos(angle) * cutback);
			float ary = end.y - ((float) Math.sin(angle) * cutback);

			// Create the bezier weight points which form the constricted region
			// between the head and the arc of the arrow
			float arlen = rover.distance(rover2);
			// Control points sit chord/2.5 either side of the notch and shape the curved back of
			// an indented head.
			float arlen2 = arlen / 2.5f;
			float wx = arx + ((float) Math.cos(angle2) * arlen2);
			float wy = ary - ((float) Math.sin(angle2) * arlen2);

			float wx2 = arx - ((float) Math.cos(angle2) * (arlen2));
			float wy2 = ary + ((float) Math.sin(angle2) * (arlen2));

			// Render (full) the geometry
			switch (style) {
			case HALF_TOP:
				// Draw the full triangle and attach a line to the top path
				// vertex
				gp.lineTo(ux, uy);

				// If the arrow head is indented, bezier the second triangle
				// side
				if (indented.value) {
					gp.curveTo(ux, uy, wx, wy, arx, ary);
				} else {
					// Otherwise, emulate the curve with a line
					gp.lineTo(stx, sty);
				}

				// Final triangle side is handled by the close() method
				break;
			case HALF_BOTTOM:
				// See comments for HALF_TOP
				// The vertices are flipped to close the path properly
				gp.lineTo(lx, ly);
				if (indented.value) {
					gp.curveTo(lx, ly, wx2, wy2, arx, ary);
				} else {
					gp.lineTo(stx, sty);
				}

				break;
			case FULL:
				// Draw the head triangle
				gp.lineTo(ux, uy);

				if (indented.value) {
					// For unformatted heads there are two triangle sides to
					// draw
					gp.curveTo(ux, uy, wx, wy, arx, ary);
					gp.curveTo(wx2, wy2, lx, ly, lx, ly);
				} else {
					// Then emulate each curve with a line
					gp.lineTo(lx, ly);
				}

				break;
			}

			// Closing returns to the tip, or to the offset start point, and draws the last side.
			gp.closePath();
		}

		return gp;
	}

	/**
	 * Returns the segment from start, one head length along the start-to-end direction, or the
	 * opposite way when flip is set. Indented heads use 80% of the size.
	 */
	public static Point2f[] arrowPoints(
			Arrow arrow, Point2f start,
			Point2f end, boolean flip) {
		double angle = GeometryUtil.angleOf(start, end, flip ? Math.PI : 0,
				false);

		// Compute the vertices at the edge of the arrow head
		float size = arrow.sizeOption.value;

		if (arrow.indented.value) {
			size *= 0.8;
		}

		float lx = start.x + ((float) Math.cos(angle) * size);
		float ly = start.y - ((float) Math.sin(angle) * size);

		return new Point2f[] { start, new Point2f(lx, ly) };
	}

	@Override
	public final void addLabel(String text, String source) {
		// Arrows do not support labels
	}

	public final void paintHighlight(Graphics2D g) {
	}

	public final void paintLabels(Graphics2D g) {
		// Arrows do not contain labels
	}

	public final void paintBond(Graphics2D g) {
	}

	public final void paintPath(
			java.awt.Graphics2D g2, GeneralPath rubberPath,
			Color paintingColor) {
		// Chevron heads are only stroked
		if (!chevroned.value) {

			// Fill the arrow head if indicated
			if (filled.value) {
				g2.fill(rubberPath);
			} else {
				// If not, we'll draw a background fill to erase the arc at least
				g2.setColor(Preferences.colorBackground.value);
				g2.fill(rubberPath);
				// The painting colour is restored before the outline is drawn, so the outline
				// stays in it.
				g2.setColor(paintingColor);
			}
		}

		g2.draw(rubberPath);
	}

	@Override
	public final Point3f getAnchor()  {
		return null;
	}

	/** An arrow head has no bounds of its own; the line it ends covers it. */
	@Override
	public final Rectangle2D getBounds() {
		return null;
	}

	public final float getAngle() {
		return angleOption.value;
	}

	public final void setAngle(float angle) {
		this.angleOption.value = angle;
	}

	public final float getSize() {
		return sizeOption.value;
	}

	public final void setSize(float size) {
		this.sizeOption.value = size;
	}

	public final boolean isIndented() {
		return indented.value;
	}

	public final void setIndented(boolean indented) {
		this.indented.value = indented;
	}

	public final boolean isFilled() {
		return filled.value;
	}

	public final void setFilled(boolean filled) {
		this.filled.value = filled;
	}

	public final boolean isChevroned() {
		return chevroned.value;
	}

	public final void setChevroned(boolean chevroned) {
		this.chevroned.value = chevroned;
	}

	public final HeadStyle getStyle() {
		return style;
	}

	public final void setStyle(HeadStyle style) {
		this.style = style;
	}

	@Override
	public final Point3f getPosition()  {
		return null;
	}

	@Override
	public final ChemEntity copy() {
		Arrow arrow = new Arrow();
		// style is not one of the settings, so it is copied here by hand.
		arrow.style = style;

		applyTo(arrow);

		return arrow;
	}

	@Override
	public final String getDescription() {
		return "Arrow";
	}

	@Override
	public final String toString() {
		return "Arrow";
	}

	private ArrayList settings = new ArrayList();
	private ArrayList extras = new ArrayList();

	@Override
	public final ArrayList getLabels() {
		return extras;
	}

	@Override
	public final ArrayList getSettings() {
		return settings;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final void setActive(boolean highlight) {
		this.highlighted = highlight;
	}

	@Override
	public final void setEditing(boolean b) {
		this.enabled = b;
	}

	@Override
	public final void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	public final void setSelected5(boolean selected) {
		this.selected = selected;
	}
}
