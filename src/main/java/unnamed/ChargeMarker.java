package unnamed;

/**
 * A symbol drawn beside an atom: an implicit hydrogen ("H") for charge 0, otherwise the charge
 * sign it stands for, one marker per unit.
 */
public class ChargeMarker extends TextAttribute {

	private final int charge;

	public ChargeMarker(float x, float y, int charge, Drawable parent) {
		super("Symbol", x, y, charge == 0 ? "H" : RadicalMarker.format(charge, false, true, true), parent);
		this.charge = charge;
	}

	public final int getCharge() {
		return charge;
	}
}
