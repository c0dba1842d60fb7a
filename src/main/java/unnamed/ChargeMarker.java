package unnamed;

/**
 * A symbol drawn beside an atom: an implicit hydrogen ("H") for charge 0, otherwise the charge
 * sign it stands for, one marker per unit.
 */
public class ChargeMarker extends TextAttribute {

	private final int charge;
	protected BooleanSetting circled = Preferences.chargesDrawCircles.duplicate();
	protected FloatSetting circleWidth = Preferences.renderChargeCircleLinewidth.duplicate();

	public ChargeMarker(float x, float y, int charge, Drawable parent) {
		super("Symbol", x, y, charge == 0 ? "H" : RadicalMarker.format(charge, false, true, true), parent);
		this.charge = charge;
		parts.add(circled);
		parts.add(circleWidth);
	}

	public final int getCharge() {
		return charge;
	}

	/** A circled charge gets a circle of circleWidth round its sign. */
	@Override
	public void draw(java.awt.Graphics2D g2d) {
		super.draw(g2d);
		// getBounds measures by drawing into a TextMeasurer, which must not recurse here.
		java.awt.geom.Rectangle2D b = !circled.value || g2d instanceof TextMeasurer ? null : getBounds();
		if (b != null) {
			g2d.setStroke(new java.awt.BasicStroke(circleWidth.value));
			double d = Math.max(b.getWidth(), b.getHeight()) + 2;
			g2d.draw(new java.awt.geom.Ellipse2D.Double(b.getCenterX() - d / 2, b.getCenterY() - d / 2, d, d));
		}
	}
}
