package unnamed;

final class PropertyEntry
{
    /// <summary>
    /// Property name.
    /// </summary>
    final String name;
    /// <summary>
    /// Actual property value.
    /// </summary>
    final Object value;
    final ParentScene type;
    /**
     * Only the constructor assigns this field, and no code here reads it.
     */
    private MeasurementType kind;
    public PropertyEntry(MeasurementType kind, String name, Object value, ParentScene type)
    {
        this.kind = kind;
        this.name = name;
        this.value = value;
        this.type = type;
    }
}
