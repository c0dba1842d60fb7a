package unnamed;

import com.jogamp.opengl.GL2;

/**
 * Shader without any extra uniforms.
 */
public final class BlankShader extends ShaderProgram {
	public BlankShader() {
		super("blank");
	}

	/**
	 * Only the base attribute and uniform locations are used.
	 */
	@Override
	protected final void lookupUniforms(GL2 gl, int shaderId) {
	}
}
