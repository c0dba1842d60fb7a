/*
 * Base for short component animations. Calling start runs a 40 ms Swing timer whose
 * AnimationTickListener turns elapsed time into progress from 0 to 1 and repaints the component,
 * and subclasses draw according to getProgress.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.Timer;

public abstract class TimedAnimation {

    long startTime = System.currentTimeMillis();
    final protected Timer timer;
    protected float progress;
    protected final JComponent component;
    protected long elapsed;

    public TimedAnimation(JComponent c) {
        component = c;
        timer = new Timer(40, new AnimationTickListener(this));
    }

    public final float getProgress() {
        return progress;
    }

    public final JComponent getComponent() {
        return component;
    }

    public final boolean isRunning() {
        return timer.isRunning();
    }

    public abstract void paint(Graphics2D g2d);

    public final void start() {
        // Calls made while the timer is running are ignored, so the start time is not reset
        // partway through the animation.
        if (!timer.isRunning()) {
            startTime = System.currentTimeMillis();
            timer.start();
        }
    }
}
