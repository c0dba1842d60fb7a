/*
 * Runnable that PanZoomHandler.setLevel queues on the event thread to apply one transform to the
 * camera's model view. It reads the drag points and offsets the handler stored in setViewport.
 */
package unnamed;

final class ZoomTask implements Runnable 
{
    private float scale;
    
    private PanZoomHandler owner;
    
    
    /** Creates a new zoom task object */
    ZoomTask(PanZoomHandler one, float two)
    {
        this.owner = one;
        this.scale = two;
    }


    /** Rotates along the dragged axis or translates, then applies it to the view matrix. */
    @Override
    public final void run()
    {
        Matrix mat;
        
        // The preference picks a rotation about the view centre from dragStart to dragEnd, or else
        // a plain translation.
        if (Preferences.rotationsUseQuarternians.value)
        {
            mat = Matrices.rotationAround
            (
                this.owner.app.getViewHost().getWidth() / 2,
                this.owner.app.getViewHost().getHeight() / 2,
                this.owner.dragStart,
                this.owner.dragEnd,
                this.owner.app.getViewHost().getWidth()
                / SettingsRegistry.transformRotateMod.value
                / this.scale
            );
        }
        else 
        {
            // Offsets were already divided by 10 in setViewport, so x = 50 gives 5 and, at level
            // 2, a move of 10.
            mat = Matrices.translation
            (
                owner.offsetY  * this.scale,
                owner.offsetX  * this.scale
            );
        }
        
        // The new transform multiplies the current model view from the left, so it composes with
        // earlier steps and does not replace them.
        this.owner.app.getViewHost().getCamera().setModelView
        (
            mat.multiply
            (
                this.owner.app.getViewHost().getCamera().getModelView()
            )
        );
        this.owner.app.showDisplay();
    }
}
