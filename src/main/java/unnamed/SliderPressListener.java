/*
 * On a mouse press, moves the nearer RangeSlider handle to the pointer's x, calls onValueChanged
 * and repaints, unless the slider's enabled flag is false.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SliderPressListener extends MouseAdapter {

    private RangeSlider slider;

    SliderPressListener(RangeSlider rangeSlider) {
        slider = rangeSlider;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        if (slider.enabled) {
            slider.moveHandle((int) event.getPoint().getX());
            slider.onValueChanged();
            slider.repaint();
        }
    }
}
