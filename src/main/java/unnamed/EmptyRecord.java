/*
 * Field list with an empty layout, so it holds no fields.
 */
package unnamed;

public final class EmptyRecord extends FieldList
{
	public EmptyRecord()
	{
		super(new int[0]);
	}
}
