package unnamed;

/**
 * The EMF header extension: pixel format size and offset, and the OpenGL flag.
 */
public final class HeaderExtensionRecord extends FieldList
{
	public HeaderExtensionRecord()
	{
		super(new int[] {4, 4, 4});
	}
}
