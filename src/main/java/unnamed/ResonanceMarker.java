package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * This class determines which localized bonds that resonance symbols should
 * appear on.
 */
public class ResonanceMarker {
	
	
	
	/**
	 * The target molecule to render resonance on.
	 */
	private Molecule3 owner;
	
	
	
	/**
	 * A list of chemical objects. If this list is non-null, then resonance
	 * changes are recorded only for the bonds that it contains.
	 */
	private ArrayList atomFilter;
	
	
	
	/**
	 * The list of changes if an application exists to apply them.
	 */
	private ArrayList resonanceChanges;
	
	
	
	/**
	 * An application currently possessing this object.
	 */
	private AppLifecycle target;
	
	
	
	/**
	 * Returns the appropriate scale for rendering resonance symbols as a
	 * fraction of the bond length.
	 * 
	 * @param preserveAngstromsPerBondLength <code>true</code> if and only
	 * if the angstrom-per-bond length should be preserved
	 * @return a scale to be applied to the rendered resonance spheres
	 */
	static public float getScale(boolean preserveAngstromsPerBondLength) {
		float scale = 1;
		if(!preserveAngstromsPerBondLength) {
			// For example, a bond length of 30 with 1.5 angstroms per bond gives a scale of 20. A
			// zero divisor gives infinity or NaN.
			scale = Preferences.bondsLength.value / Preferences.angstromsPerBondLength.value;
		}
		
		return scale;
	}
	
	

	/**
	 * Gets the absolute value of the lowest oxidation state of a given
	 * element.
	 * 
	 * @param abbreviation an element name
	 * @return the absolute value of the lowest oxidation state, or -1 if the
	 * element is unknown
	 */
	public static int getMinLocant(String abbreviation) {
		if(!ElementTable.elements.containsKey(abbreviation)) {
			return -1;
		}
		
		// An element with no oxidation states returns Integer.MAX_VALUE.
		int min = Integer.MAX_VALUE;
		for(OxidationEntry entry : (ArrayList<OxidationEntry>) ElementTable.elements.get(abbreviation).getOxidationStates()) {
			min = Math.min(min, entry.getState().getNumber().intValue());
		}
		
		// For example, states -4 to +4 give 4, and states +2 and +3 give 2.
		return Math.abs(min);
	}
	
	

	/**
	 * Gets the most common valence configuration for a given atom.
	 * 
	 * @param abbreviation an element name
	 * @return the most stable coordination entry
	 */
	public static CoordinationEntry getPrimaryConfiguration(String abbreviation)
	{
		if(!ElementTable.elements.containsKey(abbreviation)) {
			return null;
		}
		
		Element3 e = ElementTable.elements.get(abbreviation);
		return getStablestEntry(e);
	}



	/**
	 * Gets the list of distinct models that contain some list of atoms.
	 * 
	 * @param selectedAtoms a list of atoms
	 * @return the models of the atoms, each listed once
	 */
	public static ArrayList getUniqueRings(ArrayList selectedAtoms) {
		ArrayList rings = new ArrayList();
		for(Atom3 a : (ArrayList<Atom3>) selectedAtoms) {
			// Models keep first-appearance order. contains is a linear scan, so the cost grows
			// with the square of the list size.
			if(!rings.contains(a.getModel())) {
				rings.add(a.getModel());
			}
		}
		return rings;
	}



	/**
	 * Gets the stablest entry for a given element object.
	 * 
	 * @param e an element object
	 * @return the most stable coordination entry as the double value in the
	 * coordination value of the <code>CoordinationEntry</code> object is the
	 * largest
	 */
	private static CoordinationEntry getStablestEntry(Element3 e) {
		CoordinationEntry stablest = null;
		double d = Double.NEGATIVE_INFINITY;
		for(CoordinationEntry ce : (ArrayList<CoordinationEntry>) e.getCoordinationEntries()) {
			// Entries without a maximum are skipped. The strict comparison keeps the first of
			// equal maxima, and null is returned when none qualify.
			if(ce.getMaxValue().getEntry() != null && ((Double)ce.getMaxValue().getEntry().getValue()).doubleValue() > d) {
				stablest = ce;
				d = ((Double)ce.getMaxValue().getEntry().getValue()).doubleValue();
			}
		}
		
		return stablest;
	}
	
	
	
	/**
	 * A constructor for a resonance marker with a filter for making the
	 * marked bonds local to a set of selected objects.
	 * 
	 * @param parent an object that adds only applicable changes
	 * @param owner an object that contains various chemical objects
	 * @param reference a list of objects that will be given resonance symbols
	 */
	public ResonanceMarker(AppLifecycle parent, Molecule3 owner,
			ArrayList reference) {
		super();
		this.target = parent;
		this.owner = owner;
		// With a filter, changes are only recorded, never applied to the bonds.
		this.atomFilter = reference;
	}
	
	
	
	/**
	 * A constructor for a resonance marker without a filter for making the
	 * marked bonds local to a set of selected atoms.
	 * 
	 * @param owner an object that contains various chemical objects
	 */
	public ResonanceMarker(Molecule3 owner) {
		super();
		this.owner = owner;
	}
	
	
	/**
	 * A default constructor for a resonance marker.
	 */
	public ResonanceMarker() {
		super();
	}
	
	
	
	/**
	 * Sets the owner of this resonance marker.
	 * 
	 * @param owner a molecule
	 */
	public void setOwner(Molecule3 owner) {
		this.owner = owner;
	}
	
	
	
	/**
	 * Marks the bonds of the aromatic rings of the owner as resonance bonds,
	 * or records the changes for the filtered bonds if a filter is set.
	 */
	public void applyResonance() {
		if(owner == null || owner.hasNoAtoms()) {
			return;
		}
		
		// Each call with a filter starts a fresh change list.
		if(atomFilter != null) {
			this.resonanceChanges = new ArrayList();
		}
		for(Ring r : (ArrayList<Ring>) owner.getRings()) {
			// Only aromatic rings are marked.
			if(r.getColorIndex() != StereoType.AROMATIC) {
				continue;
			}
			
			for(Bond2 b : (HashSet<Bond2>) r.getBonds()) {
				if(b.getBondOrder() != BondType.RESONANCE) {
					if(atomFilter != null) {
						if(atomFilter.contains(b)) {
							// A target that is neither an EditorApp nor a Project records nothing.
							if(target instanceof EditorApp) {
								resonanceChanges.add(new BondTypeChange((EditorApp)target, b, BondType.RESONANCE));
							} else if(target instanceof Project) {
								resonanceChanges.add(new ProjectBondTypeChange((Project)target, b, BondType.RESONANCE));
							}
						}
					} else {
						// Without a filter, bonds are changed directly and no undoable change is
						// kept.
						b.setBondOrder(BondType.RESONANCE);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Gets the list of changes associated with this resonance marker.
	 * 
	 * @return the list of undoable objects
	 */
	public ArrayList getResonanceChanges() {
		// Returns null until applyResonance has run with a filter.
		return resonanceChanges;
	}
}
