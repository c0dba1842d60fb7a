package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * A predicted NMR signal: the equivalent atoms that share one chemical shift, the increments that
 * gave it, the couplings found to other nuclei, and the lines and profile computed from them.
 */
public final class Fragment implements Comparable<Fragment> {

	private final float shift;

	private final ArrayList<Atom3> atoms = new ArrayList<Atom3>();

	private final ArrayList contributors = new ArrayList();

	private final ArrayList<ShiftHit> overlaps = new ArrayList<ShiftHit>();

	private Peak[] peaks = new Peak[0];

	private float[][] points;

	/**
	 * Set for exchangeable protons pooled into one averaged signal. They show no coupling, so a
	 * merged fragment is left out of the coupling search.
	 */
	private boolean merged;

	public Fragment(final float shift) {
		this.shift = shift;
	}

	public final float getShift() {
		return shift;
	}

	public final ArrayList<Atom3> getAtoms() {
		return atoms;
	}

	public final ArrayList getContributors() {
		return contributors;
	}

	public final ArrayList<ShiftHit> getOverlaps() {
		return overlaps;
	}

	public final Peak[] getPeaks() {
		return peaks;
	}

	public final void setPeaks(final Peak[] peaks) {
		this.peaks = peaks;
	}

	public final boolean isMerged() {
		return merged;
	}

	public final void setMerged(final boolean merged) {
		this.merged = merged;
	}

	public final boolean isExcluded() {
		return merged;
	}

	public final float[][] getPoints() {
		return points;
	}

	public final void setProfile(final float[][] profile) {
		this.points = profile;
	}

	/**
	 * Split the signal by first-order coupling. Each hit couples to count equivalent nuclei of the
	 * given spin; every nucleus splits each line into 2*spin+1 equal lines spaced by the coupling
	 * (Hz) over the spectrometer frequency (MHz), and lines that fall together add up. The lines
	 * share the atom count as total intensity when integrating, else 1.
	 */
	public final void computePeaks(final float frequency, final boolean integrate) {
		TreeMap<Double, Double> lines = new TreeMap<Double, Double>();
		lines.put(0.0, 1.0);
		for (final ShiftHit hit : overlaps) {
			final int states = Math.round(2 * hit.getSpin()) + 1;
			final double step = hit.getCoupling() / frequency;
			for (int n = 0; n < hit.getCount(); n++) {
				final TreeMap<Double, Double> split = new TreeMap<Double, Double>();
				for (final Map.Entry<Double, Double> line : lines.entrySet())
					for (int k = 0; k < states; k++) {
						// Rounded so that lines meeting from two sides fall on one key; adding 0.0
						// turns -0.0 into 0.0, which the map would keep apart.
						final double offset = Math.rint((line.getKey() + (k - (states - 1) / 2.0) * step) * 1e9) / 1e9 + 0.0;
						final Double old = split.get(offset);
						split.put(offset, (old == null ? 0 : old) + line.getValue() / states);
					}
				lines = split;
			}
		}
		final float total = integrate ? atoms.size() : 1;
		peaks = new Peak[lines.size()];
		int i = 0;
		for (final Map.Entry<Double, Double> line : lines.entrySet())
			peaks[i++] = new Peak((float) (shift + line.getKey()), (float) (line.getValue() * total));
	}

	@Override
	public int compareTo(final Fragment other) {
		return Float.compare(shift, other.shift);
	}
}
