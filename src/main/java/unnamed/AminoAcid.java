/*
 * Defines the amino-acid constants. When the enum class initializes, it indexes them by one-letter
 * symbol and by upper-cased three-letter code, then calls ResidueData.initialize. Each constant
 * owns its own AminoAcidColours object. Its mass stays null until setMass is called.
 */
package unnamed;

import java.util.HashMap;

/**
 * The twenty standard amino acids with their one-letter symbol, three-letter code and side-chain
 * property. Masses and colours are written in by ResidueData.initialize().
 */
public enum AminoAcid
{
    ALANINE("Alanine", "Ala", "A", ResidueProperty.HYDROPHOBIC),
    ARGININE("Arginine", "Arg", "R", ResidueProperty.BASIC),
    ASPARAGINE("Asparagine", "Asn", "N", ResidueProperty.POLAR),
    ASPARTIC_ACID("Aspartic acid", "Asp", "D", ResidueProperty.ACIDIC),
    CYSTEINE("Cysteine", "Cys", "C", ResidueProperty.POLAR),
    GLUTAMIC_ACID("Glutamic acid", "Glu", "E", ResidueProperty.ACIDIC),
    GLUTAMINE("Glutamine", "Gln", "Q", ResidueProperty.POLAR),
    GLYCINE("Glycine", "Gly", "G", ResidueProperty.HYDROPHOBIC),
    HISTIDINE("Histidine", "His", "H", ResidueProperty.BASIC),
    ISOLEUCINE("Isoleucine", "Ile", "I", ResidueProperty.HYDROPHOBIC),
    LEUCINE("Leucine", "Leu", "L", ResidueProperty.HYDROPHOBIC),
    LYSINE("Lysine", "Lys", "K", ResidueProperty.BASIC),
    METHIONINE("Methionine", "Met", "M", ResidueProperty.HYDROPHOBIC),
    PHENYLALANINE("Phenylalanine", "Phe", "F", ResidueProperty.HYDROPHOBIC),
    PROLINE("Proline", "Pro", "P", ResidueProperty.HYDROPHOBIC),
    SERINE("Serine", "Ser", "S", ResidueProperty.POLAR),
    THREONINE("Threonine", "Thr", "T", ResidueProperty.POLAR),
    TRYPTOPHAN("Tryptophan", "Trp", "W", ResidueProperty.HYDROPHOBIC),
    TYROSINE("Tyrosine", "Tyr", "Y", ResidueProperty.POLAR),
    VALINE("Valine", "Val", "V", ResidueProperty.HYDROPHOBIC);

    /**
     * Keys are the one-letter symbols (bySymbol, BY_LETTER) or the upper-case three-letter codes
     * (byCode, knownResidues), matched case-sensitively.
     */
    public static final HashMap<String, AminoAcid> bySymbol = new HashMap<String, AminoAcid>(),
            /**
             * BY_LETTER and knownResidues refer to the same map objects as bySymbol and byCode, so
             * a put through either name shows under both.
             */
            BY_LETTER = bySymbol, byCode = new HashMap<String, AminoAcid>(), knownResidues = byCode;

    static
    {
        // The enum constants are built before this static block runs, so values() returns all
        // twenty here.
        for (AminoAcid aa : values())
        {
            bySymbol.put(aa.symbol, aa);
            // Codes are stored upper-cased: Ala is stored under ALA, so a lookup with the key Ala
            // finds nothing.
            byCode.put(aa.code.toUpperCase(), aa);
        }
        // Runs after both maps are filled, inside this enum's class initialization.
        ResidueData.initialize();
    }

    private final String fullName, code, symbol;
    private final ResidueProperty property;
    /**
     * A new colours object is created per constant, so the setters change only this amino acid's
     * colours.
     */
    private final AminoAcidColours colours = new AminoAcidColours();
    /**
     * The only field that is not final, so it can be set after the constants are built.
     */
    private Descriptor mass;

    AminoAcid(String fullName, String code, String symbol, ResidueProperty property)
    {
        this.fullName = fullName;
        this.code = code;
        this.symbol = symbol;
        this.property = property;
    }

    /**
     * The one-letter symbol, the name a monomer of this amino acid carries in a sequence.
     */
    public final String getName()
    {
        // The one-letter symbol is returned rather than the full name or the code.
        return symbol;
    }

    public final String getFullName()
    {
        return fullName;
    }

    public final String getCode()
    {
        return code;
    }

    public final ResidueProperty getProperty()
    {
        return property;
    }

    public final AminoAcidColours getColours()
    {
        return colours;
    }

    public final Descriptor getMass()
    {
        return mass;
    }

    public final void setMass(Descriptor mass)
    {
        this.mass = mass;
    }
}
