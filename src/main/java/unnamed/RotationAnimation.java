package unnamed;

import javax.vecmath.Vector3f;

/**
 * The view's animation: while it runs, each frame turns the scene about the animation rotation
 * axis, one full turn per animation rotation duration (in seconds).
 */
final class RotationAnimation extends ThrottledRenderer
{
    private final Project project;

    RotationAnimation(Project project)
    {
        super(project);
        this.project = project;
    }

    /** Turns the view by one frame's share of a full turn, scaled by the level. */
    @Override
    public final void setLevel(float level)
    {
        float[] axis = SettingsRegistry.animationRotationAxis.value;
        double angle = 2 * Math.PI / (SettingsRegistry.animationRotationDuration.value
                * SettingsRegistry.animationResolution.value) * level;
        CameraSettings camera = project.getViewHost().getCamera();
        camera.setModelView(Matrix.rotation(new Vector3f(axis), angle).multiply(camera.getModelView()));
        project.showDisplay();
    }

    /** The picking image no longer matches the turned view. */
    @Override
    public final void reset()
    {
        project.getViewHost().getEffects().clearPickImage();
    }
}
