/*
 * Draws a spectrum inside its frame: title and unit labels, an optional grid, the data as a
 * connected line or as vertical sticks, an optional running-sum integration curve, an overlay
 * line, axes with ticks and labels, and a drop shadow. paintShape first lays out the plot area
 * into the shared PlotTransform (left, right, bottom, xMid and both scales) and only then draws,
 * because toScreenX, toScreenY and toDataX read those fields. Their results therefore reflect the
 * most recent paint. fitToData derives the axis ranges from the points and calls updateTickSpacing
 * to pick x tick steps; several public methods simply call fitToData. All settings are appended to
 * attributes in a fixed order, which copyTo relies on to pair them by position.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.vecmath.Point2f;

public class SpectrumPlot extends EditableShape {

  /**
   * Data points as Point2f in data units. getDataPoints and getPoints2 hand out this same list, so
   * a caller's edits change what is drawn. fitToData may reverse it in place, and normalizeY
   * rescales its y values.
   */
  private ArrayList points = new ArrayList();
  /**
   * Rows of [x, y] drawn as a highlighted line over the curve. Each row needs at least two
   * entries. It is only drawn in continuous mode with more than one data point.
   */
  private float[][] overlayData;
  /**
   * The ranges start at opposite infinities, so the first min or max comparison in a scan takes
   * any real value.
   */
  private FloatSetting xMin = new FloatSetting(Float.POSITIVE_INFINITY, "x_min", "sp1");
  private FloatSetting xMax = new FloatSetting(Float.NEGATIVE_INFINITY, "x_max", "sp2");
  private FloatSetting yMin = new FloatSetting(Float.POSITIVE_INFINITY, "y_min", "sp3");
  private FloatSetting yMax = new FloatSetting(Float.NEGATIVE_INFINITY, "y_max", "sp4");
  private FloatSetting hashWidth = Preferences.plotsHashWidth.duplicate();
  private FloatSetting hashSpacing = Preferences.plotsHashSpacing.duplicate();
  private FloatSetting hashOffset = Preferences.plotsHashOffset.duplicate();
  private FloatSetting thickness = Preferences.plotsStrokeWidth.duplicate();
  private FloatSetting gridThickness = Preferences.spectraGridLineWidth.duplicate();
  private FloatSetting integrationThickness = Preferences.spectraIntegrationLineWidth.duplicate();
  /**
   * Grid lines always use the stored major spacing. The axis ticks use both stored spacings only
   * when autoTickSpacing is off.
   */
  protected final FloatSetting xMajorTickSpacing = new FloatSetting(1.0F, "x_major_tick_spacing", "sp5");
  protected final FloatSetting xMinorTickSpacing = new FloatSetting(1.0F, "x_minor_tick_spacing", "sp6");
  /**
   * The y axis gets this many label steps, each yMax divided by it, counted up from data value 0.
   */
  protected final IntegerSetting yTickDivisions = new IntegerSetting(10, "y_tick_divisions", "sp17");
  protected final StringSetting title = new StringSetting("", "title", true, "sp8");
  protected final StringSetting xUnit = new StringSetting("", "x_unit", true, "sp9");
  protected final StringSetting yUnit = new StringSetting("", "y_unit", true, "sp10");
  /**
   * True draws a connected path. False draws one vertical stick per point, and fitToData then pads
   * x by 1 and sets yMin to 0.
   */
  private BooleanSetting continuous = new BooleanSetting(true, "continuous", "sp11");
  protected final BooleanSetting flipXAxis = new BooleanSetting(false, "flip_x_axis", "sp12");
  protected final BooleanSetting showXAxis = new BooleanSetting(true, "show_x_axis", "sp13");
  protected final BooleanSetting showYAxis = new BooleanSetting(true, "show_y_axis", "sp14");
  /**
   * When set, every plotted y and the integration baseline are raised by 5 px.
   */
  protected final BooleanSetting baselineBump = new BooleanSetting(false, "baseline_bump", "sp15");
  private BooleanSetting hash = Preferences.plotsHashed.duplicate();
  protected final BooleanSetting showGrid = Preferences.renderSpectraShowGrid.duplicate();
  protected final BooleanSetting showIntegration = Preferences.renderSpectraShowIntegration.duplicate();
  protected final BooleanSetting autoTickSpacing = new BooleanSetting(true, "auto_tick_spacing", "sp16");
  private ColorSetting gridColor = Preferences.colorPlotsGrid.duplicate();
  private ColorSetting integrationColor = Preferences.colorPlotsIntegration.duplicate();
  /**
   * Rewritten at the start of every paintShape and read by the screen and data conversions.
   */
  private final PlotTransform plotTransform = new PlotTransform(this);
  /**
   * The divisor normalizeY last applied to the y values, returned by getNormalizationFactor. It
   * stays 0 until normalizeY runs.
   */
  private float maxY = 0.0F;

  public SpectrumPlot(Point2f startPoint, Point2f endPoint) {
    this(startPoint, endPoint, ShapeType.SPECTRUM);
  }

  /** A plot of another shape type, as the multiplet (CouplingUtil) is. */
  protected SpectrumPlot(Point2f startPoint, Point2f endPoint, ShapeType type) {
    super(startPoint, endPoint, type);
    // The order of these adds fixes the positions copyTo pairs settings by. Adding or moving one
    // changes that pairing for every plot built through this constructor.
    this.attributes.add(this.xMin);
    this.attributes.add(this.xMax);
    this.attributes.add(this.yMin);
    this.attributes.add(this.yMax);
    this.attributes.add(this.xMajorTickSpacing);
    this.attributes.add(this.xMinorTickSpacing);
    this.attributes.add(this.yTickDivisions);
    this.attributes.add(this.autoTickSpacing);
    this.attributes.add(this.title);
    this.attributes.add(this.xUnit);
    this.attributes.add(this.yUnit);
    this.attributes.add(this.continuous);
    this.attributes.add(this.flipXAxis);
    this.attributes.add(this.showXAxis);
    this.attributes.add(this.showYAxis);
    this.attributes.add(this.baselineBump);
    this.attributes.add(this.hash);
    this.attributes.add(this.hashWidth);
    this.attributes.add(this.hashSpacing);
    this.attributes.add(this.hashOffset);
    this.attributes.add(this.thickness);
    this.attributes.add(this.showGrid);
    this.attributes.add(this.gridThickness);
    this.attributes.add(this.gridColor);
    this.attributes.add(this.showIntegration);
    this.attributes.add(this.integrationThickness);
    this.attributes.add(this.integrationColor);
  }

  /**
   * Builds a SPECTRUM-type plot and gives it a new Point2f per point, so the copy's points can be
   * edited without touching these. copyTo then brings over every setting value.
   */
  public final SpectrumPlot copySpectrum() {
    SpectrumPlot newShape = new SpectrumPlot(new Point2f(this.startPoint), new Point2f(this.endPoint));

    ArrayList p = this.points;
    for (Iterator iterator = p.iterator(); iterator.hasNext(); ) {
      Point2f point = (Point2f)iterator.next();
      newShape.points.add(new Point2f(point));
    }
    copyTo(newShape);
    return newShape;
  }

  /**
   * Copies the value of every setting of this plot (ranges, ticks, labels, styles) into the other
   * plot, whose settings stand in the same order.
   */
  public final void copyTo(SpectrumPlot other) {
    // Settings are matched by index, so the other plot must have at least as many attributes,
    // registered in the same order.
    for (int i = 0; i < this.attributes.size(); i++) {
      ((Setting) other.attributes.get(i)).copyValueFrom((Setting) this.attributes.get(i));
    }
  }

  /**
   * Copies the spectrum, filling gaps wider than 1.5 sample steps with flat points.
   */
  public final SpectrumPlot copyInterpolated()
  {
    // Stick spectra are copied unchanged, since gaps between sticks are meaningful.
    if (!this.continuous.value)
    {
      return copySpectrum();
    }

    SpectrumPlot newShape = new SpectrumPlot(new Point2f(this.startPoint), new Point2f(this.endPoint));

    // The nominal step is read from points 1 and 2, so this path needs at least three points. With
    // fewer, ArrayList.get throws.
    newShape.points.add(new Point2f((Point2f)this.points.get(0)));
    // Example with x values 0, 1, 2, 5: step is 1. At current 5 the gap of 3 exceeds 1.5, so (3, y
    // of 2) and (4, y of 2) are added before 5, and the loop stops once start reaches 5.
    float step = ((Point2f)this.points.get(2)).x - ((Point2f)this.points.get(1)).x;
    for (int i = 1; i < this.points.size(); i++) {
      Point2f previous = (Point2f)this.points.get(i - 1);
      Point2f current = (Point2f)this.points.get(i);
      float gap = current.x - previous.x;

      float start = previous.x + step;
      if (gap > 1.5F * step)
      {
        while (start < current.x) {
          newShape.points.add(new Point2f(start, previous.y));
          start += step;
        }
      }
      newShape.points.add(new Point2f(current));
    }

    copyTo(newShape);
    return newShape;
  }

  /**
   * Lays out the plot area, then draws background, title and units, grid, curve, integration and
   * overlay, axes, and shadow in that order. Every later step depends on the layout fields set at
   * the top.
   */
  @Override
  public final void paintShape(Graphics2D g) { Rectangle2D.Float bounds = new Rectangle2D.Float(this.frame.minX, this.frame.minY, this.frame.width, this.frame.height);

    // The background is filled only for a shape with a fill colour that is placed in front of
    // atoms.
    if ((this.fillColor.value != null) && (this.inFrontOfAtoms.value)) {
      g.setColor(this.fillColor.value);
      if (this.gradientEnabled.value)
        GraphicsUtil.drawSoftShadow(g, bounds, this.fillColor.value);
      else {
        g.fill(bounds);
      }
    }

    // Tick labels use the display font 4 points smaller, but never under 6. For example, 12
    // becomes 8 and 9 becomes 6.
    Font sizedFont = new Font(this.displayFont.value.getFamily(), 0, Math.max(6, this.displayFont.value.getSize() - 4));

    // The grid top starts at the frame top and moves down only to make room for a title.
    float topOfGrid = this.frame.minY;

    // Room for one row of x tick labels: the digit height plus 3 px, reserved only when the x axis
    // is shown.
    this.plotTransform.bottom = (this.frame.maxY - (this.showXAxis.value ? TextMeasure.TextMetrics.measureBounds(g, "0123456789", sizedFont).height + 3 : 0));

    // Room for y tick labels, sized by the width of "0.0" plus 3 px.
    this.plotTransform.left = (this.frame.minX + (this.showYAxis.value ? TextMeasure.TextMetrics.measureText(g, "0.0", sizedFont).width + 3 : 0));

    this.plotTransform.right = this.frame.maxX;

    g.setFont(this.displayFont.value);

    // The title is centred with its baseline 2 px plus its height below the frame top. The grid is
    // pushed down even when there is no text colour, so the layout does not change with colour.
    if (this.title.value.length() > 0) {
      Dimension size = TextMeasure.TextMetrics.measureBounds(g, this.title.value, g.getFont());
      if (this.textColor.value != null) {
        g.setColor(this.textColor.value);
        g.drawString(this.title.value, this.frame.minX + this.frame.width / 2.0F - (float)size.getWidth() / 2.0F, this.frame.minY + 2.0F + (float)size.getHeight());
      }

      topOfGrid = (float)(topOfGrid + (size.getHeight() + 4.0D));
    }

    // The x unit sits on the frame's bottom edge. The plot bottom then rises by twice its height
    // plus 6 px, clearing both the unit and the tick labels above it.
    if ((this.showXAxis.value) && (this.xUnit.value.length() > 0)) {
      Dimension size = TextMeasure.TextMetrics.measureText(g, this.xUnit.value, g.getFont());
      if (this.textColor.value != null) {
        g.setColor(this.textColor.value);
        g.drawString(this.xUnit.value, this.frame.minX + this.frame.width / 2.0F - (float)size.getWidth() / 2.0F, this.frame.maxY - 2.0F);
      }

      this.plotTransform.bottom -= (float)size.getHeight() * 2.0F + 4.0F + 2.0F;
    }

    if ((this.showYAxis.value) && (this.yUnit.value.length() > 0)) {
      Dimension size = TextMeasure.TextMetrics.measureBounds(g, this.yUnit.value, g.getFont());

      // The anchor is vertically centred between the frame top and the plot bottom. Adding half
      // the text width makes the upward-running rotated text straddle that midpoint.
      float x0 = this.frame.minX + 2.0F + (float)size.getHeight();
      float y0 = this.frame.minY / 2.0F + this.plotTransform.bottom / 2.0F + (float)size.getWidth() / 2.0F;
      if (this.textColor.value != null) {
        // The rotation is a quarter turn counter-clockwise about the anchor. Restoring the saved
        // transform keeps the rotation from reaching later drawing.
        AffineTransform savedTransform = g.getTransform();
        g.rotate(-1.5707963267948966D, x0, y0);
        g.setColor(this.textColor.value);
        g.drawString(this.yUnit.value, x0, y0);
        g.setTransform(savedTransform);
      }

      // The plot's left edge moves right by twice the unit's height plus 6 px, so the rotated unit
      // and the tick labels both fit.
      this.plotTransform.left += (float)size.getHeight() * 2.0F + 4.0F + 2.0F;
    }

    // These must run after all label adjustments, since they use the final left, right and bottom.
    // Both mirroring and the scales depend on them.
    this.plotTransform.xMid = ((this.plotTransform.right + this.plotTransform.left) / 2.0F);

    // Pixels per x unit. For example, left 100, right 300 and x range 0 to 10 give 20. Equal xMin
    // and xMax divide by zero and give an infinite or NaN scale.
    this.plotTransform.xScale = ((this.plotTransform.right - this.plotTransform.left) / (this.xMax.value - this.xMin.value));

    // Pixels per y unit, measured from the plot bottom up to the grid top.
    this.plotTransform.yScale = ((this.plotTransform.bottom - topOfGrid) / (this.yMax.value - this.yMin.value));

    // The grid is a border rectangle, vertical lines at multiples of the major spacing, and
    // horizontal lines in tenths of yMax.
    if ((this.showGrid.value) && (this.gridColor.value != null))
    {
      g.setStroke(new BasicStroke(this.gridThickness.value));
      g.setColor(this.gridColor.value);

      Rectangle2D.Float rectBounds = new Rectangle2D.Float(this.plotTransform.left, topOfGrid, this.plotTransform.right - this.plotTransform.left, this.plotTransform.bottom - topOfGrid);

      g.draw(rectBounds);

      // The first vertical line falls on the first multiple at or above xMin. For example, xMin
      // 2.3 with spacing 1 gives ceil 3, so lines are drawn at 3, 4, and so on up to xMax.
      float far = (int)Math.ceil(this.xMin.value / this.xMajorTickSpacing.value) * this.xMajorTickSpacing.value;

      while (far <= this.xMax.value) {
        float px = toScreenX(far);

        Line2D.Float xLine = new Line2D.Float(px, this.plotTransform.bottom, px, topOfGrid);

        g.draw(xLine);
        far += this.xMajorTickSpacing.value;
      }

      // The horizontal lines count from data value 0, not from yMin.
      float xx = 0.0F;
      // Fixed at 11 lines (0 to yMax in tenths). toScreenY clamps to frame.minY, so without a title
      // px never drops below topOfGrid and the break alone would not end the loop.
      for (int xi = 0; xi < 11; xi++)
      {
        float px = toScreenY(xx);
        if (px < topOfGrid) {
          break;
        }
        Line2D.Float yLine = new Line2D.Float(this.plotTransform.left, px, this.plotTransform.right, px);

        g.draw(yLine);
        xx += this.yMax.value / 10.0F;
      }
    }

    // The curve is drawn in shadowColor, the same setting as plotColor and setColor, so a null
    // colour hides the curve and everything in this block.
    if (this.shadowColor.value != null)
    {
      BasicStroke plotStroke;
      if (this.hash.value) {
        float[] dash = { this.hashWidth.value, this.hashSpacing.value };

        // Butt caps and round joins. The dash pattern alternates hash width and spacing, starting
        // at the hash offset phase.
        plotStroke = new BasicStroke(this.thickness.value, 0, 1, 0.0F, dash, this.hashOffset.value);
      }
      else
      {
        plotStroke = new BasicStroke(this.thickness.value, 0, 1);
      }
      g.setStroke(plotStroke);
      g.setColor(this.shadowColor.value);

      GeneralPath plotPath = new GeneralPath();

      // The list is scanned for the first point whose screen x lies inside the plot area.
      if ((this.continuous.value) && (this.points.size() > 1)) {
        int start = 0;

        for (start = 0; start < this.points.size(); start++) {
          float tempX = toScreenX(((Point2f)this.points.get(start)).x);

          if (GeometryUtil.isBetween(tempX, this.plotTransform.left, this.plotTransform.right)) {
            break;
          }
        }
        // Holds the visible curve in screen coordinates. The integration step later reuses it.
        ArrayList plotPoints = new ArrayList(this.points.size());
        // No point lies inside the area. If the data still spans both edges, as when zoomed
        // between two samples, the first pair that straddles the left edge is drawn edge to edge.
        // The line uses their two y values and no interpolation. plotPoints stays empty, so
        // integration is skipped.
        if (start == this.points.size()) {
          float firstX = toScreenX(((Point2f)this.points.get(0)).x);

          float lastX = toScreenX(((Point2f)this.points.get(this.points.size() - 1)).x);

          if ((GeometryUtil.isBetween(this.plotTransform.left, firstX, lastX)) && (GeometryUtil.isBetween(this.plotTransform.right, firstX, lastX)))
          {
            for (int i = 0; i < this.points.size() - 1; i++) {
              Point2f point = (Point2f)this.points.get(i);

              Point2f nextPoint = (Point2f)this.points.get(i + 1);
              if (GeometryUtil.isBetween(this.plotTransform.left, toScreenX(point.x), toScreenX(nextPoint.x))) {
                Line2D.Float line = new Line2D.Float(this.flipXAxis.value ? this.plotTransform.right : this.plotTransform.left, toScreenY(point.y), this.flipXAxis.value ? this.plotTransform.left : this.plotTransform.right, toScreenY(nextPoint.y));

                g.draw(line);
                break;
              }
            }
          }
        }
        else
        {
          // The path starts at the first point when it is visible. Otherwise it starts at the near
          // plot edge (the right edge when flipped), using the y of the last point before the
          // visible run, so the line reaches the border.
          float firstX = start == 0 ? toScreenX(((Point2f)this.points.get(start)).x) : this.flipXAxis.value ? this.plotTransform.right : this.plotTransform.left;


          float firstY = toScreenY(((Point2f)this.points.get(start == 0 ? 0 : start - 1)).y);


          plotPoints.add(new Point2f(firstX, firstY));

          // Points are collected until the first one that falls outside the area again.
          for (start++; start < this.points.size(); start++) {
            float x = toScreenX(((Point2f)this.points.get(start)).x);

            if (!GeometryUtil.isBetween(x, this.plotTransform.left, this.plotTransform.right)) {
              break;
            }
            plotPoints.add(new Point2f(x, toScreenY(((Point2f)this.points.get(start)).y)));
          }

          // The end is the last data point if the data ran out. Otherwise it is the far edge,
          // using the y of the first point past it.
          float lastX = start == this.points.size() ? toScreenX(((Point2f)this.points.get(start - 1)).x) : this.flipXAxis.value ? this.plotTransform.left : this.plotTransform.right;


          float lastY = toScreenY(((Point2f)this.points.get(start == this.points.size() ? start - 1 : start)).y);


          plotPoints.add(new Point2f(lastX, lastY));

          // A point is skipped only when it and the next point both share the first point's y. For
          // example, ys 10, 10, 10, 5 drop the second point and keep the third, so flat runs at
          // the starting level collapse to one segment.
          Point2f firstPoint = (Point2f)plotPoints.get(0);
          float startY = firstPoint.y;
          plotPath.moveTo(firstPoint.x, firstPoint.y);
          for (int i = 1; i < plotPoints.size(); i++) {
            Point2f point = (Point2f)plotPoints.get(i);

            if ((point.y != startY) || (i >= plotPoints.size() - 1) || (((Point2f)plotPoints.get(i + 1)).y != startY))
            {
              plotPath.lineTo(point.x, point.y);
            }
          }

          // For EMF output the path is drawn as separate line segments. All other graphics get the
          // path in one call.
          if ((!(g instanceof GraphicsWrapper)) || (!(((GraphicsWrapper)g).getDelegate() instanceof EmfGraphics2D)))
          {
            g.draw(plotPath);
          }
          else {
            drawSegments(g, plotPath);
          }
        }

        // The integration is a running sum of the visible heights above data value 0, normalised
        // to run from 0 to 1. It overwrites plotPoints' y values, so it must stay after the curve
        // path has been built from them.
        if ((this.showIntegration.value) && (plotPoints.size() > 1))
        {
          // Each y becomes its height in pixels above the screen position of data 0.
          float baseline = toScreenY(0.0F);
          for (Iterator i = plotPoints.iterator(); i.hasNext(); ) {
            Point2f p = (Point2f)i.next();
            p.y = (baseline - p.y);
          }

          float base = 0.0F;

          // The sum always runs from the leftmost point on screen, so with a flipped axis it runs
          // from the end of the list. For example, heights 2, 3, 5 become 2, 5, 10, with base 10.
          if (((Point2f)plotPoints.get(0)).x < ((Point2f)plotPoints.get(plotPoints.size() - 1)).x)
          {
            for (int i = 1; i < plotPoints.size(); i++) {
              Point2f prev = (Point2f)plotPoints.get(i - 1);

              Point2f current = (Point2f)plotPoints.get(i);

              current.y += prev.y;
            }
            base = ((Point2f)plotPoints.get(plotPoints.size() - 1)).y;
          }
          else {
            for (int i = plotPoints.size() - 2; i >= 0; i--)
            {
              Point2f prev = (Point2f)plotPoints.get(i + 1);

              Point2f current = (Point2f)plotPoints.get(i);

              current.y += prev.y;
            }
            base = ((Point2f)plotPoints.get(0)).y;
          }

          // Dividing by the total sets the last value to 1, so 2, 5, 10 become 0.2, 0.5, 1. A zero
          // total gives NaN or infinite values.
          for (Iterator i = plotPoints.iterator(); i.hasNext(); ) {
            Point2f p = (Point2f)i.next();
            p.y /= base;
          }

          g.setStroke(new BasicStroke(this.integrationThickness.value));
          g.setColor(this.integrationColor.value);

          GeneralPath integrationPath = new GeneralPath();

          // The drawable height from the possibly bumped baseline up to the grid top, so a
          // normalised 1 lands on the grid top.
          float api = this.plotTransform.bottom - (this.baselineBump.value ? 5 : 0) - topOfGrid;


          integrationPath.moveTo(((Point2f)plotPoints.get(0)).x, this.plotTransform.bottom - (this.baselineBump.value ? 5 : 0) - ((Point2f)plotPoints.get(0)).y * api);


          for (int i = 1; i < plotPoints.size(); i++) {
            integrationPath.lineTo(((Point2f)plotPoints.get(i)).x, this.plotTransform.bottom - (this.baselineBump.value ? 5 : 0) - ((Point2f)plotPoints.get(i)).y * api);
          }

          if ((!(g instanceof GraphicsWrapper)) || (!(((GraphicsWrapper)g).getDelegate() instanceof EmfGraphics2D)))
          {
            g.draw(integrationPath);
          }
          else {
            drawSegments(g, integrationPath);
          }
        }

        // The overlay runs after the integration and reuses the curve's path object. Its rows are
        // mapped with the same screen conversions and drawn 2 px wide in the highlight colour.
        if (this.overlayData != null)
        {
          plotPath.reset();
          plotPath.moveTo(toScreenX(this.overlayData[0][0]), toScreenY(this.overlayData[0][1]));

          for (int i = 1; i < this.overlayData.length; i++) {
            plotPath.lineTo(toScreenX(this.overlayData[i][0]), toScreenY(this.overlayData[i][1]));
          }

          g.setStroke(new BasicStroke(2.0F, 0, 1));

          g.setColor(Preferences.colorHighlight.value);
          g.draw(plotPath);
        }
      } else {
        // Stick mode (or a single point): each point inside the x range gets a vertical line from
        // its y down to the plot bottom. No integration or overlay is drawn here.
        for (Iterator i = this.points.iterator(); i.hasNext(); ) {
          Point2f point = (Point2f)i.next();

          float px = toScreenX(point.x);
          if (GeometryUtil.isBetween(px, this.plotTransform.left, this.plotTransform.right)) {
            g.draw(new Line2D.Float(px, toScreenY(point.y), px, this.plotTransform.bottom));
          }
        }
      }

    }

    // Axes, ticks and labels use the border colour and the small label font.
    if (this.borderColor.value != null)
    {
      g.setStroke(createStroke());
      g.setColor(this.borderColor.value);
      g.setFont(sizedFont);

      if (this.showXAxis.value)
      {
        float xTickSpacing = this.xMinorTickSpacing.value;
        float xMajorTickSpacing = this.xMajorTickSpacing.value;

        // The search starts at 0.001 and multiplies by 10 until the step is at least range/100 and
        // gives at most 25 steps. For example, range 60 runs 0.001, 0.01, 0.1, 1 (60 steps, too
        // many), then 10, so major is 10 and minor is 5.
        if (this.autoTickSpacing.value)
        {
          float range = this.xMax.value - this.xMin.value;

          float limit = range / 100.0F;
          for (xMajorTickSpacing = 0.001F; (xMajorTickSpacing < limit) || (range / xMajorTickSpacing > 25.0F); xMajorTickSpacing *= 10.0F);

          // Here minor is half the major step, while updateTickSpacing stores a tenth. The stored
          // values only apply with autoTickSpacing off.
          xTickSpacing = xMajorTickSpacing / 2.0F;
        }
        // Minor ticks are 1 px long and start at the first multiple of their spacing at or above
        // xMin.
        float xMin = (int)Math.ceil(this.xMin.value / xTickSpacing) * xTickSpacing;


        while (xMin <= this.xMax.value) {
          float px = toScreenX(xMin);

          Line2D.Float xLine = new Line2D.Float(px, this.plotTransform.bottom, px, this.plotTransform.bottom + 1.0F);

          g.draw(xLine);
          xMin += xTickSpacing;
        }

        // Major ticks are 3 px long and carry labels, starting at the first major multiple at or
        // above xMin.
        float lastX = (int)Math.ceil(this.xMin.value / xMajorTickSpacing) * xMajorTickSpacing;

        // This holds the edge of the last drawn label, and a new label is drawn only past it.
        // Without flipping, labels advance rightward and the right edge is kept. Flipped, they
        // advance leftward and the left edge is kept.
        float previousEPS = this.flipXAxis.value ? Float.POSITIVE_INFINITY : Float.NEGATIVE_INFINITY;

        while (lastX <= this.xMax.value) {
          float px = toScreenX(lastX);
          g.setColor(this.borderColor.value);

          Line2D.Float xLine = new Line2D.Float(px, this.plotTransform.bottom, px, this.plotTransform.bottom + 3.0F);

          g.draw(xLine);
          if (this.textColor.value != null) {
            g.setColor(this.textColor.value);
            String xLabel = formatValue(lastX, 5);
            Dimension size = TextMeasure.TextMetrics.measureBounds(g, xLabel, g.getFont());

            // For example, without flipping, a label at left 100 with width 20 sets the edge to
            // 120. A next label at left 115 is skipped, while its tick is still drawn.
            float left = px - (float)size.getWidth() / 2.0F;
            if (this.flipXAxis.value ? 
              left + size.getWidth() < previousEPS : 
              left > previousEPS)
            {
              g.drawString(xLabel, left, this.plotTransform.bottom + 3.0F + (float)size.getHeight());

              previousEPS = left + (this.flipXAxis.value ? 0.0F : (float)size.getWidth());
            }

          }

          lastX += xMajorTickSpacing;
        }

        g.setColor(this.borderColor.value);

        Line2D.Float xLine = new Line2D.Float(this.plotTransform.left, this.plotTransform.bottom, this.plotTransform.right, this.plotTransform.bottom);

        g.draw(xLine);
      }

      if (this.showYAxis.value)
      {
        // The y ticks start at data 0 and step by yMax divided by yTickDivisions. Labels get at
        // most three digits.
        float far = 0.0F;
        float previousEPS = Float.POSITIVE_INFINITY;
        for (int yi = 0; yi < this.yTickDivisions.value + 1; yi++) {
          g.setColor(this.borderColor.value);
          float px = toScreenY(far);

          // Same clamp as the grid: yTickDivisions + 1 bounds the loop, and the 1 px slack lets
          // the top tick at frame.minY be drawn.
          if (px < topOfGrid - 1.0F) {
            break;
          }
          Line2D.Float yLine = new Line2D.Float(this.plotTransform.left, px, this.plotTransform.left - 3.0F, px);

          g.draw(yLine);
          if (this.textColor.value != null) {
            g.setColor(this.textColor.value);
            String yLabel = formatValue(far, 3);
            Dimension size = TextMeasure.TextMetrics.measureText(g, yLabel, g.getFont());

            // Labels climb upward, so a label is drawn only if its bottom lies above the top of
            // the last drawn label, which is kept in previousEPS.
            if (px + (float)size.getHeight() / 2.0F < previousEPS) {
              g.drawString(yLabel, this.plotTransform.left - 3.0F - (float)size.getWidth(), px + (float)size.getHeight() / 2.0F);

              previousEPS = px - (float)size.getHeight() / 2.0F;
            }

          }

          far += this.yMax.value / this.yTickDivisions.value;
        }

        g.setColor(this.borderColor.value);

        Line2D.Float yLine = new Line2D.Float(this.plotTransform.left, topOfGrid, this.plotTransform.left, this.plotTransform.bottom);

        g.draw(yLine);
      }
    }

    // The drop shadow is drawn last, over the frame bounds.
    if (this.shadowEnabled.value) {
      GraphicsUtil.drawDropShadow(g, bounds, this.shadowTranslation.value, this.shadowAngle.value, this.shadowOpacity.value, getShadowColor());
    }
  }

  /**
   * Draws every straight segment of the path as a separate line.
   */
  private static void drawSegments(Graphics2D g, GeneralPath plotPath)
  {
    // Holds the end of the previous segment. The first two slots of results are copied out before
    // each new segment overwrites them.
    float[] previous = new float[2];
    float[] results = new float[6];
    PathIterator pathIterator = plotPath.getPathIterator(null);
    while (!pathIterator.isDone())
    {
      for (int i = 0; i < previous.length; i++) {
        previous[i] = results[i];
      }

      // Only line-to segments, type 1 in PathIterator, are drawn, from the previous end to the new
      // point. Move-to segments only update the position, which covers the paths built here.
      switch (pathIterator.currentSegment(results))
      {
      case 1:
        g.draw(new Line2D.Float(previous[0], previous[1], results[0], results[1]));
        break;
      default:
        break;
      }

      pathIterator.next();
    }
  }

  /**
   * Formats an axis label with about the given number of digits, without trailing zeros.
   */
  private static String formatValue(float value, int measuredSize)
  {
    // Zero is handled first, so it always reads as "0".
    if (value == 0.0F) {
      return "0";
    }
    // The length of the rounded integer, sign included, sets how many decimals remain within
    // measuredSize. For example, 2.5 with 5 rounds to "3", leaving 4 decimals. Values with enough
    // integer digits keep the rounded integer, so 12345.6 gives "12346".
    String code = Integer.toString(Math.round(value));

    if (code.length() < measuredSize) {
      DecimalFormatSet formats = TextMeasure.DecimalFormatter;
      int decimals = measuredSize - code.length();
      DecimalFormat format;
      switch (decimals)
      {
      case 0:
        format = formats.decimals0;
        break;
      case 1:
        format = formats.decimals1;
        break;
      case 2:
        format = formats.decimals2;
        break;
      case 3:
        format = formats.decimals3;
        break;
      case 4:
        format = formats.decimals4;
        break;
      case 5:
        format = formats.decimals5;
        break;
      case 6:
        format = formats.decimals6;
        break;
      default:
        {
          StringBuilder pattern = new StringBuilder("0.");
          for (int i = 0; i < decimals; i++) {
            pattern.append('0');
          }
          format = new DecimalFormat(pattern.toString());
          break;
        }
      }
      code = format.format(value);
    }

    // Text without a decimal point is returned as formatted.
    if (!code.contains("."))
    {
      return code;
    }
    // Trailing zeros are cut, and the point too if nothing follows it. For example, 2.5000 becomes
    // 2.5 and 3.000 becomes 3.
    int startDeletion = code.length();
    for (int i = code.length() - 1; i >= 0; i--) {
      char c = code.charAt(i);

      if (c == '.') {
        startDeletion = i; break;
      }if (c != '0') {
        startDeletion = i + 1; break;
      }

    }

    return code.substring(0, startDeletion);
  }

  /**
   * Maps xMin to left, then mirrors about xMid when flipped. With left 100, xMid 200, xMin 0 and
   * xScale 20, x = 2 gives adj -60 and screen x 140, or 260 when flipped.
   */
  public final float toScreenX(float x)
  {
    float adj = this.plotTransform.left + (x - this.xMin.value) * this.plotTransform.xScale - this.plotTransform.xMid;

    return this.plotTransform.xMid + (this.flipXAxis.value ? -1 : 1) * adj;
  }

  /**
   * yMin maps to the plot bottom and larger y values go up the screen. For example, bottom 400,
   * yMin 0 and yScale 3 put y = 50 at 250.
   */
  public final float toScreenY(float y)
  {
    // Clamped so values above yMax stay at frame.minY. The baseline bump raises every y by 5 px.
    return Math.max(this.plotTransform.bottom - (y - this.yMin.value) * this.plotTransform.yScale - (this.baselineBump.value ? 5 : 0), this.frame.minY);
  }

  /**
   * Inverts toScreenX using the layout from the last paint. Screen x 260, flipped with the values
   * above, gives -60, then 40, then 2.
   */
  public final float toDataX(float x)
  {
    return ((x - this.plotTransform.xMid) / (this.flipXAxis.value ? -1 : 1) - this.plotTransform.left + this.plotTransform.xMid) / this.plotTransform.xScale + this.xMin.value;
  }

  public final void setXUnit(String xUnit)
  {
    this.xUnit.value = xUnit;
  }

  public final void setYUnit(String yUnit) {
    this.yUnit.value = yUnit;
  }

  public final void setXMin(float xMin) {
    this.xMin.value = xMin;
  }

  public final void setYMin(float yMin) {
    this.yMin.value = yMin;
  }

  public final void setXMax(float xMax) {
    this.xMax.value = xMax;
  }

  public final void setYMax(float yMax) {
    // Keeps yMax between 0.001 and 1000, so 5000 becomes 1000 and 0 becomes 0.001. fitToData and
    // normalizeY write yMax directly and skip this clamp.
    this.yMax.value = Math.min(Math.max(yMax, 0.001F), 1000.0F);
  }

  public final float getXMin()
  {
    return this.xMin.value;
  }

  public final float getXMax() {
    return this.xMax.value;
  }

  public final float getYMin() {
    return this.yMin.value;
  }

  public final float getYMax() {
    return this.yMax.value;
  }

  /**
   * Returns the live list, not a copy.
   */
  public final ArrayList getDataPoints()
  {
    return this.points;
  }

  public final void updateTickSpacing() {
    // Uses the x range, with the same search as paintShape's auto spacing, but stores minor as a
    // tenth of major. A range of 60 stores 10 and 1.
    float yRange = this.xMax.value - this.xMin.value;
    float xMajorTickSpacing;

    float limit = yRange / 100.0F;
    for (xMajorTickSpacing = 0.001F; (xMajorTickSpacing < limit) || (yRange / xMajorTickSpacing > 25.0F); xMajorTickSpacing *= 10.0F);


    this.xMajorTickSpacing.value = xMajorTickSpacing;
    this.xMinorTickSpacing.value = (xMajorTickSpacing / 10.0F);
  }

  /**
   * Sets all four ranges from the points, then resets the stored tick spacing. An empty list
   * leaves every range unchanged.
   */
  public final void fitToData()
  {
    if (this.points.isEmpty()) {
      return;
    }
    // A list whose first x exceeds its last is reversed so that x ascends. Only the two ends are
    // compared.
    if (((Point2f)this.points.get(0)).x > ((Point2f)this.points.get(this.points.size() - 1)).x)
    {
      Collections.reverse(this.points);
    }

    this.xMin.value = Float.POSITIVE_INFINITY;
    this.yMin.value = Float.POSITIVE_INFINITY;
    this.xMax.value = Float.NEGATIVE_INFINITY;
    this.yMax.value = Float.NEGATIVE_INFINITY;
    for (Iterator iterator = this.points.iterator(); iterator.hasNext(); ) {
      Point2f point = (Point2f)iterator.next();
      this.xMin.value = Math.min(this.xMin.value, point.x);
      this.yMin.value = Math.min(this.yMin.value, point.y);
      this.xMax.value = Math.max(this.xMax.value, point.x);
      this.yMax.value = Math.max(this.yMax.value, point.y);
    }

    // Negative minima are raised to 0. A yMin below 1, a flat curve, or stick mode then sets it to
    // 0. For example, ys 3 to 8 keep yMin 3, while 0.5 to 8 give 0.
    this.yMin.value = Math.max(0.0F, this.yMin.value);

    if ((this.yMin.value < 1.0F) || (this.yMin.value == this.yMax.value) || (!this.continuous.value))
    {
      this.yMin.value = 0.0F;
    }

    // Sticks are padded one x unit on each side so the outermost sticks sit inside the range
    // instead of on its edges.
    if (!this.continuous.value)
    {
      this.xMin.value -= 1.0F;
      this.xMax.value += 1.0F;
    }

    updateTickSpacing();
  }

  /** The plot line's colour, shared with the colour that paintShape draws the line in. */
  final ColorSetting plotColor = this.shadowColor;

  /** Fits the axes to the points once they are all in; the mass spectrum calls it last. */
  public final void finish() {
    fitToData();
  }

  /** Shows all of the data again after a zoom. */
  public final void resetView() {
    fitToData();
  }

  /**
   * Identical to resetView: it refits to all points.
   */
  public final void resetZoom() {
    fitToData();
  }

  /**
   * Also just refits the ranges to the data.
   */
  public final void reset() {
    fitToData();
  }

  /** Refits the axes after points were added or dropped. */
  public final void updateRange() {
    fitToData();
  }

  /** Sets the x range to the points' extent, leaving y as it is. */
  public final void normalizeX() {
    this.xMin.value = Float.POSITIVE_INFINITY;
    this.xMax.value = Float.NEGATIVE_INFINITY;
    for (Object point : this.points) {
      this.xMin.value = Math.min(this.xMin.value, ((Point2f) point).x);
      this.xMax.value = Math.max(this.xMax.value, ((Point2f) point).x);
    }
    updateTickSpacing();
  }

  /** The data points, typed; the same live list as getDataPoints. */
  public final ArrayList<Point2f> getPoints2() {
    return this.points;
  }

  /**
   * Sets the colour the curve is drawn in. Null hides the curve, integration and overlay.
   */
  public final void setColor(java.awt.Color color) {
    this.shadowColor.value = color;
  }

  /** The frame's corners: the top left is the start point and the bottom right the end point. */
  public final void setTopLeft(Point2f point) {
    setStartPoint(point);
  }

  public final void setBottomRight(Point2f point) {
    setEndPoint(point);
  }

  /**
   * Same as setTopLeft.
   */
  public final void setOrigin(Point2f point) {
    setStartPoint(point);
  }

  /**
   * Same as setBottomRight.
   */
  public final void setExtent(Point2f point) {
    setEndPoint(point);
  }

  /**
   * Divides every point's y by the largest y, so that maximum becomes 1, and yMin is scaled to
   * match. For example, ys 2, 4, 8 become 0.25, 0.5, 1 with factor 8. A maximum of 0 makes the
   * values NaN or infinite.
   */
  public final void normalizeY()
  {
    this.yMax.value = Float.NEGATIVE_INFINITY;
    for (Iterator iterator = this.points.iterator(); iterator.hasNext(); ) {
      Point2f point = (Point2f)iterator.next();
      this.yMax.value = Math.max(this.yMax.value, point.y);
    }

    for (Iterator iterator = this.points.iterator(); iterator.hasNext(); ) {
      Point2f point = (Point2f)iterator.next();
      point.y /= this.yMax.value;
    }

    // The divisor is kept so getNormalizationFactor can recover the original scale.
    this.maxY = this.yMax.value;
    this.yMin.value /= this.maxY;
    this.yMax.value = 1.0F;
  }

  public final void setTitle(String title)
  {
    this.title.value = title;
  }

  /**
   * Whatever the argument, this turns continuous mode off.
   */
  public final void disableContinuous(boolean disable) {
    this.continuous.value = false;
  }

  public final boolean isContinuous() {
    return this.continuous.value;
  }

  public final void setFlipXAxis(boolean flip) {
    this.flipXAxis.value = flip;
  }

  /**
   * Whatever the argument, this hides the y axis.
   */
  public final void hideYAxis(boolean hide) {
    this.showYAxis.value = false;
  }

  /**
   * Whatever the argument, this turns the baseline bump on.
   */
  public final void enableBaselineBump(boolean enable) {
    this.baselineBump.value = true;
  }

  public final void setXMajorTickSpacing(float val) {
    this.xMajorTickSpacing.value = val;
  }

  public final void setXMinorTickSpacing(float val) {
    this.xMinorTickSpacing.value = val;
  }

  public final float getXMajorTickSpacing() {
    return this.xMajorTickSpacing.value;
  }

  public final float getXMinorTickSpacing() {
    return this.xMinorTickSpacing.value;
  }

  /**
   * Stores the given array itself. paintShape reads column 0 as x and column 1 as y in each row.
   */
  public final void setOverlayData(float[][] overlayData) {
    this.overlayData = overlayData;
  }

  public final int getYTickDivisions() {
    return this.yTickDivisions.value;
  }

  public final String getTitle() {
    return this.title.value;
  }

  public final void setYTickDivisions(int val) {
    this.yTickDivisions.value = val;
  }

  public final String getXUnit() {
    return this.xUnit.value;
  }

  public final String getYUnit() {
    return this.yUnit.value;
  }

  public final FloatSetting getThicknessOption() {
    return this.thickness;
  }

  /**
   * Returns the divisor last used by normalizeY, or 0 if it has not run.
   */
  public final float getNormalizationFactor() {
    return this.maxY;
  }

  public final boolean isFlipXAxis() {
    return this.flipXAxis.value;
  }

  public final boolean isShowYAxis()
  {
    return this.showYAxis.value;
  }

  public final ColorSetting getGridColor() {
    return this.gridColor;
  }

  public final ColorSetting getIntegrationColor() {
    return this.integrationColor;
  }

  /**
   * A spectrum returns null here, with no path points.
   */
  @Override
  public final ArrayList getPathPoints()
  {
    return null;
  }

  /**
   * Adds controls for the line and hash stroke, then Grid and Integration Line sections, each
   * bound to this plot's own setting objects.
   */
  @Override
  public final void addOptions(PreferencesPanel s, EditorApp editorApp, UnitField unitField)
  {
    s.addLabeledComponent("Thickness", new SliderField(editorApp, this.thickness, 0, 100, 10, "Thin", "Thick", 10, unitField, false, false));

    s.addLabeledComponent("Hash", new CheckBoxPanel(editorApp, this.hash, ""));

    s.addLabeledComponent("Hash Width", new SliderField(editorApp, this.hashWidth, 0, 100, 10, "Narrow", "Wide", 10, unitField, false, false));

    s.addLabeledComponent("Hash Spacing", new SliderField(editorApp, this.hashSpacing, 0, 100, 10, "Narrow", "Wide", 10, unitField, false, false));

    s.addLabeledComponent("Hash Offset", new SliderField(editorApp, this.hashOffset, 0, 100, 10, "Small", "Large", 10, unitField, false, false));

    s.addSection("Grid");
    s.addLabeledComponent("Show", new CheckBoxPanel(editorApp, this.showGrid, ""));

    s.addLabeledComponent("Thickness", new SliderField(editorApp, this.gridThickness, 0, 100, 10, "Thin", "Thick", 10, unitField, false, false));

    s.addSection("Integration Line");
    s.addLabeledComponent("Show for NMR Spectra", new CheckBoxPanel(editorApp, this.showIntegration, ""));

    s.addLabeledComponent("Thickness", new SliderField(editorApp, this.integrationThickness, 0, 100, 10, "Thin", "Thick", 10, unitField, false, false));
  }

  @Override
  public final String getDisplayName()
  {
    return "Spectrum";
  }

  @Override
  public final ExportType getExportType() {
    return ExportType.SPECTRUM;
  }

  /**
   * Both copy methods return the plain copy, not the gap-filled one.
   */
  @Override
  public final DrawableObject copyDrawable()
  {
    return copySpectrum();
  }

  @Override
  public final ChemEntity copy()
  {
    return copySpectrum();
  }
}
