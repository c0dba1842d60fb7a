package unnamed;

/**
 * The ChemSpider database as a source of the structure search.
 */
public final class ChemSpiderSource extends DataSource
{
    /**
     * The address of the service's REST interface, in the form of PubChem's.
     */
    public static String baseUrl = "https://www.chemspider.com/rest/";

    @Override
    public final String getName()
    {
        return "ChemSpider";
    }

    @Override
    protected final String getBaseUrl()
    {
        return baseUrl;
    }
}
