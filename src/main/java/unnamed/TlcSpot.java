package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;

/**
 * A spot on a TLC plate, placed in a lane at its retention factor: 0 sits on the baseline, 1 on
 * the solvent front. The shape is 0 compact, 1 expanded, 2 trailing, 3 widened, 4 crescent or 5
 * custom; the variant is 0 filled, 1 empty or 2 diffuse.
 */
public final class TlcSpot {

	int shape;
	int variant;
	float rf;
	int lane;
	float size = 6f;
	Color color = Color.BLACK;
	private boolean emphasized;
	private final TlcPlate plate;

	public TlcSpot(final int shape, final float rf, final int lane, final TlcPlate plate) {
		this.shape = shape;
		this.rf = rf;
		this.lane = lane;
		this.plate = plate;
	}

	public final void setEmphasized(final boolean emphasized) {
		this.emphasized = emphasized;
	}

	final TlcSpot copy(final TlcPlate owner) {
		final TlcSpot spot = new TlcSpot(this.shape, this.rf, this.lane, owner);
		spot.variant = this.variant;
		spot.size = this.size;
		spot.color = this.color;
		spot.emphasized = this.emphasized;
		return spot;
	}

	final Point2D.Float getCenter() {
		return new Point2D.Float(this.plate.getLaneX(this.lane), this.plate.getRfY(this.rf));
	}

	final Shape getShape() {
		final Point2D.Float c = getCenter();
		final float s = this.size;
		switch (this.shape) {
		case 1:
			return new Ellipse2D.Float(c.x - s * 1.5f, c.y - s * 1.5f, s * 3, s * 3);
		case 2:
			// A trailing spot streaks down toward the baseline.
			return new RoundRectangle2D.Float(c.x - s, c.y - s, s * 2, s * 4, s * 2, s * 2);
		case 3:
			return new Ellipse2D.Float(c.x - s * 2, c.y - s * 0.7f, s * 4, s * 1.4f);
		case 4:
			return new Arc2D.Float(c.x - s, c.y - s, s * 2, s * 2, 180, 180, Arc2D.CHORD);
		case 5:
			return new RoundRectangle2D.Float(c.x - s, c.y - s, s * 2, s * 2, s / 2, s / 2);
		default:
			return new Ellipse2D.Float(c.x - s, c.y - s, s * 2, s * 2);
		}
	}

	final boolean contains(final float x, final float y) {
		return getShape().getBounds2D().contains(x, y);
	}

	final void paint(final Graphics2D g) {
		final Shape s = getShape();
		if (this.variant == 2) {
			g.setColor(new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(), 90));
			g.fill(s);
		} else if (this.variant == 0) {
			g.setColor(this.color);
			g.fill(s);
		}
		g.setColor(this.color);
		g.setStroke(new BasicStroke(this.emphasized ? 2f : 1f));
		g.draw(s);
	}
}
