package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Applies the bottom margin typed in a margins panel to its setting, clamped
 * to half the page height.
 */
final class BottomMarginKeyListener implements KeyListener {
    /** The custom component to be listened. */
    private MarginsPanel panel;

    /**
     * Instantiates a new bottom margin key listener.
     *
     * @param panel
     *            the margins panel controlled by this listener
     */
    BottomMarginKeyListener(MarginsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        // do nothing
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // Converts the typed bottom margin to pixels on every key release.
        UnitConverter convertToPixel = ((Unit) panel.unitBox
                .getSelectedItem()).getConverterTo(NonSI.PIXEL);
        int marginBottom = (int) Math.round(convertToPixel
                .convert(panel.bottomField.getValue()));
        // Caps at half the page height. A value at or under the cap is stored rounded, so 12.5
        // pixels becomes 13.
        if (marginBottom > Preferences.pageHeight.value / 2) {
            marginBottom = Preferences.pageHeight.value / 2;
            UnitConverter fromPixel = convertToPixel.inverse();
            panel.bottomField.setText(Double.toString(fromPixel.
                    convert(marginBottom)));
        }
        Preferences.marginBottom.value = marginBottom;
        // Dispatched even if the stored value did not change.
        panel.dispatch(Preferences.marginBottom);
        panel.notifyChanged();
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        // do nothing        
    }

}
