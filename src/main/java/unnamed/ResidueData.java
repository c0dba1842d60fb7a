/*
 * Builds the citation records for mass and colour data, then assigns reference masses and display
 * colours to the AminoAcid and Nucleobase constants, each value wrapped with the Reference it came
 * from. The static block creates every Reference first. initialize() then runs once, guarded by a
 * flag, and changes the constants in place through their setters and getColours() holders. Amino
 * acids receive one mass and six colour schemes; nucleobases receive up to two masses plus a
 * primary and a secondary colour. Nothing is returned, so callers read the results back from the
 * constants themselves.
 */
package unnamed;

import java.awt.Color;

import javax.measure.Measure;
import javax.measure.unit.AlternateUnit;
import javax.measure.unit.Unit;

/**
 * Every member is static; the state is the eight Reference fields and the initialized flag.
 */
public final class ResidueData {
	
	/**
	 * Cited by every amino acid mass set in initialize().
	 */
	public final static Reference residueReference;
	/**
	 * Cited by every nucleobase mass and altMass.
	 */
	public static final Reference nucleicReference;
	/**
	 * Cited by the setRastopColour entries and by the four nucleobase primary colours.
	 */
	public static final Reference colourReference;
	
	/**
	 * Each of these five backs exactly one amino acid colour scheme, except drumsReference, which
	 * also backs all five nucleobase secondary colours.
	 */
	private static Reference residualColoursReference, 
							 bioinformaticsReference, 
							 cinemaReference, 
							 drumsReference, 
							 jmolReference;
	
	/**
	 * Starts false and is raised at the top of initialize(), so a second call, including a nested
	 * one reached while the first is still running, does nothing.
	 */
	private static boolean initialized;
	
	static {
		// Runs when the class is first used, and calling initialize() is such a use, so every
		// Reference below exists before initialize() reads it.
		residueReference = new Reference(ReferenceType.WEBSITE);
		residueReference.setTitle("Monoisotopic amino acid residue masses and immonium ion masses");
		
		residueReference.setUrl("http://www.abrf.org/ResearchGroups/MassSpectrometry/EPosters/ms97quiz/residueMasses.html");
		residueReference.setDay(18);
		residueReference.setMonth(Month.JUNE);
		residueReference.setYear(2014);
		
		// Only title, URL and year are set, with no day or month, unlike residueReference.
		nucleicReference = new Reference(ReferenceType.WEBSITE);
		nucleicReference.setTitle("DNA and RNA Molecular Weights and Conversions");
		
		nucleicReference.setUrl("http://www.lifetechnologies.com/us/en/home/references/ambion-tech-support/rna-tools-and-calculators/dna-and-rna-molecular-weights-and-conversions.html");
		nucleicReference.setYear(2014);
		
		colourReference = new Reference(ReferenceType.WEBSITE);
		colourReference.setTitle("RASTOP - Colour Schemes");
		
		colourReference.setUrl("http://web.university.example/student/rastop2.2-source/rastop/help/colour.htm");
		colourReference.setDay(26);
		colourReference.setMonth(Month.JUNE);
		colourReference.setYear(2014);
		
		// A journal entry with volume, page range and source rather than a publisher; it backs
		// only the setAminochromographyColour entries.
		residualColoursReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		residualColoursReference.setTitle("Residual colours: a proposal for aminochromography");
		residualColoursReference.setUrl("http://peds.oxfordjournals.org/content/10/7/743.full.pdf");
		residualColoursReference.setVolume(10);
		residualColoursReference.setStartPage(743);
		residualColoursReference.setEndPage(746);
		residualColoursReference.setSource("Protein Engineering");
		residualColoursReference.setYear(1997);
		
		// The only BOOK-typed Reference here; it carries publisher and location and backs the
		// setLeskColour entries.
		bioinformaticsReference = new Reference(ReferenceType.BOOK);
		bioinformaticsReference.setTitle("Introduction to Bioinformatics");
		bioinformaticsReference.addAuthor(new Author("Arthur", "Lesk"));
		bioinformaticsReference.setPublisher("Oxford University Press Inc");
		bioinformaticsReference.setLocation("New York");
		bioinformaticsReference.setYear(2008);
		
		// The only Reference here given several authors, added in order through addAuthor; it
		// backs the setCinemaColour entries.
		cinemaReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		cinemaReference.setTitle("CINEMA—a novel Colour Interactive Editor for Multiple Alignments");
		cinemaReference.setUrl("http://www.sciencedirect.com/science/article/pii/S0378111997006501");
		cinemaReference.addAuthor(new Author("D.J.", "Parry-Smith"));
		cinemaReference.addAuthor(new Author("A.W.R.", "Payne"));
		cinemaReference.addAuthor(new Author("A.D.", "Michie"));
		cinemaReference.addAuthor(new Author("T.K.", "Attwood"));
		cinemaReference.setSource("Department of Discovery Biology");
		cinemaReference.setDay(4);
		cinemaReference.setMonth(Month.DECEMBER);
		cinemaReference.setYear(2008);
		
		// Gets only a type, title and URL, so its other fields keep whatever defaults Reference
		// gives them; it is cited by both setDrumsColour and the nucleobase secondary colours.
		drumsReference = new Reference(ReferenceType.WEBSITE);
		drumsReference.setTitle("DRUMS—a novel Colour Interactive Editor for Multiple Alignments");
		drumsReference.setUrl("http://www.umass.edu/molvis/drums/codes.html");
		
		jmolReference = new Reference(ReferenceType.WEBSITE);
		jmolReference.setTitle("Jmol colors");
		jmolReference.setUrl("http://jmol.sourceforge.net/jscolors/");
	}
	
