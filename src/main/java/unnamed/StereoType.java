package unnamed;

/**
 * The states held in a ring's color index: its aromaticity as perceived by an
 * {@link AromaticityRule}, or, for a stereo mark, whether it is a wedge or a hash.
 */
public final class StereoType {

	/** Not yet perceived, or perceived as not aromatic. */
	public static final int NON_AROMATIC = 0;
	public static final int DEFAULT = NON_AROMATIC;
	public static final int DEFAULT_COLOR_INDEX = NON_AROMATIC;
	/** A conjugated ring with 4n+2 pi electrons. */
	public static final int AROMATIC = 1;
	/** A conjugated ring with 4n pi electrons. */
	public static final int ANTIAROMATIC = 2;
	public static final int ANTI_AROMATIC = ANTIAROMATIC;
	/** A ring that is not fully conjugated. */
	public static final int ODD = 3;
	public static final int UNSPECIFIED = 4;

	/** A stereo mark drawn as a wedge. */
	public static final int WEDGE = 1;
	/** A stereo mark drawn as a hash. */
	public static final int HASH = 2;

	private StereoType() {
	}
}
