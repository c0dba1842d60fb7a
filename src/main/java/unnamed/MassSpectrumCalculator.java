package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.vecmath.Point2f;

/**
 * <p>
 * Class that computes the mass spectrum for a molecule.
 * </p>
 * 
 * <p>
 * Distributions and masses are from:<br />
 * Fred W. McLafferty and Franti\u0161ek Ture\u010dek,<br />
 * <em>Interpretation of Mass Spectra</em>,<br />
 * 4th. ed, University Science Books, Sausalito, CA, 1993.<br />
 * </p>
 * 
 * <p>
 * Mass spectra are compared approximately to spectra here:<br />
 * E. Pretsch, P. B\u00fchlmann, and C. Affolter,<br />
 * <em>Structure Determination of Organic Compounds</em>,<br />
 * 3rd. ed, Springer-Verlag, Berlin, 2000.
 * </p>
 * 
 * @see SpectrumPlot
 *
 */
public final class MassSpectrumCalculator {
	public static final Reference massSpectrumReference = new Reference(ReferenceType.BOOK);
	public static final Reference pretschReference = new Reference(ReferenceType.BOOK);
	
	static {
		massSpectrumReference.addAuthor(new Author("Fred", "W", "McLafferty"));
		massSpectrumReference.addAuthor(new Author("Franti\u0161ek", "Ture\u010dek"));
		massSpectrumReference.setTitle("Interpretation of Mass Spectra");
		massSpectrumReference.setEdition(4);
		massSpectrumReference.setContainer("University Science Books");
		massSpectrumReference.setLocation("Sausalito, CA");
		massSpectrumReference.setYear(1993);
		
		pretschReference.addAuthor(new Author("E", "Pretsch"));
		pretschReference.addAuthor(new Author("P", "B\u00fchlmann"));
		pretschReference.addAuthor(new Author("C", "Affolter"));
		pretschReference.setTitle("Structure Determination of Organic Compounds");
		pretschReference.setSeries("Tables of Spectral Data");
		pretschReference.setEdition(3);
		pretschReference.setContainer("Springer-Verlag");
		pretschReference.setLocation("Berlin");
		pretschReference.setYear(2000);
		
		// The object is created only for what its constructor does when this class loads; the
		// instance is not kept.
		new MolecularMassIndex();
	}

	// The current precision; used to round the mass index.
	private int precision = 2;
	
	/**
	 * Empty constructor, because a default precision of 2 is used.
	 */
	public MassSpectrumCalculator() {}
	
