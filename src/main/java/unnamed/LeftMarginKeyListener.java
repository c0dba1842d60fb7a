package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Applies the left margin typed in a margins panel to its setting, clamped to
 * half the page width.
 *
 */
final class LeftMarginKeyListener implements KeyListener {
    /** The panel to be listened. */
    private MarginsPanel panel;

    /**
     * Instantiates a new left margin key listener.
     *
     * @param panel
     *            the margins panel controlled by this listener.
     */
    LeftMarginKeyListener(MarginsPanel panel) {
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
        // Rounded to whole pixels after conversion from the selected unit. This listener makes no
        // updating flag check.
        int marginLeft = (int) Math.round(convertToPixel
                .convert(panel.leftField.getValue()));
        // Caps at half the page width. With a page width of 601, the limit is 300 by integer
        // division.
        if (marginLeft > Preferences.pageWidth.value / 2) {
            marginLeft = Preferences.pageWidth.value / 2;
            UnitConverter fromPixel = convertToPixel.inverse();
            // The field is rewritten only when the value was capped, and it is shown in the
            // selected unit.
            panel.leftField.setText(Double.toString(fromPixel.
                    convert(marginLeft)));
        }
        Preferences.marginLeft.value = marginLeft;
        panel.dispatch(Preferences.marginLeft);
        panel.notifyChanged();

    }

    @Override
    public final void keyTyped(KeyEvent e) {
        // do nothing
    }
}
