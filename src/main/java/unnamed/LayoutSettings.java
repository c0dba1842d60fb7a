package unnamed;

/**
 * Lengths the 2D layout works with. DEFAULT uses the standard bond length of a new drawing, the
 * default of Settings.bondsLength.
 */
public final class LayoutSettings {

	public static final LayoutSettings DEFAULT = new LayoutSettings(20.0f);

	public final float bondLength;

	public LayoutSettings(final float bondLength) {
		this.bondLength = bondLength;
	}
}
