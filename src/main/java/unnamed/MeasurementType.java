package unnamed;

/**
 * The kind of quantity a PropertyEntry holds; the entry only keeps it.
 */
public final class MeasurementType
{
}
