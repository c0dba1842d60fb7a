package unnamed;

/**
 * The fields of an EMF header record after its type and size: bounds and frame, signature,
 * version, file size, record count, handle count, a reserved word, description length and
 * offset, palette entries, and the device size in pixels and in millimetres.
 */
public final class HeaderRecord extends FieldList
{
	public HeaderRecord()
	{
		super(new int[] {-2, -2, 4, 4, 4, 4, 2, 2, 4, 4, 4, -2, -2});
	}
}
