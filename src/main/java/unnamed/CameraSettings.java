package unnamed;

import javax.vecmath.Point3f;

/**
 * Stores information about the current view the molecular view port camera is
 * looking through: model view and projection matrices, eye and target points,
 * distance, near plane, far plane, rotation and field of view.
 */
public final class CameraSettings 
{
    protected Matrix modelView;
    
    protected Matrix projection;
    
    protected Point3f eye, target;
    
    private float distance,
    fieldOfView,
    rotation,
    farPlane;
    
    protected float nearPlane;
    
    
    /** Creates new camera settings */
    public CameraSettings()
    {
        // Defaults: distance 10, near plane -5, field of view 45 degrees, far plane 100.
        this.modelView  = Matrix.create(4, 4);
        this.eye        = new Point3f();
        this.target     = new Point3f();
        this.distance   = 10.0F;
        this.nearPlane  = -5.0F;
        this.fieldOfView = 45.0F;
        this.rotation   = 0.0F;
        this.farPlane   = 100.0F;
        this.projection = new Matrix(new float[] 
        {
            0.1F,     0.1F, 1.0F, 0.0F
        }, 4);
    }
    
    /**
     * Copies the data from another CameraSettings into this one.
     *
     * @param other - The other CameraSettings to copy data from
     */
    public final void copyFrom(CameraSettings other)
    {
        this.modelView      = other.modelView.copy();
            // eye and target become new Point3f instances, so later changes to the other camera's
            // points don't reach this one.
            this.eye        = new Point3f(other.eye);
            this.target     = new Point3f(other.target);
            this.distance   = other.distance;
            this.nearPlane  = other.nearPlane;
            this.fieldOfView = other.fieldOfView;
            this.rotation   = other.rotation;
            this.farPlane   = other.farPlane;
            this.projection = other.projection.copy();
    }

    /**
     * Gets the view height of the scene at the given position.
     *
     * @param z - The distance from the camera to the scene
     * @return An FP32 value
     */
    public final float viewHeightAt(float z)
    {
        // fieldOfView / 360 * PI is half the field of view in radians. With the defaults (45, near
        // -5) and z = 10: tan(22.5°) ≈ 0.4142, times -5, times 10, gives about -20.71.
        return (float)Math.tan(this.fieldOfView / 360.0F * Math.PI) * this.nearPlane * z;
    }
    
    
    /** @return modelView */
    public final Matrix getModelView ()
    {
        // Returns the stored matrix itself, so changing it changes this camera.
        return this.modelView;
    }
    /** @param modelView - The model view modelView to set */
    public final void setModelView (Matrix modelView)
    {
        this.modelView = modelView;
    }
    
    /** @return projection */
    public final Matrix getProjection ()
    {
        return this.projection;
    }
    /** @param projection - The vector projection to set */
    public final void setProjection (Matrix projection)
    {
        this.projection = projection;
    }
    
    /** @return eye */
    public final Point3f getEye ()
    {
        return this.eye;
    }
    
    /** @return target */
    public final Point3f getTarget ()
    {
        return this.target;
    }
    
    /** @return distance */
    public final float getDistance ()
    {
        return this.distance;
    }
    /** @param distance - The distance to set */
    public final void setDistance (float distance)
    {
        this.distance = distance;
    }

    /** @return nearPlane */
    public final float getNearPlane ()
    {
        return this.nearPlane;
    }
    /** @param nearPlane - The nearPlane to set  */
    public final void setNearPlane (float nearPlane)
    {
        this.nearPlane = nearPlane;
    }
    
    /** @return farPlane */
    public final float getFarPlane ()
    {
        return this.farPlane;
    }
    /** @param farPlane - The farPlane to set */
    public final void setFarPlane (float farPlane)
    {
        this.farPlane = farPlane;
    }
    
    /** @return rotation */
    public final float getRotation ()
    {
        return this.rotation;
    }
    /** @param rotation - The rotation to set */
    public final void setRotation (float rotation)
    {
        this.rotation = rotation;
    }

    /** @return fieldOfView */
    public final float getFieldOfView ()
    {
        return this.fieldOfView;
    }
    /** @param fieldOfView - The fieldOfView to set */
    public final void setFieldOfView (float fieldOfView)
    {
        this.fieldOfView = fieldOfView;
    }
}
