package unnamed;

/**
 * The colours of one amino acid in each colour scheme that ResidueData fills in. Every scheme
 * starts as ColourEntry.none().
 */
public final class AminoAcidColours
{
    private ColourEntry rastop = ColourEntry.none(), aminochromography = ColourEntry.none(),
            lesk = ColourEntry.none(), cinema = ColourEntry.none(), drums = ColourEntry.none(),
            jmol = ColourEntry.none();

    /**
     * The colour of the RASTOP scheme, the one the sequence views draw with.
     */
    public final ColourEntry getRastopColour()
    {
        return rastop;
    }

    public final void setRastopColour(ColourEntry colour)
    {
        rastop = colour;
    }

    public final void setAminochromographyColour(ColourEntry colour)
    {
        aminochromography = colour;
    }

    public final void setLeskColour(ColourEntry colour)
    {
        lesk = colour;
    }

    public final void setCinemaColour(ColourEntry colour)
    {
        cinema = colour;
    }

    public final void setDrumsColour(ColourEntry colour)
    {
        drums = colour;
    }

    public final void setJmolColour(ColourEntry colour)
    {
        jmol = colour;
    }
}
