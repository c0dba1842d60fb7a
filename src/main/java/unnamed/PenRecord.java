/*
 * Pen record made of a width value followed by an IntPoint child and a CmykColor child.
 */
package unnamed;

public final class PenRecord extends FieldList
{
	public PenRecord()
	{
		super(new int[] {4, -2, -2});
	}
	
	public PenRecord(
		final int a_width,
		final IntPoint a_origin, 
		final CmykColor a_cmykColor)
	{
		this();

		super.addValue(a_width);
		super.addChild(a_origin);
		super.addChild(a_cmykColor);
	}
}
