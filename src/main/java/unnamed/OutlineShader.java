/*
 * Drives the "outlines" GLSL program. After the base class links it, lookupUniforms stores four
 * uniform locations and each setter uploads one value, which reaches the program only while it is
 * current.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;

public final class OutlineShader extends ShaderProgram {

	// uniform locations
	private int passType;
	private int outlineThreshold;
	private int outlineColor;
	private int outlineOnlyRender;
	public OutlineShader() {
		super("outlines");
	}
	
	// find location of uniform values in current shader set, so can update values in render loop
	@Override
	protected final void lookupUniforms(GL2 gl, int shaderId) {
		passType = gl.glGetUniformLocation(shaderId, "u_pass_type");
		outlineThreshold = gl.glGetUniformLocation(shaderId, "u_outline_threshold");
		outlineColor = gl.glGetUniformLocation(shaderId, "u_outline_color");
		outlineOnlyRender = gl.glGetUniformLocation(shaderId, "u_outline_only_render");
	}
	public final void setPassType(GL2 gl, int value) {
		gl.glUniform1i(passType, value);
	}

	public final void setOutlineThreshold(GL2 gl, float value) {
		gl.glUniform1f(outlineThreshold, value);
	}

	/**
	 * Only red, green and blue are sent, and a null color becomes white.
	 */
	public final void setOutlineColor(GL2 gl, Color color) {
		setColorUniform(gl, outlineColor, color);
	}

	public final void setOutlineOnlyRender(GL2 gl, boolean value) {
		// The flag is sent as 1 or 0 through glUniform1i, the integer call used for GLSL bool
		// uniforms.
		gl.glUniform1i(outlineOnlyRender, (value)? 1 : 0);
	}
}
