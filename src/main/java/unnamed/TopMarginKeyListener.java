package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Applies the top margin typed in a margins panel to its setting, clamped to
 * half the page height.
 *
 */
final class TopMarginKeyListener implements KeyListener {

    /** The custom component. */
    private MarginsPanel panel;

    /**
     * Instantiates a new top margin key listener.
     * 
     * @param panel
     *            The MarginsPanel instance this listener listens to its
     *            top margin entry field.
     */
    TopMarginKeyListener(MarginsPanel panel) {
        this.panel = panel;
    }

    /** {@inheritDoc} */
    @Override
    public final void keyPressed(KeyEvent ev) {
        // do nothing
    }

    /** {@inheritDoc} */
    @Override
    public final void keyReleased(KeyEvent ev) {
        // Runs on every key release, even for keys that leave the text unchanged, and always
        // writes and dispatches the setting.
        UnitConverter convertToPixel = ((Unit) panel.unitBox
                .getSelectedItem()).getConverterTo(NonSI.PIXEL);
        int marginTop = (int) Math.round(convertToPixel
                .convert(panel.topField.getValue()));
        // Caps at half the page height. With a page height of 800, typing 500 pixels stores 400.
        if (marginTop > Preferences.pageHeight.value / 2) {
            marginTop = Preferences.pageHeight.value / 2;
            UnitConverter fromPixel = convertToPixel.inverse();
            // Only a capped value is written back, in the selected unit via Double.toString, so
            // 400 pixels shows as "400.0".
            panel.topField.setText(Double.toString(fromPixel
                    .convert(marginTop)));
        }
        Preferences.marginTop.value = marginTop;
        panel.dispatch(Preferences.marginTop);
        panel.notifyChanged();
    }

    /** {@inheritDoc} */
    @Override
    public final void keyTyped(KeyEvent ev) {
        // do nothing
    }
}
