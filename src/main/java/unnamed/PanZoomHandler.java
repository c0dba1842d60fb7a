package unnamed;

import java.awt.EventQueue;
import java.awt.Point;

/**
 * Implementation of key-bindable methods for managing the current view port
 * zoom modifier.
 */
public final class PanZoomHandler implements LevelControl
{
    private Renderer renderer;
    
    /**
     * Package-visible so ZoomTask can read them when it runs.
     */
    float offsetX,
          offsetY;

    Point dragStart, dragEnd;
    
    Project app;

    public PanZoomHandler(Project app)
    {
        this.app = app;
        this.renderer = new Renderer(this);
    }


    /** {@inheritDoc} */
    @Override
    public final void setLevel(float number) 
    {
        // The change is applied later on the event dispatch thread, so the view has not changed
        // yet when this returns.
        EventQueue.invokeLater
        (
            new ZoomTask
            (
                this, 
                number
            )
        );
    }

    /** Resumes app rendering if it has been stopped. */
    public final void resumeRendering() 
    {
        // Starts only if both this renderer and the view host's renderer are stopped.
        if (!renderer.isRunning())
        { 
            if (!this.app.getViewHost().getRenderer().isRunning())
            { 
                renderer.start(); 
            } 
        } 
    }

    /** Stops app rendering if it has not been stopped already. */
    public final void stopRendering()
    {
        if (renderer.isRunning())
        {
            renderer.stop();
        }
    }

    /** Resets the view effects. */
    @Override
    public final void reset()
    {
        app.getViewHost().getEffects().clearPickImage();
    }

    /**
     * Sets the canvas pan translation variables to the supplied 
     * arguments.
     *
     * @param x - The amount of offset along the x axis being requested
     * @param y - The amount of offset along the y axis being requested
     * @param from - The point from which the drag started at
     * @param to - The final point for the drag operation
     */
    public final void setViewport(float x, float y, Point from, Point to) 
    {
        // Inertia duration is given in seconds and converted to milliseconds: 0.5 gives 500.
        this.renderer.setDuration(Math.round(SettingsRegistry.inertiaDuration.value * 1000.0F));
        // Offsets are stored at one tenth of the request (30 gives 3.0), and ZoomTask later
        // multiplies them by the level.
        this.offsetX   = x / 10.0F;
        this.offsetY   = y / 10.0F;
        this.dragStart = from;
        this.dragEnd   = to;
    }
    

    /** @return isRendering */
    public final boolean isRendering()
    {
        return this.renderer.isRunning();
    }
}
