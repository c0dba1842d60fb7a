/*
 * Advances a TimedAnimation on each timer tick: the time since start becomes a progress value
 * capped at 1 over 500 ms, and then the component repaints.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnimationTickListener implements ActionListener {

    private TimedAnimation animation;

    AnimationTickListener(TimedAnimation a) {
        animation = a;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        animation.elapsed = System.currentTimeMillis() - animation.startTime;
        // For example, 250 ms gives 0.5, while 600 ms gives 1.2, which the else branch caps at 1.
        float t = animation.elapsed / 500f;
        if (t < 1f) {
            animation.progress = t;
        } else {
            animation.progress = 1f;
        }

        if (animation.elapsed > 500) {
            animation.timer.stop();
        }

        animation.component.repaint();
    }
}
