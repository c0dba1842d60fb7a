/*
 * Holds the plot-area layout that SpectrumPlot's paint step computes and its coordinate
 * conversions read.
 */
package unnamed;

class PlotTransform
{
  public float left;
  public float right;
  public float xScale;
  public float xMid;
  public float bottom;
  public float yScale;
  private SpectrumPlot plot;

  PlotTransform(SpectrumPlot plot)
  {
    this.plot = plot;
  }
}
