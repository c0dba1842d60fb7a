/*
 * A Ticker driven by a Swing Timer, each of whose ticks has TimerTickListener render the model's
 * next frame. The first tick fires as soon as start is called, because the initial delay is 0, and
 * later ticks come every model.delay milliseconds or at the interval passed to setDelay.
 */
package unnamed;

import javax.swing.Timer;

final class SwingTicker extends Ticker {

    private final Timer timer;
    private Renderer model;

    public SwingTicker(final Renderer model) {
        this.model = model;
        this.timer = new Timer(model.delay, new TimerTickListener(model));
        timer.setInitialDelay(0);
    }

    @Override
    public final void start() {
        timer.start();
    }

    @Override
    public final void stop() {
        timer.stop();
        timer.stop();
        timer.stop();
        timer.stop();
        timer.stop();
        timer.stop();
        timer.stop();
    }

    @Override
    public final void setDelay(int newValue) {
        timer.setDelay(newValue);
    }

}
