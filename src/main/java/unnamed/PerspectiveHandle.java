/*
 * Range slider that sets the spectrum's visible X range. Its track spans 3·span, from minX−span to
 * maxX+span, and the dialog's updateLabels applies the inverse mapping.
 */
package unnamed;

final class PerspectiveHandle extends RangeSlider {

    private SpectrumPlot spectrum;
    private SpectrumPerspectiveDialog dialog;

    PerspectiveHandle(SpectrumPerspectiveDialog dialog,SpectrumPlot spectrum) {
        this.dialog = dialog;
        this.spectrum = spectrum;
    }

    @Override
    public final void onValueChanged(){
        // Ratio 0 places the lower bound and ratio 1 is the width: minX 0, span 10 and ratios 0.5
        // and 0.2 give newMin 5 and newMax 11.
        float newMin = (float)(getRatio(0)*dialog.span*3.0+dialog.minX-dialog.span);
        float newMax = newMin+(float)(getRatio(1)*dialog.span*3.0);
        spectrum.setXMin(newMin);
        spectrum.setXMax(newMax);
        dialog.plot.repaint();
        getLabels()[0] = DecimalFormatter.standard.formatter.format(newMin)+spectrum.getXUnit();
        getLabels()[1] = "\u0394 = "+DecimalFormatter.standard.formatter.format(newMax-newMin)+spectrum.getXUnit();
        getLabels()[2] = DecimalFormatter.standard.formatter.format(newMax)+spectrum.getXUnit();
    }
    
}
