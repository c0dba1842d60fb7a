package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A multiplet: a spectrum plot of type MULTIPLET whose data are the simulated spectrum, or the
 * lines of the last splitting level as sticks, with the splitting tree drawn over them (level 0 is
 * the single parent line, each further level splits every line of the one above). It keeps the
 * multiplet tool's serialized state, so the tool can load it back.
 */
public final class CouplingUtil extends SpectrumPlot {
    private ArrayList levels;
    private final String state;
    private float[][] spectrum;
    private ArrayList splitRatios;
    private boolean showIntensities;
    private boolean showScaleValues;
    private boolean showTree = true;
    private boolean showParameters;
    private boolean showStatistics;
    private String unit = "Hz";
    private String couplingUnit = "Hz";
    private float pulse = 200.0F;

    public CouplingUtil(ArrayList levels, Point2f origin, Point2f extent, String state) {
        super(origin, extent, ShapeType.MULTIPLET);
        this.levels = levels;
        this.state = state;
        // values increase to the left unless setIncreasingRight says otherwise
        setFlipXAxis(true);
        hideYAxis(true);
    }

    /** Coupling constants are in gauss for G and in hertz for every other unit. */
    public static String couplingUnit(String unit) {
        return "G".equals(unit) ? "G" : "Hz";
    }

    public final String getState() {
        return this.state;
    }

    /** The couplings as the multiplet tool serialized them. */
    public final String getCouplings() {
        return this.state;
    }

    public final ArrayList getLevels() {
        return this.levels;
    }

    public final void setLevels(ArrayList levels) {
        this.levels = levels;
    }

    private MultipletPeak[] lastLevel() {
        return (MultipletPeak[]) this.levels.get(this.levels.size() - 1);
    }

    /**
     * Refills the plot data from the spectrum, or from the last level's lines as sticks, and fits
     * the axes; with the tree shown the data take the lower half of the plot. The multiplet tool
     * calls it through its options (setShowTree) once the spectrum is set.
     */
    public final void rebuild() {
        getDataPoints().clear();
        if (this.spectrum == null)
            disableContinuous(true);
        if (this.spectrum != null) {
            for (float[] p : this.spectrum)
                getDataPoints().add(new Point2f(p[0], p[1]));
        } else {
            for (MultipletPeak peak : lastLevel())
                getDataPoints().add(new Point2f(peak.getPosition(), peak.getIntensity()));
        }
        fitToData();
        if (this.showTree && this.levels.size() > 1)
            setYMax(getYMax() * 2);
    }

    public final void setSpectrum(float[][] spectrum) {
        this.spectrum = spectrum;
        rebuild();
    }

    public final void setShowIntensities(boolean show) {
        this.showIntensities = show;
    }

    public final void setShowScaleValues(boolean show) {
        this.showScaleValues = show;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
        setXUnit(unit);
    }

    public final void setCouplingUnit(String unit) {
        this.couplingUnit = unit;
    }

    /** Shows the x axis with its scale. */
    public final void setScaled(boolean scaled) {
        this.showXAxis.value = scaled;
    }

    public final void setShowEdge(boolean show) {
        setDrawBorder(show);
    }

    public final void setPulse(float pulse) {
        this.pulse = pulse;
    }

    public final void setShowTree(boolean show) {
        this.showTree = show;
        rebuild();
    }

    /** The binomial coefficients of each splitting, one int[] per level below the first. */
    public final void setSplitRatios(ArrayList ratios) {
        this.splitRatios = new ArrayList(ratios);
    }

    public final void showParameters() {
        this.showParameters = true;
    }

    public final void showStatistics() {
        this.showStatistics = true;
    }

    public final void setIncreasingRight(boolean right) {
        setFlipXAxis(!right);
    }

    /** The value shown for a position: hertz and gauss as they are, ppm and delta divided by the pulse. */
    private float toShown(float position) {
        return "G".equals(this.unit) || "Hz".equals(this.unit) ? position : position / this.pulse;
    }

    /** Paints the multiplet alone, as the multiplet tool previews it. */
    public final void paint(Graphics2D g) {
        paintBody(g);
        paintContent(g);
    }

