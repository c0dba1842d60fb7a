package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A multiplet drawing: the splitting tree of its levels (level 0 is the single parent line, each
 * further level splits every line of the one above) over the lines of the last level, or over the
 * simulated spectrum when one is set. It keeps the multiplet tool's serialized state, so the tool
 * can load it back.
 */
public final class CouplingUtil extends EditableShape {
    private ArrayList levels;
    private final String state;
    private float[][] spectrum;
    private ArrayList splitRatios;
    private boolean showIntensities;
    private boolean showScaleValues;
    private boolean scaled;
    private boolean showEdge;
    private boolean showTree = true;
    private boolean showParameters;
    private boolean showStatistics;
    private boolean increasingRight;
    private String unit = "Hz";
    private String couplingUnit = "Hz";
    private String title;
    private float pulse = 200.0F;
    // the data range over all lines and the spectrum, set by rebuild()
    private float minX, maxX, maxIntensity;

    public CouplingUtil(ArrayList levels, Point2f origin, Point2f extent, String state) {
        super(origin, extent, ShapeType.MULTIPLET);
        this.levels = levels;
        this.state = state;
        rebuild();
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

    /** Recomputes the data range from the levels and the spectrum. */
    public final void rebuild() {
        this.minX = Float.POSITIVE_INFINITY;
        this.maxX = Float.NEGATIVE_INFINITY;
        this.maxIntensity = 0;
        for (Peak2[] level : (ArrayList<Peak2[]>) this.levels) {
            for (Peak2 peak : level) {
                this.minX = Math.min(this.minX, peak.getPosition());
                this.maxX = Math.max(this.maxX, peak.getPosition());
            }
        }
        for (Peak2 peak : lastLevel()) {
            this.maxIntensity = Math.max(this.maxIntensity, peak.getIntensity());
        }
        if (this.spectrum != null) {
            this.minX = Math.min(this.minX, this.spectrum[0][0]);
            this.maxX = Math.max(this.maxX, this.spectrum[this.spectrum.length - 1][0]);
        }
        // A single line still gets a range to sit in.
        if (this.maxX - this.minX < 1e-3F) {
            this.minX -= 1;
            this.maxX += 1;
        }
    }

    public final void setOrigin(Point2f point) {
        setStartPoint(point);
    }

    public final void setExtent(Point2f point) {
        setEndPoint(point);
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
    }

    public final void setCouplingUnit(String unit) {
        this.couplingUnit = unit;
    }

    public final void setScaled(boolean scaled) {
        this.scaled = scaled;
    }

    public final void setShowEdge(boolean show) {
        this.showEdge = show;
    }

    public final void setPulse(float pulse) {
        this.pulse = pulse;
    }

    public final void setShowTree(boolean show) {
        this.showTree = show;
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

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setIncreasingRight(boolean right) {
        this.increasingRight = right;
    }

    private Peak2[] lastLevel() {
        return (Peak2[]) this.levels.get(this.levels.size() - 1);
    }

    /** Lines are placed between the frame's sides; values increase to the left unless set. */
    private float toX(float value, float left, float width) {
        final float t = (value - this.minX) / (this.maxX - this.minX);
        return left + width * (this.increasingRight ? t : 1 - t);
    }

    /** The value shown for a position: hertz and gauss as they are, ppm and delta divided by the pulse. */
    private float toShown(float position) {
        return "G".equals(this.unit) || "Hz".equals(this.unit) ? position : position / this.pulse;
    }

    public final void paint(Graphics2D g) {
        paintBody(g);
    }

    @Override
    public void paintShape(Graphics2D g) {
        final float x0 = Math.min(this.startPoint.x, this.endPoint.x);
        final float y0 = Math.min(this.startPoint.y, this.endPoint.y);
        final float w = Math.abs(this.endPoint.x - this.startPoint.x);
        final float h = Math.abs(this.endPoint.y - this.startPoint.y);
        final Font font = new Font("SansSerif", Font.PLAIN, 10);
        g.setFont(font);
        g.setStroke(createStroke());
        g.setColor(getBorderColor());
        if (this.showEdge)
            g.draw(new Rectangle2D.Float(x0, y0, w, h));
        final float margin = 10;
        final float left = x0 + margin, width = w - 2 * margin;
        float top = y0 + margin;
        final float text = g.getFontMetrics().getHeight();
        if (this.title != null) {
            g.drawString(this.title, left, top + text);
            top += text + 2;
        }
        // text rows under the lines: intensities, scale values, scale bar
        float bottom = y0 + h - margin;
        if (this.scaled) bottom -= text + 6;
        if (this.showScaleValues) bottom -= text;
        if (this.showIntensities) bottom -= text;
        final Peak2[] last = lastLevel();
        final float linesTop;
        if (this.showTree && this.levels.size() > 1) {
            // the tree takes the upper half: one row per level, each line joined to its parents
            final float treeHeight = (bottom - top) / 2;
            final float row = treeHeight / this.levels.size();
            for (int i = 0; i < this.levels.size(); i++) {
                final float y = top + row * i;
                for (Peak2 peak : (Peak2[]) this.levels.get(i)) {
                    final float x = toX(peak.getPosition(), left, width);
                    g.draw(new Line2D.Float(x, y + row * 0.4F, x, y + row));
                    if (i > 0)
                        for (Peak2 parent : peak.getParents())
                            g.draw(new Line2D.Float(toX(parent.getPosition(), left, width), y, x, y + row * 0.4F));
                }
                if (this.splitRatios != null && i > 0 && i - 1 < this.splitRatios.size()) {
                    final StringBuilder ratio = new StringBuilder();
                    for (int c : (int[]) this.splitRatios.get(i - 1))
                        ratio.append(ratio.length() == 0 ? "" : ":").append(c);
                    g.drawString(ratio.toString(), x0 + w - margin - g.getFontMetrics().stringWidth(ratio.toString()), y + row * 0.4F);
                }
            }
            linesTop = top + treeHeight + row * 0.4F;
        } else {
            linesTop = top;
        }
        if (this.spectrum != null) {
            float peak = 0;
            for (float[] p : this.spectrum)
                peak = Math.max(peak, p[1]);
            final GeneralPath path = new GeneralPath();
            for (int i = 0; i < this.spectrum.length; i++) {
                final float x = toX(this.spectrum[i][0], left, width);
                final float y = bottom - (peak == 0 ? 0 : this.spectrum[i][1] / peak) * (bottom - linesTop);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            g.draw(path);
        } else {
            for (Peak2 peak : last) {
                final float x = toX(peak.getPosition(), left, width);
                g.draw(new Line2D.Float(x, bottom, x, bottom - peak.getIntensity() / this.maxIntensity * (bottom - linesTop)));
            }
        }
        float rowY = bottom + text;
        if (this.showIntensities) {
            for (Peak2 peak : last)
                centre(g, TextMeasure.decimal.format(peak.getIntensity()), toX(peak.getPosition(), left, width), rowY);
            rowY += text;
        }
        if (this.showScaleValues) {
            for (Peak2 peak : last)
                centre(g, TextMeasure.decimal.format(toShown(peak.getPosition())), toX(peak.getPosition(), left, width), rowY);
            rowY += text;
        }
        if (this.scaled) {
            g.draw(new Line2D.Float(left, rowY - text + 2, left + width, rowY - text + 2));
            centre(g, TextMeasure.decimal.format(toShown(this.increasingRight ? this.minX : this.maxX)) + " " + (Character.toString(CaseLetter.DELTA.getSymbol()).equals(this.unit) ? "ppm" : this.unit), left + 20, rowY + 4);
            centre(g, TextMeasure.decimal.format(toShown(this.increasingRight ? this.maxX : this.minX)), left + width - 10, rowY + 4);
        }
        float noteY = top + text;
        if (this.showParameters) {
            noteY = note(g, "Pulse: " + TextMeasure.decimal.format(this.pulse) + " MHz", x0 + w - margin, noteY);
            noteY = note(g, "Line width: " + TextMeasure.decimal.format(getLineWidth()) + " " + this.couplingUnit, x0 + w - margin, noteY);
        }
        if (this.showStatistics) {
            noteY = note(g, "Lines: " + last.length, x0 + w - margin, noteY);
            note(g, "Width: " + TextMeasure.decimal.format(this.maxX - this.minX) + " " + this.couplingUnit, x0 + w - margin, noteY);
        }
    }

    private static void centre(Graphics2D g, String s, float x, float y) {
        g.drawString(s, x - g.getFontMetrics().stringWidth(s) / 2F, y);
    }

    private static float note(Graphics2D g, String s, float right, float y) {
        g.drawString(s, right - g.getFontMetrics().stringWidth(s), y);
        return y + g.getFontMetrics().getHeight();
    }

    @Override
    public ArrayList getPathPoints() {
        return this.points;
    }

    @Override
    public void addOptions(PreferencesPanel panel, EditorApp editor, UnitField unitField) {
    }

    @Override
    public String getDisplayName() {
        return "Multiplet";
    }

    @Override
    public ExportType getExportType() {
        return ExportType.SPECTRUM;
    }

    @Override
    public DrawableObject copyDrawable() {
        final CouplingUtil copy = new CouplingUtil(this.levels, new Point2f(this.startPoint), new Point2f(this.endPoint), this.state);
        this.applyTo(copy);
        copy.spectrum = this.spectrum;
        copy.splitRatios = this.splitRatios;
        copy.showIntensities = this.showIntensities;
        copy.showScaleValues = this.showScaleValues;
        copy.scaled = this.scaled;
        copy.showEdge = this.showEdge;
        copy.showTree = this.showTree;
        copy.showParameters = this.showParameters;
        copy.showStatistics = this.showStatistics;
        copy.increasingRight = this.increasingRight;
        copy.unit = this.unit;
        copy.couplingUnit = this.couplingUnit;
        copy.title = this.title;
        copy.pulse = this.pulse;
        copy.rebuild();
        return copy;
    }
}
