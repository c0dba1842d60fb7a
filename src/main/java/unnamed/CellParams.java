package unnamed;

/// <summary>
/// Temporary class to store most recently read unit cell values
/// </summary>
public final class CellParams
{
    /**
     * Angles are in radians, going by the π/2 defaults set in reset.
     */
    protected float cellA;
    protected float cellB;
    protected float cellC;
    protected float alpha;
    protected float beta;
    protected float gamma;
    protected String latticeSymbol;
}