	/**
	 * Generates a mass spectrum for the given molecule.
	 * 
	 * @param molecule the molecule
	 * 
	 * @return a SpectrumPlot mass spectrum for the given molecule
	 */
	public final SpectrumPlot computeSpectrum(Molecule3 molecule) {
		if (molecule == null) return null;
		
		ArrayList masses = new ArrayList();
		ArrayList tempMasses = new ArrayList();
		
		Pair tempPair;
		Element3 tempElement;
		
		int lowestCoordinationNumber;                    // lowest possible count
		int highestCoordinationNumber;                  // highest possible count
		
		float[][] masstemp;
		int i;
		
		ElementDistribution dist = new ElementDistribution(molecule);
		ArrayList groups;
		Pair g;
		
		Atom3 atom;
		
		// Starting point: no atoms.
		// 1. Go through elements. Build one atom of each at a time until count
		//    is reached.
		for (int t = 0; t < dist.getCounts().length; t++) {
			tempElement = dist.getElements().get(t);
			
			if (tempElement.getCoordinationEntries().isEmpty()) continue;
			
			// Initialize the minimum coordination count of this element with the
			// first entry in its table, even if that entry is null.
			lowestCoordinationNumber = ((CoordinationEntry) tempElement.getCoordinationEntries().get(0)).getCoordinationNumber();
			highestCoordinationNumber = -1;                    // highest possible count
			
			for (CoordinationEntry entry : (ArrayList<CoordinationEntry>) tempElement.getCoordinationEntries()) {
				// Only count entries with atomic values.
				if (entry.getMinValue().getRawValue() == null) continue;
				
				// Keep the highest valid entry index.
				if (entry.getCoordinationNumber() > highestCoordinationNumber) {
					highestCoordinationNumber = entry.getCoordinationNumber();
				}
				
				// Keep the lowest valid entry index.
				if (entry.getCoordinationNumber() < lowestCoordinationNumber) {
					lowestCoordinationNumber = entry.getCoordinationNumber();
				}
			}
			
			// Make sure at least one isotope exists for this element.
			if (highestCoordinationNumber == -1) continue;
			
			// Index the masses from 0: 0 means same as minimum count, 1 means minimum plus 1.
			masstemp = new float[highestCoordinationNumber - lowestCoordinationNumber + 1][2];
			
			for (CoordinationEntry entry : (ArrayList<CoordinationEntry>) tempElement.getCoordinationEntries()) {
				// Both values are required here, but the loop above only checked the minimum
				// value, so some rows may stay zero.
				if (entry.getMinValue().getRawValue() == null
						|| entry.getMaxValue().getQuantity() == null) continue;
				// Column 0 holds the mass added per atom and column 1 the probability multiplied
				// per atom; row index = number - lowest, so with 12 and 13 and a lowest of 12 the
				// rows are 0 and 1.
				masstemp[entry.getCoordinationNumber() - lowestCoordinationNumber][0] = ((Double) entry.getMinValue().getQuantity().getValue()).floatValue();
				masstemp[entry.getCoordinationNumber() - lowestCoordinationNumber][1] = ((Double) entry.getMaxValue().getQuantity().getValue()).floatValue();
			}
			
			int count = dist.getCounts()[t];
			
			// Subtract group-included atoms from dictionary atoms to be computed here.
			groups = (ArrayList) dist.getGroups().get(t);
			for (Iterator git = groups.iterator(); git.hasNext();) {
				g = (Pair) git.next();
				// If grouped atoms outnumber the total, count goes negative and no further atoms
				// are added.
				count -= ((Integer) g.getSecond()).intValue();
			}
			
			// Optimization if one atom is all that is needed.
			if (masses.isEmpty() && count > 0) {
				// Contribute mass.
				count--;
				
				// The first atom seeds the list directly, because combining with an empty list
				// would yield nothing.
				for (float[] f : masstemp) {
					masses.add(new Pair(f[0], f[1]));
				}
			}
			
			// Each further atom multiplies the list size by the row count. For example, (12,
			// 0.989) combined with (13, 0.011) gives (25, 0.010879). Products at or below 1e-7 are
			// dropped.
			for (int j = 0; j < count; j++) {
				tempMasses.clear();
				tempMasses.addAll(masses);
				masses.clear();
				
				for (Pair m : (ArrayList<Pair>) tempMasses) {
					for (float[] f : masstemp) {
						if ((Float) m.getSecond() * f[1] > 0.0000001) {
							// Too low probability entries will be deleted.
							masses.add(new Pair((Float) m.getFirst() + f[0], (Float) m.getSecond() * f[1]));
						}
					}
				}
			}
			
			// Grouped elements are treated separately.
			for (Pair p : (ArrayList<Pair>) groups) {
				if (masses.isEmpty()) {
					// Optimization if one atom is all that is needed.
					p.setSecond(((Integer) p.getSecond()).intValue() - 1);
					masses.add(new Pair(((Double) ((CoordinationEntry) p.getFirst()).getMinValue().getQuantity().getValue()).floatValue(), 1.0f));
				}
				
				tempMasses.clear();
				tempMasses.addAll(masses);
				masses.clear();
				
				for (Pair m : (ArrayList<Pair>) tempMasses) {
					float groupMass = (Float) m.getFirst();
					for (int j = 0; j < ((Integer) p.getSecond()).intValue(); j++) {
						groupMass += ((Double) ((CoordinationEntry) p.getFirst()).getMinValue().getQuantity().getValue()).floatValue();
					}
					masses.add(new Pair(groupMass, (Float) m.getSecond()));
				}
			}
		}
		
		// Round the masses to the current precision.
		for (Pair p : (ArrayList<Pair>) masses) {
			// With precision 2, 12.3456 becomes round(1234.56) / 100 = 12.35. Rounding first lets
			// equal masses match exactly below.
			p.setFirst(Math.round((Float) p.getFirst() * (float) Math.pow(10, precision))
					/ (float) Math.pow(10, precision));
		}
		
		// Don't keep duplicate entries, and sum probabilities for matching entries.
		tempMasses = new ArrayList(masses.size());
		boolean dupe;
		
		// Masses are merged by exact Float equality; the first kept pair absorbs the probabilities
		// of later equal masses and is changed in place.
		for (i = masses.size() - 1; i >= 0; i--) {
			tempPair = (Pair) masses.get(i);
			dupe = false;
			
			for (Pair pm : (ArrayList<Pair>) tempMasses) {
				if (((Float) tempPair.getFirst()).equals(pm.getFirst())) {
					dupe = true;
					pm.setSecond((Float) tempPair.getSecond() + (Float) pm.getSecond());
					break;
				}
			}
			
			if (!dupe) tempMasses.add(tempPair);
		}

		// Now normalize probabilities.
		float highestRatio = Float.NEGATIVE_INFINITY;
		
		for (Pair p : (ArrayList<Pair>) tempMasses) {
			highestRatio = Math.max((Float) p.getSecond(), highestRatio);
		}
		for (Pair p : (ArrayList<Pair>) tempMasses) {
			p.setSecond((Float) p.getSecond() / highestRatio * 100.0f);
		}
		
		// Peaks below this percentage of the largest one are removed; precision 1 gives 0.1, 2
		// gives 0.01, and any other value gives 0.001.
		float threshold = 0.001f;
		
		// Don't plot deviations above these thresholds.
		if (precision == 1) {
			threshold = 0.1f;
		} else if (precision == 2) {
			threshold = 0.01f;
		}
		
		// Remove values below a certain threshold of the scale.
		masses.clear();
		for (Pair p : (ArrayList<Pair>) tempMasses) {
			if ((Float) p.getSecond() >= threshold) {
				masses.add(p);
			}
		}

		// Sort from lowest to highest value.
		Collections.sort(masses, new PeakMassComparator(this));
		
		// Correct for the mass of electrons according to the formal charges.
		float electrons = 0.0f;
		for (Iterator a = molecule.getAtoms().iterator(); a.hasNext();) {
			atom = (Atom3) a.next();
			
			if (atom.getFormalCharge() != 0.0f) {
				// A charge of +1 removes one electron mass of 0.0005485799 u; a negative charge
				// adds mass. This comes after rounding, so masses can carry extra digits.
				electrons -= atom.getFormalCharge() * 0.0005485799f;
			}
		}
		
		if (electrons != 0.0f) {
			for (Pair p : (ArrayList<Pair>) masses) {
				p.setFirst((Float) p.getFirst() + electrons);
			}
		}
		
		// Build the spectrum.
		SpectrumPlot plot = new SpectrumPlot(new Point2f(), new Point2f());
		
		// find charges
		int charges = 0;
		for (Iterator iatom = molecule.getAtoms().iterator(); iatom.hasNext();) {
			Atom3 tatom = (Atom3) iatom.next();
			// The running sum is cut to an int at each step, so fractional charges are truncated.
			charges = (int) (charges + tatom.getFormalCharge());
		}

		charges = Math.abs(charges);
		
		// this will make it so things aren't divided by 0
		if (charges == 0 || charges == 1) charges = 1;       // if its only 1 anyway
		
		for (int p = 0; p < masses.size(); p++) {
			tempPair = (Pair) masses.get(p);
			if (((Float) tempPair.getSecond()).floatValue() != 0.0f) {
				plot.getPoints2().add(new Point2f(((Float) tempPair.getFirst()).floatValue() / charges, ((Float) tempPair.getSecond()).floatValue()));
			}
		}
		
		plot.disableContinuous(false);
		plot.setXUnit("amu");
		plot.finish();
		
		return plot;
	}
	
	/**
	 * Used to change the precision of the displayed spectra.
	 * 
	 * @param precision how many digits after the decimal place needed?
	 *     (0 for no digits after decimal, 1 for one digit, etc.)
	 *     0 <= precision <= 2
	 */
	public final void setPrecision(int precision) {
		// There is no range check; any value other than 1 or 2 uses the 0.001 threshold.
		this.precision = precision;
	}
	
}
