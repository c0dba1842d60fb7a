package unnamed;

/**
 * A literature reference; the same record as {@link Citation}, under the name most callers use.
 */
public class Reference extends Citation {

	public Reference(ReferenceType type) {
		super(type);
	}
}
