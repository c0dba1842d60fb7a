package unnamed;

import com.jogamp.opengl.GL2;

/**
 * Loads materials/shaders/billboard.vp and billboard.fp.
 */
public final class TexcoordShader extends ShaderProgram {

	private int texcoordAttribute;
	public TexcoordShader() {
		super("billboard");
	}

	// find location of uniform values in current shader set, so can update values in render loop
	@Override
	protected final void lookupUniforms(GL2 gl, int shaderId) {
		// An attribute is looked up here because this hook runs with the linked program; the
		// result is -1 if absent.
		texcoordAttribute = gl.glGetAttribLocation(shaderId, "a_vertex_texcoord");
	}

	public final int getTexcoordAttribute() {
		return texcoordAttribute;
	}
}
