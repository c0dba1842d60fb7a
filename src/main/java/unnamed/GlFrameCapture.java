package unnamed;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.awt.image.BufferedImage;

/**
 * Reads the current GL frame into an image: JOGL's reader, made with the opaque flag of the
 * view's capture (an opaque frame drops the alpha channel).
 */
public final class GlFrameCapture extends AWTGLReadBufferUtil {
	public GlFrameCapture(GLProfile profile, boolean opaque) {
		super(profile, !opaque);
	}

	/** flip turns the GL rows (bottom first) into image rows (top first). */
	public final BufferedImage capture(GL gl, boolean flip) {
		return readPixelsToBufferedImage(gl, flip);
	}
}
