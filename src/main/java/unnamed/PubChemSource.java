package unnamed;

/**
 * The PubChem database as a source of the structure search.
 */
public final class PubChemSource extends DataSource
{
    /**
     * The address of the service's REST interface, in the form of PubChem's.
     */
    public static String baseUrl = "https://pubchem.ncbi.nlm.nih.gov/rest/pug/";

    @Override
    public final String getName()
    {
        return "PubChem";
    }

    @Override
    protected final String getBaseUrl()
    {
        return baseUrl;
    }
}
