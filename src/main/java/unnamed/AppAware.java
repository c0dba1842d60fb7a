/*
 * Abstract base that keeps the application lifecycle passed to its constructor.
 */
package unnamed;

public abstract class AppAware
{
	private AppLifecycle lifecycle;

	public AppAware(final AppLifecycle lifecycle)
	{
		this.lifecycle = lifecycle;
	}
}
