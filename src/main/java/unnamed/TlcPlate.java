/*
 * Keeps a plate's corners in the start and end points, the baseline and solvent front as height
 * fractions, and a lane count. It maps lanes and retention factors to coordinates and back, and
 * each spot asks its plate for its centre, so changing the corners moves every spot with the
 * plate. Painting draws the white body, the border, the two dashed lines and then the spots in
 * list order.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * A thin layer chromatography plate: a rectangle with a baseline and a solvent front, given as
 * fractions of its height from the bottom, and a number of lanes holding spots.
 */
public final class TlcPlate extends DrawableObject {

	/**
	 * Spots later in the list are painted on top, and getSpotAt searches from the end so the
	 * topmost spot wins.
	 */
	final ArrayList<TlcSpot> spots = new ArrayList<TlcSpot>();
	float baseline;
	float front;
	int lanes;

	public TlcPlate(final Point2f min, final Point2f max, final float baseline, final float front, final int lanes) {
		super(ShapeType.TLC);
		setMinPoint(min);
		setMaxPoint(max);
		this.baseline = baseline;
		this.front = front;
		this.lanes = lanes;
	}

	public final void setMinPoint(final Point2f p) {
		this.startPoint.set(p);
	}

	public final void setMaxPoint(final Point2f p) {
		this.endPoint.set(p);
	}

	public final void addSpot(final TlcSpot spot) {
		this.spots.add(spot);
	}

	public final void removeSpot(final TlcSpot spot) {
		this.spots.remove(spot);
	}

	public final void clearSpots() {
		this.spots.clear();
	}

	/** Lanes share the width equally; the x of a lane is its middle. */
	final float getLaneX(final int lane) {
		final Point2f min = getMinPoint(), max = getMaxPoint();
		// Lanes below 1 or above the count are clamped. With x from 0 to 100 and 4 lanes, lane 2
		// gives 100 * 1.5 / 4 = 37.5.
		final int index = Math.max(1, Math.min(lane, this.lanes));
		return min.x + (max.x - min.x) * (index - 0.5f) / this.lanes;
	}

	final int getLaneAt(final float x) {
		final Point2f min = getMinPoint(), max = getMaxPoint();
		// The inverse of getLaneX: x 37.5 gives 37.5 / 100 * 4 = 1.5, truncated to 1, plus 1 gives
		// lane 2; points outside the plate clamp to the first or last lane.
		final int lane = (int) ((x - min.x) / (max.x - min.x) * this.lanes) + 1;
		return Math.max(1, Math.min(lane, this.lanes));
	}

	private float getFractionY(final float fraction) {
		final Point2f min = getMinPoint(), max = getMaxPoint();
		// A fraction of 0 gives max.y and 1 gives min.y; with y from 0 to 200, 0.1 gives 180.
		return max.y - (max.y - min.y) * fraction;
	}

	/** The y of a retention factor, between the baseline (0) and the solvent front (1). */
	final float getRfY(final float rf) {
		// The factor is not clamped here, so values outside 0 to 1 place a spot below the baseline
		// or above the front.
		return getFractionY(this.baseline) + (getFractionY(this.front) - getFractionY(this.baseline)) * rf;
	}

	final float getRfAt(final float y) {
		// With the baseline at y 180 and the front at 20, y 100 gives (100 - 180) / (20 - 180) =
		// 0.5; the result is clamped to 0..1.
		final float rf = (y - getFractionY(this.baseline)) / (getFractionY(this.front) - getFractionY(this.baseline));
		return Math.max(0f, Math.min(1f, rf));
	}

	final TlcSpot getSpotAt(final float x, final float y) {
		for (int i = this.spots.size() - 1; i >= 0; i--) {
			if (this.spots.get(i).contains(x, y)) {
				return this.spots.get(i);
			}
		}
		return null;
	}

	public final TlcPlate copy() {
		final TlcPlate plate = new TlcPlate(getMinPoint(), getMaxPoint(), this.baseline, this.front, this.lanes);
		for (final TlcSpot spot : this.spots) {
			// Each spot is copied with the new plate as owner, so the copies take their positions
			// from the copy.
			plate.addSpot(spot.copy(plate));
		}
		return plate;
	}

	public final void paint(final Graphics2D g) {
		paintBody(g);
	}

	@Override
	public final void paintBody(final Graphics2D g) {
		final Point2f min = getMinPoint(), max = getMaxPoint();
		final Rectangle2D.Float r = new Rectangle2D.Float(min.x, min.y, max.x - min.x, max.y - min.y);
		g.setColor(Color.WHITE);
		g.fill(r);
		g.setColor(this.borderColor.value);
		g.setStroke(new BasicStroke(this.shapeStrokeWidth.value));
		g.draw(r);
		// The baseline and the front use the same width as the border, dashed 4 on and 3 off.
		g.setStroke(new BasicStroke(this.shapeStrokeWidth.value, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4f, 3f }, 0f));
		g.draw(new Line2D.Float(min.x, getFractionY(this.baseline), max.x, getFractionY(this.baseline)));
		g.draw(new Line2D.Float(min.x, getFractionY(this.front), max.x, getFractionY(this.front)));
		for (final TlcSpot spot : this.spots) {
			spot.paint(g);
		}
	}

	@Override
	public final Shape getShape() {
		final Point2f min = getMinPoint(), max = getMaxPoint();
		return new Rectangle2D.Float(min.x, min.y, max.x - min.x, max.y - min.y);
	}

	@Override
	public final double distanceTo(final Point2f point) {
		// Gives 0 inside the plate and -1 outside rather than a real distance.
		return getShape().contains(point.x, point.y) ? 0.0 : -1.0;
	}

	@Override
	protected final boolean hitTest(final Point2D.Float point, final BasicStroke stroke) {
		return getShape().contains(point);
	}

	@Override
	public final DrawableObject copyDrawable() {
		return copy();
	}

	@Override
	public final void addOptions(final PreferencesPanel panel, final EditorApp app, final UnitField field) {
	}

	@Override
	public final String getDisplayName() {
		return "TLC Plate";
	}

	@Override
	public final ExportType getExportType() {
		return ExportType.TLC;
	}

	@Override
	public final Point3f getPosition() {
		final Point2f min = getMinPoint();
		return new Point3f(min.x, min.y, 0f);
	}

	@Override
	public final String getDescription() {
		return getDisplayName();
	}
}
