/*
 * Defines two genetic codes as enum constants. The static block fills each one with a codon string
 * per AminoAcid key and builds an index from each code's display name to its position in values().
 * The two tables are the same except for LEUCINE.
 */
package unnamed;

import java.util.HashMap;

/**
 * <p>Genetic codes, each mapping amino acids to a codon.
 */
public enum GeneticCode
{
    STANDARD("Standard", new HashMap()), 
    YEAST_MITOCHONDRIAL("Yeast Mitochondiral", new HashMap());
    
    /**
     * Returns a fresh copy of values(), so callers never get the enum's own array.
     */
    public static GeneticCode[] copyValues()
    {
        return values().clone();
    }

    /**
     * Declared before the static block, so it already exists when the block fills it; the enum
     * constants are built before either.
     */
    private static final HashMap<String, Integer> nameIndex = new HashMap<>();
    private String name;
    private HashMap codons;
    
    static
    {
        // Maps each display name to its ordinal, so the first constant's name maps to 0 and the
        // second's to 1.
        for (int i = 0; i < copyValues().length; i++)
            nameIndex.put(copyValues()[i].name, Integer.valueOf(i));
        
        GeneticCode code = STANDARD;
        HashMap m = code.codons;
        
        m.put(AminoAcid.GLYCINE, "GGC");
        m.put(AminoAcid.GLUTAMIC_ACID, "GAA");
        m.put(AminoAcid.ASPARTIC_ACID, "GAT");
        m.put(AminoAcid.VALINE, "GTG");
        m.put(AminoAcid.ALANINE, "GCG");
        m.put(AminoAcid.ARGININE, "CGC");
        m.put(AminoAcid.SERINE, "AGC");
        m.put(AminoAcid.LYSINE, "AAA");
        m.put(AminoAcid.ASPARAGINE, "AAC");
        m.put(AminoAcid.METHIONINE, "ATG");
        m.put(AminoAcid.ISOLEUCINE, "ATT");
        m.put(AminoAcid.THREONINE, "ACC");
        m.put(AminoAcid.TRYPTOPHAN, "TGG");
        m.put(AminoAcid.CYSTEINE, "TGC");
        m.put(AminoAcid.TYROSINE, "TAT");
        m.put(AminoAcid.PHENYLALANINE, "TTT");
        m.put(AminoAcid.GLUTAMINE, "CAG");
        m.put(AminoAcid.HISTIDINE, "CAT");
        m.put(AminoAcid.LEUCINE, "CTG");
        m.put(AminoAcid.PROLINE, "CCG");
 
        code = YEAST_MITOCHONDRIAL;
        m = code.codons;
        
        m.put(AminoAcid.GLYCINE, "GGC");
        m.put(AminoAcid.GLUTAMIC_ACID, "GAA");
        m.put(AminoAcid.ASPARTIC_ACID, "GAT");
        m.put(AminoAcid.VALINE, "GTG");
        m.put(AminoAcid.ALANINE, "GCG");
        m.put(AminoAcid.ARGININE, "CGC");
        m.put(AminoAcid.SERINE, "AGC");
        m.put(AminoAcid.LYSINE, "AAA");
        m.put(AminoAcid.ASPARAGINE, "AAC");
        m.put(AminoAcid.METHIONINE, "ATG");
        m.put(AminoAcid.ISOLEUCINE, "ATT");
        m.put(AminoAcid.THREONINE, "ACC");
        m.put(AminoAcid.TRYPTOPHAN, "TGG");
        m.put(AminoAcid.CYSTEINE, "TGC");
        m.put(AminoAcid.TYROSINE, "TAT");
        m.put(AminoAcid.PHENYLALANINE, "TTT");
        m.put(AminoAcid.GLUTAMINE, "CAG");
        m.put(AminoAcid.HISTIDINE, "CAT");
        // The one entry that differs from STANDARD, which maps LEUCINE to CTG.
        m.put(AminoAcid.LEUCINE, "TTG");
        m.put(AminoAcid.PROLINE, "CCG");
    }
    
    GeneticCode(String name, HashMap codons)
    {
        this.name = name;
        this.codons = codons;
    }
    
    /**
     * Returns the live map, not a copy, so a change made by one caller is seen by every user of
     * this constant.
     */
    public final HashMap getCodons()
    {
        return codons;
    }
    
    public static HashMap<String, Integer> getNameIndex()
    {
        return nameIndex;
    }
}
