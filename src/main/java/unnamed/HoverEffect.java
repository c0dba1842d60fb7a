package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * The shimmer that sweeps once across a button when the pointer comes onto it: a soft white band
 * moving left to right over a dozen frames.
 */
public final class HoverEffect implements ActionListener {
    private static final int FRAMES = 12;
    private static final Color CLEAR = new Color(255, 255, 255, 0);
    private static final Color SHINE = new Color(255, 255, 255, 140);

    private final JComponent owner;
    private final Timer timer = new Timer(25, this);
    /** The frame being shown, or -1 when no sweep is running. */
    private int frame = -1;

    public HoverEffect(JComponent owner) {
        this.owner = owner;
    }

    public void start() {
        frame = 0;
        timer.restart();
    }

    public void showHover() {
        start();
    }

    public boolean isActive() {
        return frame >= 0;
    }

    public boolean isReady() {
        return isActive();
    }

    /** Paints the band where the sweep has got to, into graphics it then disposes. */
    public void paint(Graphics2D g) {
        int width = owner.getWidth();
        int band = Math.max(8, width / 2);
        float x = (float) frame / FRAMES * (width + band) - band;
        g.setPaint(new GradientPaint(x, 0, CLEAR, x + band / 2f, 0, SHINE, true));
        g.fillRect(Math.round(x), 0, band, owner.getHeight());
        g.dispose();
    }

    public void paintHover(Graphics2D g) {
        paint(g);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (++frame > FRAMES) {
            frame = -1;
            timer.stop();
        }
        owner.repaint();
    }
}
