package unnamed;

import com.jogamp.opengl.GLProfile;

/**
 * Initializes the GLProfile data needed for JOGL to look up native OpenGL
 * implementations.
 */
public final class GlProfileInitializer extends MainFrame
{
    static
    {
        // Runs once, when this class is first initialized.
        GLProfile.initSingleton();
    }

    public GlProfileInitializer(final AppLifecycle app)
    {
        super(app);
    }
}
