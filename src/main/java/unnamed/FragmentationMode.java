/*
 * Lists the three modes the fragmentation tool can run in; each prints as its display label
 * through toString.
 */
package unnamed;

public enum FragmentationMode
{
	MASS_FRAGMENTATION("Mass Fragmentation"), SYNTHESIS("Synthesis"), RETROSYNTHESIS("Retrosynthesis");
	
	private final String label;

	public static FragmentationMode[] valuesCopy()
	{
		return values().clone();
	}

	private FragmentationMode(final String label)
	{
		this.label = label;
	}
	
	@Override
	public final String toString()
	{
		return label;
	}
}
