/*
 * Undoable edit that keeps the page grid from before and after a change. Apply writes the new row
 * and column counts into the shared settings, and restore writes the old ones; either way the
 * canvas is then rebuilt.
 */
package unnamed;

/**
 * Undoable change of the document's page grid: the number of page rows and columns.
 */
public final class NumberOfPagesEdit extends Perspective
{
    private final int oldRows;
    private final int oldColumns;
    private final int newRows;
    private final int newColumns;

    public NumberOfPagesEdit(EditorApp source, int oldRows, int oldColumns, int newRows, int newColumns)
    {
        super(source);
        this.oldRows = oldRows;
        this.oldColumns = oldColumns;
        this.newRows = newRows;
        this.newColumns = newColumns;
    }

    @Override
    public final void apply()
    {
        setPages(newRows, newColumns);
    }

    @Override
    public final void restore()
    {
        setPages(oldRows, oldColumns);
    }

    /**
     * Writes both counts before rebuilding, so the rebuild sees the pair together; revalidate then
     * has Swing lay the canvas out again.
     */
    private void setPages(int rows, int columns)
    {
        Settings.pageRowCount.value = rows;
        Settings.pageColumnCount.value = columns;
        app.getWindows().getCanvas().rebuildLayout();
        app.getWindows().getCanvas().revalidate();
    }

    @Override
    public final String describe()
    {
        // Names only the new grid; for example, 2 rows and 3 columns give "Number of pages 2x3".
        return "Number of pages " + newRows + "x" + newColumns;
    }
}
