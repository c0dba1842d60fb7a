/*
 * Runs a BusyIndicator's fade and spin on its own thread. Fade-in raises alpha over fadeDurationMs
 * with 10 ms sleeps, then turns the spokes one step per frame until interrupted. Fade-out lowers
 * alpha while the spokes keep turning, then hides the indicator and removes its mouse listener.
 */
package unnamed;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;

final class BusyIndicatorAnimator implements Runnable {
    private BusyIndicator owner = null;
    private boolean fadeIn = true;

    protected BusyIndicatorAnimator(BusyIndicator _a, boolean _fadeIn) {
        owner = _a;
        fadeIn = true;
        fadeIn = _fadeIn;
    }

    @Override
    public final void run() {
        Point2D.Double center = new Point2D.Double((double) owner.getWidth() / 2.0D, (double) owner.getHeight() / 2.0D);
        double fixedAngle = 6.283185307179586D / (double) owner.spokeCount;
        // Each frame advances the wheel by one spoke spacing, so the shade gradient appears to
        // travel around the ring.
        AffineTransform toWheel = AffineTransform.getRotateInstance(fixedAngle, center.getX(), center.getY());
        long startTime = System.currentTimeMillis();
        // A zero duration jumps alpha straight to its end value, which also keeps the divisions
        // below from dividing by zero.
        if (owner.fadeDurationMs == 0) {
            owner.alpha = fadeIn ? 255 : 0;
        }

        owner.shown = true;

        // Spokes stand still during a timed fade-in and rotate in every other case, including
        // throughout a fade-out.
        for (boolean fading = fadeIn && owner.fadeDurationMs != 0; !Thread.interrupted(); Thread.yield()) {
            if (!fading) {
                Area[] _arr = owner.arcs;
                int i = owner.arcs.length;
                for (int _i = 0; _i < i; ++_i) {
                    Area a = _arr[_i];
                    a.transform(toWheel);
                }
            }

            owner.repaint();
            if (fadeIn) {
                if (owner.alpha < 255) {
                    // Alpha is linear in elapsed time: 150 ms into a 300 ms fade gives 127 here,
                    // and 128 on the fade-out branch.
                    owner.alpha = (int) (255L * (System.currentTimeMillis() - startTime) / (long) owner.fadeDurationMs);
                    if (owner.alpha >= 255) {
                        owner.alpha = 255;
                        fading = false;
                    }
                }
            } else if (owner.alpha > 0) {
                long cur;
                owner.alpha = (int) (255L - 255L * (cur = System.currentTimeMillis() - startTime) / (long) owner.fadeDurationMs);
                if (owner.alpha <= 0) {
                    owner.alpha = 0;
                    break;
                }
            } else {
                // Already transparent, as after a zero duration or a stop before any fade-in.
                break;
            }

            try {
                // At 15 fps a rotating frame sleeps 1000/15, truncated to 66 ms.
                Thread.sleep(fading ? 10L : (long) ((int) (1000.0F / owner.framesPerSecond)));
            } catch (InterruptedException ex) {
                break;
            }
        }

        // A fade-in thread just ends on interrupt, and the indicator stays shown until a fade-out
        // thread runs.
        if (!fadeIn) {
            owner.shown = false;
            owner.repaint();
            owner.setVisible(false);
            owner.removeMouseListener(owner);
        }
    }
}