	/**
	 * The first call assigns all masses and colours, and later calls return at once. Nucleobase's
	 * static block calls it, so loading Nucleobase is enough to trigger it.
	 */
	public static void initialize() {
		if(!initialized) {
			// The flag is raised before any work rather than after. When the Nucleobase constants
			// are first touched at the nucleobase masses, Nucleobase's static block may call back
			// in here, and the early flag makes that nested call return instead of starting over.
			initialized = true;
			
			// Dalton as an alternate name of the dimensionless unit
			AlternateUnit da = Unit.ONE.alternate("Da");
			
			// One mass per amino acid constant, twenty in all, each paired with residueReference
			// and stored as a Measure in the da unit, so ALANINE holds 71.03712 Da.
			AminoAcid.ALANINE.setMass(new Descriptor(Measure.valueOf(71.03712, da), residueReference));
			AminoAcid.GLYCINE.setMass(new Descriptor(Measure.valueOf(57.02147, da), residueReference));
			AminoAcid.SERINE.setMass(new Descriptor(Measure.valueOf(87.03203, da), residueReference));
			AminoAcid.PROLINE.setMass(new Descriptor(Measure.valueOf(97.05277, da), residueReference));
			AminoAcid.VALINE.setMass(new Descriptor(Measure.valueOf(99.06842, da), residueReference));
			AminoAcid.THREONINE.setMass(new Descriptor(Measure.valueOf(101.04768, da), residueReference));
			AminoAcid.CYSTEINE.setMass(new Descriptor(Measure.valueOf(103.00919, da), residueReference));
			// ISOLEUCINE and LEUCINE get the identical value 113.08407, so these masses alone
			// cannot tell the two apart.
			AminoAcid.ISOLEUCINE.setMass(new Descriptor(Measure.valueOf(113.08407, da), residueReference));
			AminoAcid.LEUCINE.setMass(new Descriptor(Measure.valueOf(113.08407, da), residueReference));
			AminoAcid.ASPARAGINE.setMass(new Descriptor(Measure.valueOf(114.04293, da), residueReference));
			AminoAcid.ASPARTIC_ACID.setMass(new Descriptor(Measure.valueOf(115.02695, da), residueReference));
			// GLUTAMINE at 128.05858 and LYSINE at 128.09497 differ by only 0.03639, the closest
			// pair after the identical one above.
			AminoAcid.GLUTAMINE.setMass(new Descriptor(Measure.valueOf(128.05858, da), residueReference));
			AminoAcid.LYSINE.setMass(new Descriptor(Measure.valueOf(128.09497, da), residueReference));
			AminoAcid.GLUTAMIC_ACID.setMass(new Descriptor(Measure.valueOf(129.0426, da), residueReference));
			AminoAcid.METHIONINE.setMass(new Descriptor(Measure.valueOf(131.04049, da), residueReference));
			AminoAcid.HISTIDINE.setMass(new Descriptor(Measure.valueOf(137.05891, da), residueReference));
			AminoAcid.PHENYLALANINE.setMass(new Descriptor(Measure.valueOf(147.06842, da), residueReference));
			AminoAcid.ARGININE.setMass(new Descriptor(Measure.valueOf(156.10112, da), residueReference));
			AminoAcid.TYROSINE.setMass(new Descriptor(Measure.valueOf(163.06333, da), residueReference));
			AminoAcid.TRYPTOPHAN.setMass(new Descriptor(Measure.valueOf(186.07932, da), residueReference));
			
			// A second alternate unit with the same "Da" symbol on the same parent, used only for
			// the nucleobase masses below.
			AlternateUnit da1 = Unit.ONE.alternate("Da");
			
			// Each paired nucleobase has an altMass exactly 16.0 above its mass: ADENINE 313.2 and
			// 329.2, GUANINE 329.2 and 345.2, CYTOSINE 289.2 and 305.2. ADENINE's altMass equals
			// GUANINE's mass, so a value of 329.2 alone identifies neither the base nor the field.
			Nucleobase.ADENINE.setMass(new Descriptor(Measure.valueOf(313.2, da1), nucleicReference));
			Nucleobase.ADENINE.setAltMass(new Descriptor(Measure.valueOf(329.2, da1), nucleicReference));
			
			// THYMINE receives only a mass and URACIL only an altMass, so the other field of each
			// stays null. This matches the way Nucleobase keeps uracil out of dnaBySymbol and
			// thymine out of rnaBySymbol.
			Nucleobase.THYMINE.setMass(new Descriptor(Measure.valueOf(304.2, da1), nucleicReference));
			
			// URACIL's 306.2 is 2.0 above THYMINE's 304.2, not the 16.0 gap of the paired bases.
			Nucleobase.URACIL.setAltMass(new Descriptor(Measure.valueOf(306.2, da1), nucleicReference));
			
			Nucleobase.GUANINE.setMass(new Descriptor(Measure.valueOf(329.2, da1), nucleicReference));
			Nucleobase.GUANINE.setAltMass(new Descriptor(Measure.valueOf(345.2, da1), nucleicReference));
			
			Nucleobase.CYTOSINE.setMass(new Descriptor(Measure.valueOf(289.2, da1), nucleicReference));
			Nucleobase.CYTOSINE.setAltMass(new Descriptor(Measure.valueOf(305.2, da1), nucleicReference));
			
			// First of six amino acid colour blocks, each calling one setter on the getColours()
			// holder for the same twenty residues that received masses. Color takes red, green and
			// blue from 0 to 255 and throws IllegalArgumentException outside that range. A throw
			// here would end initialize() with the flag already raised, so later calls would not
			// resume the assignments.
			AminoAcid.ALANINE.getColours().setRastopColour(new ColourEntry(new Color(140, 255, 140), colourReference));
			AminoAcid.GLYCINE.getColours().setRastopColour(new ColourEntry(new Color(255, 255, 255), colourReference));
			// In this block no two residues share a triple, unlike the grouped schemes that
			// follow.
			AminoAcid.LEUCINE.getColours().setRastopColour(new ColourEntry(new Color(69, 94, 69), colourReference));
			AminoAcid.SERINE.getColours().setRastopColour(new ColourEntry(new Color(255, 112, 66), colourReference));
			AminoAcid.VALINE.getColours().setRastopColour(new ColourEntry(new Color(255, 140, 255), colourReference));
			AminoAcid.THREONINE.getColours().setRastopColour(new ColourEntry(new Color(184, 76, 0), colourReference));
			AminoAcid.LYSINE.getColours().setRastopColour(new ColourEntry(new Color(71, 71, 184), colourReference));
			AminoAcid.ASPARTIC_ACID.getColours().setRastopColour(new ColourEntry(new Color(160, 0, 66), colourReference));
			AminoAcid.ISOLEUCINE.getColours().setRastopColour(new ColourEntry(new Color(0, 76, 0), colourReference));
			AminoAcid.ASPARAGINE.getColours().setRastopColour(new ColourEntry(new Color(255, 124, 112), colourReference));
			AminoAcid.GLUTAMIC_ACID.getColours().setRastopColour(new ColourEntry(new Color(102, 0, 0), colourReference));
			AminoAcid.PROLINE.getColours().setRastopColour(new ColourEntry(new Color(82, 82, 82), colourReference));
			AminoAcid.ARGININE.getColours().setRastopColour(new ColourEntry(new Color(0, 0, 124), colourReference));
			AminoAcid.PHENYLALANINE.getColours().setRastopColour(new ColourEntry(new Color(83, 76, 66), colourReference));
			AminoAcid.GLUTAMINE.getColours().setRastopColour(new ColourEntry(new Color(255, 76, 76), colourReference));
			AminoAcid.TYROSINE.getColours().setRastopColour(new ColourEntry(new Color(140, 112, 76), colourReference));
			AminoAcid.HISTIDINE.getColours().setRastopColour(new ColourEntry(new Color(112, 112, 255), colourReference));
			AminoAcid.CYSTEINE.getColours().setRastopColour(new ColourEntry(new Color(255, 255, 112), colourReference));
			AminoAcid.METHIONINE.getColours().setRastopColour(new ColourEntry(new Color(184, 160, 66), colourReference));
			AminoAcid.TRYPTOPHAN.getColours().setRastopColour(new ColourEntry(new Color(79, 70, 0), colourReference));
			
			// Only four nucleobases get a primary colour; URACIL keeps the ColourEntry.none()
			// placed by the NucleobaseColours constructor.
			Nucleobase.ADENINE.getColours().setPrimary(new ColourEntry(new Color(160, 160, 255), colourReference));
			Nucleobase.CYTOSINE.getColours().setPrimary(new ColourEntry(new Color(255, 140, 75), colourReference));
			Nucleobase.THYMINE.getColours().setPrimary(new ColourEntry(new Color(160, 255, 160), colourReference));
			Nucleobase.GUANINE.getColours().setPrimary(new ColourEntry(new Color(255, 112, 112), colourReference));
			
			// Green climbs by 51 from ASPARAGINE at 255,0,0 to CYSTEINE at 255,255,0. Red then
			// falls by 51 to METHIONINE at 0,255,0, and the later steps are wider and uneven,
			// ending at GLUTAMINE with 255,0,204.
			AminoAcid.ASPARAGINE.getColours().setAminochromographyColour(new ColourEntry(new Color(255, 0, 0), residualColoursReference));
			AminoAcid.SERINE.getColours().setAminochromographyColour(new ColourEntry(new Color(255, 51, 0), residualColoursReference));
			AminoAcid.THREONINE.getColours().setAminochromographyColour(new ColourEntry(new Color(255, 102, 0), residualColoursReference));
			AminoAcid.GLYCINE.getColours().setAminochromographyColour(new ColourEntry(new Color(255, 153, 0), residualColoursReference));
			AminoAcid.PROLINE.getColours().setAminochromographyColour(new ColourEntry(new Color(255, 204, 0), residualColoursReference));
			AminoAcid.CYSTEINE.getColours().setAminochromographyColour(new ColourEntry(new Color(255, 255, 0), residualColoursReference));
			AminoAcid.ALANINE.getColours().setAminochromographyColour(new ColourEntry(new Color(204, 255, 0), residualColoursReference));
			AminoAcid.VALINE.getColours().setAminochromographyColour(new ColourEntry(new Color(153, 255, 0), residualColoursReference));
			AminoAcid.ISOLEUCINE.getColours().setAminochromographyColour(new ColourEntry(new Color(102, 255, 0), residualColoursReference));
			AminoAcid.LEUCINE.getColours().setAminochromographyColour(new ColourEntry(new Color(51, 255, 0), residualColoursReference));
			AminoAcid.METHIONINE.getColours().setAminochromographyColour(new ColourEntry(new Color(0, 255, 0), residualColoursReference));
			AminoAcid.PHENYLALANINE.getColours().setAminochromographyColour(new ColourEntry(new Color(0, 255, 102), residualColoursReference));
			AminoAcid.TYROSINE.getColours().setAminochromographyColour(new ColourEntry(new Color(0, 255, 204), residualColoursReference));
			AminoAcid.TRYPTOPHAN.getColours().setAminochromographyColour(new ColourEntry(new Color(0, 204, 255), residualColoursReference));
			AminoAcid.HISTIDINE.getColours().setAminochromographyColour(new ColourEntry(new Color(0, 102, 255), residualColoursReference));
			AminoAcid.ARGININE.getColours().setAminochromographyColour(new ColourEntry(new Color(0, 0, 255), residualColoursReference));
			AminoAcid.LYSINE.getColours().setAminochromographyColour(new ColourEntry(new Color(102, 0, 255), residualColoursReference));
			AminoAcid.GLUTAMINE.getColours().setAminochromographyColour(new ColourEntry(new Color(255, 0, 204), residualColoursReference));
			// The last two entries do not follow that progression; they equal the triples given to
			// the same residues in the setRastopColour block, 102,0,0 and 160,0,66.
			AminoAcid.GLUTAMIC_ACID.getColours().setAminochromographyColour(new ColourEntry(new Color(102, 0, 0), residualColoursReference));
			AminoAcid.ASPARTIC_ACID.getColours().setAminochromographyColour(new ColourEntry(new Color(160, 0, 66), residualColoursReference));
			
			// setLeskColour uses five triples. 251,178,49 goes to SERINE, THREONINE, GLYCINE and
			// ALANINE, and 104,175,145 goes to PROLINE, CYSTEINE, VALINE, ISOLEUCINE, LEUCINE,
			// METHIONINE, PHENYLALANINE, TYROSINE and TRYPTOPHAN. 243,182,246 goes to ASPARAGINE,
			// HISTIDINE and GLUTAMINE, 82,95,248 to ARGININE and LYSINE, and 254,35,53 to the two
			// acids. Each entry is still its own Color object.
			AminoAcid.ASPARAGINE.getColours().setLeskColour(new ColourEntry(new Color(243, 182, 246), bioinformaticsReference));
			AminoAcid.SERINE.getColours().setLeskColour(new ColourEntry(new Color(251, 178, 49), bioinformaticsReference));
			AminoAcid.THREONINE.getColours().setLeskColour(new ColourEntry(new Color(251, 178, 49), bioinformaticsReference));
			AminoAcid.GLYCINE.getColours().setLeskColour(new ColourEntry(new Color(251, 178, 49), bioinformaticsReference));
			AminoAcid.PROLINE.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			AminoAcid.CYSTEINE.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			// ALANINE sits among the 104,175,145 entries in line order but takes the 251,178,49
			// triple.
			AminoAcid.ALANINE.getColours().setLeskColour(new ColourEntry(new Color(251, 178, 49), bioinformaticsReference));
			AminoAcid.VALINE.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			AminoAcid.ISOLEUCINE.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			AminoAcid.LEUCINE.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			AminoAcid.METHIONINE.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			AminoAcid.PHENYLALANINE.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			AminoAcid.TYROSINE.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			AminoAcid.TRYPTOPHAN.getColours().setLeskColour(new ColourEntry(new Color(104, 175, 145), bioinformaticsReference));
			AminoAcid.HISTIDINE.getColours().setLeskColour(new ColourEntry(new Color(243, 182, 246), bioinformaticsReference));
			AminoAcid.ARGININE.getColours().setLeskColour(new ColourEntry(new Color(82, 95, 248), bioinformaticsReference));
			AminoAcid.LYSINE.getColours().setLeskColour(new ColourEntry(new Color(82, 95, 248), bioinformaticsReference));
			AminoAcid.GLUTAMINE.getColours().setLeskColour(new ColourEntry(new Color(243, 182, 246), bioinformaticsReference));
			// The same 254,35,53 triple reappears for these two residues in the setCinemaColour
			// block.
			AminoAcid.GLUTAMIC_ACID.getColours().setLeskColour(new ColourEntry(new Color(254, 35, 53), bioinformaticsReference));
			AminoAcid.ASPARTIC_ACID.getColours().setLeskColour(new ColourEntry(new Color(254, 35, 53), bioinformaticsReference));
			
			// setCinemaColour uses seven triples. 96,252,69 goes to ASPARAGINE, SERINE, THREONINE
			// and GLUTAMINE, 161,121,70 to GLYCINE and PROLINE, and 254,253,60 to CYSTEINE alone.
			// 255,255,255 goes to ALANINE, VALINE, ISOLEUCINE, LEUCINE and METHIONINE, 251,68,254
			// to PHENYLALANINE, TYROSINE and TRYPTOPHAN, 92,252,252 to HISTIDINE, ARGININE and
			// LYSINE, and 254,35,53 to the acids.
			AminoAcid.ASPARAGINE.getColours().setCinemaColour(new ColourEntry(new Color(96, 252, 69), cinemaReference));
			AminoAcid.SERINE.getColours().setCinemaColour(new ColourEntry(new Color(96, 252, 69), cinemaReference));
			AminoAcid.THREONINE.getColours().setCinemaColour(new ColourEntry(new Color(96, 252, 69), cinemaReference));
			AminoAcid.GLYCINE.getColours().setCinemaColour(new ColourEntry(new Color(161, 121, 70), cinemaReference));
			AminoAcid.PROLINE.getColours().setCinemaColour(new ColourEntry(new Color(161, 121, 70), cinemaReference));
			AminoAcid.CYSTEINE.getColours().setCinemaColour(new ColourEntry(new Color(254, 253, 60), cinemaReference));
			AminoAcid.ALANINE.getColours().setCinemaColour(new ColourEntry(new Color(255, 255, 255), cinemaReference));
			AminoAcid.VALINE.getColours().setCinemaColour(new ColourEntry(new Color(255, 255, 255), cinemaReference));
			AminoAcid.ISOLEUCINE.getColours().setCinemaColour(new ColourEntry(new Color(255, 255, 255), cinemaReference));
			AminoAcid.LEUCINE.getColours().setCinemaColour(new ColourEntry(new Color(255, 255, 255), cinemaReference));
			AminoAcid.METHIONINE.getColours().setCinemaColour(new ColourEntry(new Color(255, 255, 255), cinemaReference));
			AminoAcid.PHENYLALANINE.getColours().setCinemaColour(new ColourEntry(new Color(251, 68, 254), cinemaReference));
			AminoAcid.TYROSINE.getColours().setCinemaColour(new ColourEntry(new Color(251, 68, 254), cinemaReference));
			AminoAcid.TRYPTOPHAN.getColours().setCinemaColour(new ColourEntry(new Color(251, 68, 254), cinemaReference));
			AminoAcid.HISTIDINE.getColours().setCinemaColour(new ColourEntry(new Color(92, 252, 252), cinemaReference));
			AminoAcid.ARGININE.getColours().setCinemaColour(new ColourEntry(new Color(92, 252, 252), cinemaReference));
			AminoAcid.LYSINE.getColours().setCinemaColour(new ColourEntry(new Color(92, 252, 252), cinemaReference));
			AminoAcid.GLUTAMINE.getColours().setCinemaColour(new ColourEntry(new Color(96, 252, 69), cinemaReference));
			AminoAcid.GLUTAMIC_ACID.getColours().setCinemaColour(new ColourEntry(new Color(254, 35, 53), cinemaReference));
			AminoAcid.ASPARTIC_ACID.getColours().setCinemaColour(new ColourEntry(new Color(254, 35, 53), cinemaReference));
			
			// setDrumsColour reduces the twenty residues to four triples. 51,102,255 goes to
			// ASPARAGINE, HISTIDINE and LYSINE, and 255,51,255 to SERINE, THREONINE, ARGININE and
			// GLUTAMINE. 200,200,200 covers the eleven consecutive lines from GLYCINE through
			// TRYPTOPHAN, and 221,0,0 goes to the acids.
			AminoAcid.ASPARAGINE.getColours().setDrumsColour(new ColourEntry(new Color(51, 102, 255), drumsReference));
			AminoAcid.SERINE.getColours().setDrumsColour(new ColourEntry(new Color(255, 51, 255), drumsReference));
			AminoAcid.THREONINE.getColours().setDrumsColour(new ColourEntry(new Color(255, 51, 255), drumsReference));
			AminoAcid.GLYCINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.PROLINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.CYSTEINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.ALANINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.VALINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.ISOLEUCINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.LEUCINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.METHIONINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.PHENYLALANINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.TYROSINE.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			AminoAcid.TRYPTOPHAN.getColours().setDrumsColour(new ColourEntry(new Color(200, 200, 200), drumsReference));
			// HISTIDINE, ARGININE and LYSINE are consecutive here but split across two triples,
			// with ARGININE alone taking 255,51,255.
			AminoAcid.HISTIDINE.getColours().setDrumsColour(new ColourEntry(new Color(51, 102, 255), drumsReference));
			AminoAcid.ARGININE.getColours().setDrumsColour(new ColourEntry(new Color(255, 51, 255), drumsReference));
			AminoAcid.LYSINE.getColours().setDrumsColour(new ColourEntry(new Color(51, 102, 255), drumsReference));
			AminoAcid.GLUTAMINE.getColours().setDrumsColour(new ColourEntry(new Color(255, 51, 255), drumsReference));
			AminoAcid.GLUTAMIC_ACID.getColours().setDrumsColour(new ColourEntry(new Color(221, 0, 0), drumsReference));
			AminoAcid.ASPARTIC_ACID.getColours().setDrumsColour(new ColourEntry(new Color(221, 0, 0), drumsReference));
			
			// Unlike the primary colours, all five nucleobases receive a secondary colour, URACIL
			// included, each citing drumsReference.
			Nucleobase.ADENINE.getColours().setSecondary(new ColourEntry(new Color(80, 80, 255), drumsReference));
			Nucleobase.CYTOSINE.getColours().setSecondary(new ColourEntry(new Color(224, 0, 0), drumsReference));
			Nucleobase.THYMINE.getColours().setSecondary(new ColourEntry(new Color(230, 230, 0), drumsReference));
			Nucleobase.GUANINE.getColours().setSecondary(new ColourEntry(new Color(0, 192, 0), drumsReference));
			Nucleobase.URACIL.getColours().setSecondary(new ColourEntry(new Color(204, 153, 0), drumsReference));
			
			// setJmolColour uses twelve distinct triples, shared where values repeat, for example
			// ASPARAGINE and GLUTAMINE at 0,220,220 and VALINE, ISOLEUCINE and LEUCINE at
			// 15,130,15.
			AminoAcid.ASPARAGINE.getColours().setJmolColour(new ColourEntry(new Color(0, 220, 220), jmolReference));
			AminoAcid.SERINE.getColours().setJmolColour(new ColourEntry(new Color(250, 150, 0), jmolReference));
			AminoAcid.THREONINE.getColours().setJmolColour(new ColourEntry(new Color(250, 150, 0), jmolReference));
			AminoAcid.GLYCINE.getColours().setJmolColour(new ColourEntry(new Color(235, 235, 235), jmolReference));
			AminoAcid.PROLINE.getColours().setJmolColour(new ColourEntry(new Color(220, 150, 130), jmolReference));
			AminoAcid.CYSTEINE.getColours().setJmolColour(new ColourEntry(new Color(230, 230, 0), jmolReference));
			// ALANINE's 200,200,200 equals the triple shared by eleven residues in the
			// setDrumsColour block, but the two are separate ColourEntry objects citing different
			// references.
			AminoAcid.ALANINE.getColours().setJmolColour(new ColourEntry(new Color(200, 200, 200), jmolReference));
			AminoAcid.VALINE.getColours().setJmolColour(new ColourEntry(new Color(15, 130, 15), jmolReference));
			AminoAcid.ISOLEUCINE.getColours().setJmolColour(new ColourEntry(new Color(15, 130, 15), jmolReference));
			AminoAcid.LEUCINE.getColours().setJmolColour(new ColourEntry(new Color(15, 130, 15), jmolReference));
			AminoAcid.METHIONINE.getColours().setJmolColour(new ColourEntry(new Color(230, 230, 0), jmolReference));
			AminoAcid.PHENYLALANINE.getColours().setJmolColour(new ColourEntry(new Color(50, 50, 170), jmolReference));
			AminoAcid.TYROSINE.getColours().setJmolColour(new ColourEntry(new Color(50, 50, 170), jmolReference));
			AminoAcid.TRYPTOPHAN.getColours().setJmolColour(new ColourEntry(new Color(180, 90, 180), jmolReference));
			AminoAcid.HISTIDINE.getColours().setJmolColour(new ColourEntry(new Color(130, 130, 210), jmolReference));
			AminoAcid.ARGININE.getColours().setJmolColour(new ColourEntry(new Color(20, 90, 255), jmolReference));
			AminoAcid.LYSINE.getColours().setJmolColour(new ColourEntry(new Color(20, 90, 255), jmolReference));
			AminoAcid.GLUTAMINE.getColours().setJmolColour(new ColourEntry(new Color(0, 220, 220), jmolReference));
			// Last assignment of the run. Once initialize() returns normally, each of the six
			// schemes has an entry for the same twenty residues that received masses.
			AminoAcid.GLUTAMIC_ACID.getColours().setJmolColour(new ColourEntry(new Color(230, 10, 10), jmolReference));
			AminoAcid.ASPARTIC_ACID.getColours().setJmolColour(new ColourEntry(new Color(230, 10, 10), jmolReference));
		}
	}
}
