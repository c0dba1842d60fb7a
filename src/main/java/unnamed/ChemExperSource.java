package unnamed;

/**
 * The ChemExper database as a source of the structure search.
 */
public final class ChemExperSource extends DataSource
{
    /**
     * The address of the service's REST interface, in the form of PubChem's.
     */
    public static String baseUrl = "https://www.chemexper.com/rest/";

    @Override
    public final String getName()
    {
        return "ChemExper";
    }

    @Override
    protected final String getBaseUrl()
    {
        return baseUrl;
    }
}
