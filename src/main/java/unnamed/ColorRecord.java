/*
 * Three-field record built from a value, a CmykColor child and a second value, in that order.
 */
package unnamed;

public final class ColorRecord extends FieldList
{
	public ColorRecord()
	{
		super(new int[] {4, -2, 4});
	}
	
	public ColorRecord(
		final int a_cyan, 
		final CmykColor a_cmykColor,
		final int a_magenta)
	{
		this();

		super.addValue(a_cyan);
		super.addChild(a_cmykColor);
		super.addValue(a_magenta);
	}
}
