package unnamed;

public final class ExpandedSpectrumPerspective extends Perspective {

    private final SpectrumPlot spectrum;
    private final float savedXMin;
    private final float savedYMin;
    private final float savedXMax;
    private final float savedYMax;
    private final float savedXMinorTickSpacing;
    private final float savedXMajorTickSpacing;
    private final int savedYTickDivisions;

    public ExpandedSpectrumPerspective(EditorApp editor, SpectrumPlot spectrumPlot) {
        super(editor);
        spectrum = spectrumPlot;
        // Takes a snapshot of the axis limits and ticks at construction, before the fit to the data. A
        // null spectrum stores zeros, and then apply and restore do nothing.
        savedXMin = spectrum == null ? 0 : spectrum.getXMin();
        savedXMax = spectrum == null ? 0 : spectrum.getXMax();
        savedYMin = spectrum == null ? 0 : spectrum.getYMin();
        savedYMax = spectrum == null ? 0 : spectrum.getYMax();
        savedXMinorTickSpacing = spectrum == null ? 0 : spectrum.getXMinorTickSpacing();
        savedXMajorTickSpacing = spectrum == null ? 0 : spectrum.getXMajorTickSpacing();
        savedYTickDivisions = spectrum == null ? 0 : spectrum.getYTickDivisions();
    }

    @Override
    public final void apply() {
        // restore writes back only the saved ranges and tick settings, so any other change made by
        // the fit stays.
        if (spectrum != null) spectrum.fitToData();
    }

    @Override
    public final String describe() {
        return "Expanded spectrum perspective";
    }

    @Override
    public final void restore() {
        if (spectrum != null) {
            spectrum.setXMin(savedXMin);
            spectrum.setXMax(savedXMax);
            spectrum.setYMin(savedYMin);
            spectrum.setYMax(savedYMax);
            spectrum.setXMinorTickSpacing(savedXMinorTickSpacing);
            spectrum.setXMajorTickSpacing(savedXMajorTickSpacing);
            spectrum.setYTickDivisions(savedYTickDivisions);
        }
    }

}
