/*
 * Orders spectrum peaks by ascending mass, reading each Pair's first element as a Float.
 */
package unnamed;

import java.util.Comparator;

final class PeakMassComparator implements Comparator {
	private MassSpectrumCalculator spectrum;
	
	PeakMassComparator(MassSpectrumCalculator calculator) {
		spectrum = calculator;
	}
	
	public final int compare(Object o1, Object o2) {
		Pair p1 = (Pair) o1;
		Pair p2 = (Pair) o2;
		
		// Equal masses compare as zero, so Collections.sort, being stable, keeps such peaks in
		// their input order.
		return ((Float) p1.getFirst()).compareTo((Float) p2.getFirst());
	}
}
