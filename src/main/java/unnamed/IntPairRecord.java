/*
 * Field list with a two-entry layout, filled by two addValue calls in writeExtent.
 */
package unnamed;

public final class IntPairRecord extends FieldList
{
	public IntPairRecord()
	{
		super(new int[] {4, 4});
	}
}
