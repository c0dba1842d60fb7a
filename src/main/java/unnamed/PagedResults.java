package unnamed;

import java.util.ArrayList;

/**
 * One page of a structure search's results: the compounds from start (inclusive) to end
 * (exclusive) of all total matches, with the text and type that were searched.
 */
public final class PagedResults extends ArrayList<Compound>
{
    private final int start;
    private final int total;
    private String searchText, searchType;

    public PagedResults(int start, int total)
    {
        this.start = start;
        this.total = total;
    }

    public final int getStart()
    {
        return start;
    }

    public final int getEnd()
    {
        return start + size();
    }

    public final int getTotal()
    {
        return total;
    }

    public final String getSearchText()
    {
        return searchText;
    }

    public final void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }

    public final String getSearchType()
    {
        return searchType;
    }

    public final void setSearchType(String searchType)
    {
        this.searchType = searchType;
    }
}
