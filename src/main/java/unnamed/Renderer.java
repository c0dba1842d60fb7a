package unnamed;

/**
 * Drives an animation of the view: its ticker calls it every delay milliseconds, and each tick
 * renders the next frame, given as the fraction of the duration passed, until the duration is over.
 * A negative duration runs until the animation is stopped or cancelled. Each frame sets its
 * control's level, falling from 1 to 0 over the duration; the last frame also resets the control.
 */
public final class Renderer {
    private final LevelControl control;
    /** Milliseconds between frames; read by the ticker when it is made. */
    int delay = 20;
    private int duration = -1;
    private long startTime;
    private boolean running;
    private final Ticker ticker = new SwingTicker(this);

    public Renderer(LevelControl control) {
        this.control = control;
    }

    public final boolean isRunning() {
        return running;
    }

    public final void start() {
        startTime = System.currentTimeMillis();
        running = true;
        ticker.start();
    }

    /** Stops after rendering the last frame. */
    public final void stop() {
        cancel();
        renderFrame(1.0f);
    }

    /** Stops where the animation is, without a last frame. */
    public final void cancel() {
        ticker.stop();
        running = false;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setInterval(int delay) {
        this.delay = delay;
        ticker.setDelay(delay);
    }

    /**
     * The fraction of the duration passed since the start, at most 1; reaching 1 ends the
     * animation. Without a duration it is always 0.
     */
    final float nextFrame() {
        if (duration < 0)
            return 0.0f;
        float fraction = duration == 0 ? 1.0f : Math.min(1.0f, (System.currentTimeMillis() - startTime) / (float) duration);
        if (fraction >= 1.0f)
            cancel();
        return fraction;
    }

    void renderFrame(float fraction) {
        control.setLevel(1.0f - fraction);
        if (fraction >= 1.0f)
            control.reset();
    }
}
