package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Applies the right margin typed in a margins panel to its setting, clamped
 * to half the page width.
 *
 */
final class RightMarginKeyListener implements KeyListener {

    /** The margins panel controlled by this listener. */
    private MarginsPanel panel;

    /**
     * Instantiates a new right margin key listener.
     * 
     * @param panel
     *            the margins panel controlled by this listener
     */
    RightMarginKeyListener(MarginsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        // do nothing
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        UnitConverter convertToPixel = ((Unit) panel.unitBox
                .getSelectedItem()).getConverterTo(NonSI.PIXEL);
        int marginRight = (int) Math.round(convertToPixel
                .convert(panel.rightField.getValue()));
        // Caps at half the page width. A page width of 1000 allows at most 500 pixels.
        if (marginRight > Preferences.pageWidth.value / 2) {
            marginRight = Preferences.pageWidth.value / 2;
            UnitConverter fromPixel = convertToPixel.inverse();
            // Written back with Double.toString rather than DecimalFormatter, so its format can
            // differ from what refresh shows.
            panel.rightField.setText(Double.toString(fromPixel
                    .convert(marginRight)));
        }
        // Stored and dispatched on every release, even if unchanged.
        Preferences.marginRight.value = marginRight;
        panel.dispatch(Preferences.marginRight);
        panel.notifyChanged();
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        // do nothing
    }

}
