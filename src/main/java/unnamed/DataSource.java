package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * An online database that the structure search queries through its REST interface: compounds are
 * searched by a field, listed by title a page at a time, and fetched as SDF with their data.
 */
public abstract class DataSource
{
    public abstract String getName();

    /**
     * The address that the queries start with, ending in '/'.
     */
    protected abstract String getBaseUrl();

    /**
     * The fields a search can use, each a Pair of the field's key and its label.
     */
    public Pair[] getSearchFields()
    {
        return new Pair[] {new Pair("name", "Name"), new Pair("formula", "Formula"), new Pair("smiles", "SMILES")};
    }

    /**
     * Searches the field for the text and returns the page of count results from offset.
     */
    public PagedResults search(String text, String type, int offset, int count) throws OnlineServiceErrorDialog
    {
        String found = get("compound/" + type + "/" + URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20") + "/cids/TXT");
        String[] ids = found == null ? new String[0] : found.trim().split("\\s+");
        PagedResults page = new PagedResults(Math.max(0, offset), ids.length);
        for (int i = page.getStart(); i < Math.min(ids.length, page.getStart() + count); i++)
        {
            String title = get("compound/cid/" + ids[i] + "/property/Title/TXT");
            page.add(new Compound(ids[i], title == null ? ids[i] : title.trim()));
        }
        return page;
    }

    /**
     * Fetches the compound's structure and data.
     */
    public CompoundDetails fetchDetails(Compound compound) throws OnlineServiceErrorDialog, DataFormatException, FormatException, IOException
    {
        String sdf = get("compound/cid/" + compound.getId() + "/SDF");
        if (sdf == null)
            throw new DataFormatException(getName() + " compound " + compound.getId());
        Document3 parser = FileFormat.SDF.createParser();
        try (InputSource source = new InputSource(sdf))
        {
            parser.read(source);
        }
        catch (ReflectiveOperationException | java.text.ParseException e)
        {
            throw new DataFormatException(getName() + " compound " + compound.getId());
        }
        DrawableMolecule molecule = new DrawableMolecule(true);
        parser.collect(molecule.getAtoms(), molecule.getBonds());
        if (!molecule.isDisconnected())
            molecule.layout();
        CompoundDetails details = new CompoundDetails(compound);
        details.getStructures().add(molecule);
        String[] lines = sdf.split("\r?\n");
        for (int i = 0; i + 1 < lines.length; i++)
        {
            if (lines[i].startsWith("> <"))
                details.getProperties().add(new Pair(lines[i].substring(3, lines[i].indexOf('>', 3)), lines[i + 1]));
        }
        return details;
    }

    /**
     * The text at the query's address, or null when the source has no such entry (HTTP 404).
     */
    protected final String get(String query) throws OnlineServiceErrorDialog
    {
        String address = getBaseUrl() + query;
        try
        {
            return SpectrumGenerator.fetchText(address, "UTF-8");
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
        catch (IOException e)
        {
            throw new OnlineServiceErrorDialog(this, address);
        }
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
