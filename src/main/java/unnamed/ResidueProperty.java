package unnamed;

import java.awt.Color;

public enum ResidueProperty
{
    /**
     * Each constant keeps a readable name and the colour that the sequence views and alignments
     * mark it with, both set in its constructor.
     */
    ACIDIC("Acidic", Color.GRAY), BASIC("Basic", Color.GREEN), POLAR("Polar", Color.BLUE),
    HYDROPHOBIC("Hydrophobic", Color.YELLOW);

    private String label;
    private final ColourEntry colour;

    private ResidueProperty(String label, Color colour)
    {
        this.label = label;
        this.colour = new ColourEntry(colour, null);
    }

    public final ColourEntry getColour()
    {
        return colour;
    }
}