    /** The tree and the labels, placed by the plot's own x mapping. */
    @Override
    public void paintContent(Graphics2D g) {
        g.setFont(new Font("SansSerif", Font.PLAIN, 10));
        g.setColor(getBorderColor());
        g.setStroke(createStroke());
        final float text = g.getFontMetrics().getHeight();
        float top = this.frame.minY + 4 + (getTitle().length() > 0 ? text + 2 : 0);
        float bottom = toScreenY(getYMax() / 2);
        final MultipletPeak[] last = lastLevel();
        if (this.showTree && this.levels.size() > 1) {
            bottom -= (this.showIntensities ? text : 0) + (this.showScaleValues ? text : 0);
            final float row = (bottom - top) / this.levels.size();
            for (int i = 0; i < this.levels.size(); i++) {
                final float y = top + row * i;
                for (MultipletPeak peak : (MultipletPeak[]) this.levels.get(i)) {
                    final float x = toScreenX(peak.getPosition());
                    g.draw(new Line2D.Float(x, y + row * 0.4F, x, y + row));
                    for (MultipletPeak parent : peak.getParents())
                        g.draw(new Line2D.Float(toScreenX(parent.getPosition()), y, x, y + row * 0.4F));
                }
                if (this.splitRatios != null && i > 0 && i - 1 < this.splitRatios.size()) {
                    final StringBuilder ratio = new StringBuilder();
                    for (int c : (int[]) this.splitRatios.get(i - 1))
                        ratio.append(ratio.length() == 0 ? "" : ":").append(c);
                    g.drawString(ratio.toString(), this.frame.maxX - 4 - g.getFontMetrics().stringWidth(ratio.toString()), y + row * 0.4F);
                }
            }
        }
        float rowY = bottom + text;
        if (this.showIntensities) {
            for (MultipletPeak peak : last)
                centre(g, TextMeasure.decimal.format(peak.getIntensity()), toScreenX(peak.getPosition()), rowY);
            rowY += text;
        }
        if (this.showScaleValues)
            for (MultipletPeak peak : last)
                centre(g, TextMeasure.decimal.format(toShown(peak.getPosition())), toScreenX(peak.getPosition()), rowY);
        float noteY = top + text;
        if (this.showParameters) {
            noteY = note(g, "Pulse: " + TextMeasure.decimal.format(this.pulse) + " MHz", noteY);
            noteY = note(g, "Line width: " + TextMeasure.decimal.format(getLineWidth()) + " " + this.couplingUnit, noteY);
        }
        if (this.showStatistics) {
            float min = Float.POSITIVE_INFINITY, max = Float.NEGATIVE_INFINITY;
            for (MultipletPeak peak : last) {
                min = Math.min(min, peak.getPosition());
                max = Math.max(max, peak.getPosition());
            }
            noteY = note(g, "Lines: " + last.length, noteY);
            note(g, "Width: " + TextMeasure.decimal.format(max - min) + " " + this.couplingUnit, noteY);
        }
    }

    private static void centre(Graphics2D g, String s, float x, float y) {
        g.drawString(s, x - g.getFontMetrics().stringWidth(s) / 2F, y);
    }

    private float note(Graphics2D g, String s, float y) {
        g.drawString(s, this.frame.maxX - 4 - g.getFontMetrics().stringWidth(s), y);
        return y + g.getFontMetrics().getHeight();
    }

    /** A copy that stays a multiplet, with its own plot settings. */
    public final CouplingUtil copyMultiplet() {
        final CouplingUtil copy = new CouplingUtil(this.levels, new Point2f(this.startPoint), new Point2f(this.endPoint), this.state);
        copyTo(copy);
        copy.spectrum = this.spectrum;
        copy.splitRatios = this.splitRatios;
        copy.showIntensities = this.showIntensities;
        copy.showScaleValues = this.showScaleValues;
        copy.showTree = this.showTree;
        copy.showParameters = this.showParameters;
        copy.showStatistics = this.showStatistics;
        copy.unit = this.unit;
        copy.couplingUnit = this.couplingUnit;
        copy.pulse = this.pulse;
        copy.rebuild();
        return copy;
    }
}
