/*
 * Defines five nucleobases, each with a name, a one-letter symbol, its own colour holder and two
 * settable mass descriptors. The static block builds the symbol lookup maps and private purine and
 * pyrimidine maps. It also calls ResidueData.initialize(), which fills in masses and colours
 * through the setters and getColours(). getFamily classifies a base by which private map holds it.
 */
package unnamed;

import java.util.HashMap;

public enum Nucleobase {
	GUANINE("Guanine","G"),
	ADENINE("Adenine","A"),
	THYMINE("Thymine","T"),
	URACIL("Uracil","U"),
	CYTOSINE("Cytosine","C");

	
	public final static HashMap<String, Nucleobase> bySymbol;
	public static final HashMap<String, Nucleobase> dnaBySymbol;
	public static final HashMap<String, Nucleobase> rnaBySymbol;
	
	private static HashMap purines, pyrimidines;
	
	private static Reference citation;
	
	static {
		bySymbol = new HashMap(5);
		dnaBySymbol = new HashMap(4);
		rnaBySymbol = new HashMap(4);
		
		purines = new HashMap(2);
		pyrimidines = new HashMap(3);
		
		ResidueData.initialize();
		
		// URACIL is left out of dnaBySymbol and THYMINE out of rnaBySymbol, so
		// rnaBySymbol.get("T") is null while bySymbol.get("T") gives THYMINE.
		for(Nucleobase base : Nucleobase.copyValues()) {
			
			if(!base.equals(URACIL)) {
				dnaBySymbol.put(base.symbol, base);
			}
			
			if(!base.equals(THYMINE)) {
				rnaBySymbol.put(base.symbol, base);
			}
			
			bySymbol.put(base.symbol, base);
		}
		
		purines.put(GUANINE.symbol, GUANINE);
		purines.put(ADENINE.symbol, ADENINE);
		
		pyrimidines.put(CYTOSINE.symbol, CYTOSINE);
		pyrimidines.put(THYMINE.symbol, THYMINE);
		pyrimidines.put(URACIL.symbol, URACIL);
		
		citation = new Reference(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new Author("Cornish-Bowden", "Athel"));
		citation.setTitle("Nomenclature for incompletely specified bases in nucleic acid sequences: recommendations 1984");
		citation.setPublisher("Nucleic Acids Resarch");
		citation.setYear(1985);
		citation.setVolume(13);
		citation.setStartPage(3021);
		citation.setEndPage(3030);
	}
	
	private String name, symbol;
	
	private final NucleobaseColours colours = new NucleobaseColours();
	
	private Descriptor mass, altMass;
	
	public static Nucleobase[] copyValues() {
		return Nucleobase.values().clone();
	}
	
	Nucleobase(String name, String symbol) {
		this.name = name;
		this.symbol = symbol;
	}
	
	public final String getName() {
		return name;
	}

	public final String getSymbol() {
		return symbol;
	}
	
	public final NucleobaseColours getColours() {
		return colours;
	}
	
	public final void setMass(Descriptor mass) {
		this.mass = mass;
	}
	
	public final void setAltMass(Descriptor altMass) {
		this.altMass = altMass;
	}
	
	/**
	 * Checks the purine map first, then the pyrimidine map; every constant is put in one of them,
	 * so null is not returned for any current constant.
	 */
	public final BaseFamily getFamily() {
		if(purines.containsValue(this)) {
			return BaseFamily.PURINE;
		}
		
		else if(pyrimidines.containsValue(this)) {
			return BaseFamily.PYRIMIDINE;
		}
		
		return null;
	}
}
