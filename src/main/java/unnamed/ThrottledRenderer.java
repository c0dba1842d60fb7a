/*
 * Base for level controls that share one Renderer, started and cancelled as a toggle through tick.
 * The renderer is created in the constructor with this object as its owner, and subclasses read it
 * through getRenderer.
 */
package unnamed;

/**
 * Handles scheduled updates and rendering in the main view.
 */
public abstract class ThrottledRenderer implements LevelControl 
{
    private Project project;
    
    private Renderer renderer;

    protected ThrottledRenderer(Project project)
    {
        this.project = project;
        this.renderer = new Renderer(this);
    }

    public final boolean isAnimating()
    {
        return renderer.isRunning();
    }

    public final Renderer getRenderer()
    {
        return renderer;
    }
    
    /**
     * Toggles the rendering cycle.
     */
    public final void tick()
    {
        // A running cycle is cancelled; otherwise the interval is recomputed and the canvas
        // repainted before the renderer starts.
        if (renderer.isRunning())
        { 
            renderer.cancel();
        }
        else if (!renderer.isRunning())
        { 
            // 1000 divided by the animation resolution, so a resolution of 20 gives 50.
            renderer.setInterval(1000 / SettingsRegistry.animationResolution.value);
            ((CanvasToolBase)project.getToolRegistry().getTool()).repaintCanvas();
            renderer.start();
        } 
    }
}
