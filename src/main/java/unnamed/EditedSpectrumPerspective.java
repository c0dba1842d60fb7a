/*
 * Keeps two snapshots of one spectrum plot: the plot's state when the perspective was made, and an
 * edited state. restore writes the first back into the plot, and apply writes the second;
 * restoreEdits captures the plot's current state as the edited snapshot. Each call does nothing
 * when the plot is null.
 */
package unnamed;

public final class EditedSpectrumPerspective extends Perspective {
	private final SpectrumPlot        spectrum;
	private final SpectrumPlot savedPerspective = new SpectrumPlot(null, null);
	/**
	 * Both snapshots are plots built with null arguments and serve only as copyTo targets and
	 * sources.
	 */
	private final SpectrumPlot editedPerspective = new SpectrumPlot(null, null);

	public EditedSpectrumPerspective(EditorApp owner, SpectrumPlot spectrum) {
		super(owner);
		this.spectrum     = spectrum;
		if (spectrum != null)
			this.spectrum.copyTo(this.savedPerspective);
	}

	public final void restoreEdits() {
		if (spectrum != null)
			spectrum.copyTo(editedPerspective);
	}

	@Override
  public final void apply() {
		if (spectrum != null)
			editedPerspective.copyTo(spectrum);
	}

	@Override
  public final String describe() {
		return "Edited spectrum perspective";
	}

	@Override
  public final void restore() {
		if (spectrum != null)
			savedPerspective.copyTo(spectrum);
	}
}
