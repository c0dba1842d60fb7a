/*
 * On every timer tick, fetches the Renderer's next frame and renders it at once.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimerTickListener implements ActionListener {

    private Renderer model;

    TimerTickListener(final Renderer model) {
        this.model = model;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        model.renderFrame(model.nextFrame());
    }

}
