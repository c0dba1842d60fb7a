/*
 * An undoable change of a surface's color function: the constructor snapshots the colorer before
 * the change, recordChange snapshots it after, and apply or restore write the matching snapshot
 * back and recolor the surface. apply does nothing until recordChange has run, and a null surface
 * turns every step into a no-op.
 */
package unnamed;

public final class SurfaceColorEdit extends Perspective
{
	final SurfaceRepresentation surface;
	private final SavedState initialSnapshot;
	private SavedState changedSnapshot;

	public SurfaceColorEdit(Project project, SurfaceRepresentation surf)
	{
		super(project);
		this.surface = surf;
		this.initialSnapshot = surf == null ? null : new SavedState(this, surf.getColorer());
	}

	public final void recordChange()
	{
		if (this.surface != null)
			this.changedSnapshot = new SavedState(this, this.surface.getColorer());
	}

	@Override
	public final void apply()
	{
		if (this.surface != null && this.changedSnapshot != null)
		{
			this.changedSnapshot.saveTo(this.surface.getColorer());
			this.surface.getColorer().copyFrom((LipophilicityPotential)null);
			this.surface.applyColorFunction();
		}
	}

	@Override
	public final String describe()
	{
		return "Changed surface color function";
	}

	@Override
	public final void restore()
	{
		if (this.surface != null && this.initialSnapshot != null)
		{
			this.initialSnapshot.saveTo(this.surface.getColorer());
			this.surface.getColorer().copyFrom((LipophilicityPotential)null);
			this.surface.applyColorFunction();
		}
	}
}
