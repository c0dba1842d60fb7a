package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/// <summary>
/// Special case of CIF matrix.
/// </summary>
public final class CifLoop
{
    /// <summary>
    /// Gets the column tags for this loop.
    /// </summary>
    /// <value>The column tags.</value>
    private final ArrayList columnTags;
    /**
     * Raw row lines, each holding one whitespace-separated value per column.
     */
    private final ArrayList rowValues;
    public final ArrayList getColumnTags() {return this.columnTags;}
    /// <summary>
    /// Gets the row values array. Each item represents a separate line
    /// that holds values for individual columns
    /// </summary>
    /// <value>The row values.</value>
    public final ArrayList getRowValues() {return this.rowValues;}
    /// <summary>
    /// Pointer in value rows collection
    /// </summary>
    private int rowIndex;
    /// <summary>
    /// Gets a value indicating whether loop has more rows
    /// </summary>
    /// <value><c>true</c> if has more rows; otherwise, <c>false</c>.</value>
    public final boolean hasMoreRows()
    {
        if (rowIndex < this.rowValues.size())
            return true;
        else
            return false;
    }
    public CifLoop()
    {
        columnTags = new ArrayList();
        rowValues = new ArrayList();
        rowIndex = 0;
    }
    /// <summary>
    /// Take next available row from loop and store contents into a custom entity with specific CIF tags.
    /// </summary>
    /// <param name="importer">Importer object</param>
    /// <param name="subject">Entity to fill in</param>
    public final void fillNextRow(CifImporter importer, Object subject)
    {
    	// Values are split on whitespace only, so a value containing spaces spans several tokens.
    	// Too few tokens throws, and extra tokens are ignored.
    	StringTokenizer words = new StringTokenizer((String)rowValues.get(rowIndex));
        // Each column
        for (CifTag tag : (ArrayList<CifTag>)columnTags)
        {
        	String tagValue = words.nextToken();
            // A null column still consumes its token, which keeps later columns aligned.
            if (tag != null)
                tag.parseValue(importer, tagValue, subject);
        }
         // Now find next value row
        rowIndex++;
    }
    /// <summary>
    /// Write CIF loop into a stream
    /// </summary>
    /// <param name="stream">Text stream to write contents to</param>
    /// <param name="rows">Array of objects convertable into CIF rows using this loop</param>
    public final void writeLoop(BufferedWriter stream, ArrayList rows) throws IOException 
    {
        stream.write("loop_");
        stream.write('\n');
        // 1. Store the tags themselves
        // Each column
        for (CifTag tag : (ArrayList<CifTag>)columnTags)
        {
            stream.write(tag.getTagName());
            stream.write('\n');
        }
        // 2. Next write all data rows
        for (Object row : rows)
        {
            // Every value is followed by a space, so each row ends with a trailing space.
            stream.write("  ");
            for (CifTag tag : (ArrayList<CifTag>)columnTags)
            {
                tag.writeValue(stream, row);
                stream.write(' ');
          
            }
            stream.write('\n');
        }
        // The closing marker is what CifImporter.readCif recognises as the end of a loop.
        stream.write("_loop");
        stream.write('\n');
    }
}
