package unnamed;

public enum ResidueProperty
{
    /**
     * Each constant keeps a readable name set in its constructor.
     */
    ACIDIC("Acidic"), BASIC("Basic"), POLAR("Polar"), HYDROPHOBIC("Hydrophobic");

    private String label;

    private ResidueProperty(String label)
    {
        this.label = label;
    }
}
