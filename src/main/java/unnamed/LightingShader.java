/*
 * Drives the "main" GLSL program. The base class loads and links it, then lookupUniforms stores
 * the locations of the fog, light, material, shadow, normal, color-mode and gamma uniforms, and
 * each setter writes one value to its location. Uploads reach only the program that is current in
 * OpenGL, so this shader must be in use before a setter runs. load leaves it current and use binds
 * it again. The locations are only meaningful after load. Setting the model-view matrix also
 * derives the normal matrix, and setting the light direction also derives the half-vector.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;

public final class LightingShader extends ShaderProgram {

	/**
	 * Three journal references, filled once by the static block when the class loads; no method in
	 * this class reads them.
	 */
	public static final Reference phongCitation = new Reference(ReferenceType.JOURNAL_ARTICLE),
		gouraudCitation = new Reference(ReferenceType.JOURNAL_ARTICLE),
		blinnCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
	static {
		final Reference citation1 = phongCitation;
		citation1.addAuthor(new Author("Tuong", "Phong"));
		citation1.setTitle("Illumination for Computer Generated Pictures");
		citation1.setJournal("Comm. of the ACM");
		citation1.setYear(1975);
		citation1.setVolume(18);
		citation1.setFirstPage(311);
		citation1.setLastPage(317);
		final Reference citation2 = gouraudCitation;
		citation2.addAuthor(new Author("Henri", "Gouraud"));
		citation2.setTitle("Continuous Shading of Curved Surfaces");
		citation2.setJournal("IEEE Transactions on Computers");
		citation2.setYear(1971);
		citation2.setVolume(20);
		citation2.setFirstPage(87);
		citation2.setLastPage(93);
		final Reference citation3 = blinnCitation;
		citation3.addAuthor(new Author("James", "F", "Blinn"));
		citation3.setTitle("Models of light reflection for computer synthesized pictures");
		citation3.setJournal("Proc. 4th annual conference on computer graphics and interactive techniques");
		citation3.setYear(1977);
		citation3.setVolume(4);
		citation3.setFirstPage(192);
		citation3.setLastPage(198);
	}
	// uniform locations
	private int shaderType;
	private int lightProjectionMatrix;
	private int normalMatrix;
	private int fogMode;
	private int fogColor;
	private int fogDensity;
	private int fogStart;
	private int fogEnd;
	private int lightDiffuseColor;
	private int lightSpecularColor;
	private int lightDirection;
	private int lightHalfVector;	// this updates whenever the direction is set
	private int materialAmbientColor;
	private int materialSpecularColor;
	private int materialShininess;
	private int materialAlpha;
	private int shadowMode;
	private int shadowSmooth;
	private int shadowIntensity;
	private int clipPlane;
	private int clipValue;
	private int ignoreNormals;
	private int negateNormals;
	private int variableColors;
	private int toonLevels;
	private int gammaInverted;
	public LightingShader() {
		super("main");
	}
	// find location of uniform values in current shader set, so can update values in render loop
	@Override
	protected final void lookupUniforms(GL2 gl, int shaderId) {
		// Runs after the base class has linked the program, because uniform locations are only
		// assigned at link time. A name the linked program does not actively use comes back as -1,
		// and OpenGL silently ignores uploads to location -1.
		shaderType = gl.glGetUniformLocation(shaderId, "u_shader_type");
		lightProjectionMatrix = gl.glGetUniformLocation(shaderId, "u_matrix_light_projection");
		normalMatrix = gl.glGetUniformLocation(shaderId, "u_matrix_normal");
		fogMode = gl.glGetUniformLocation(shaderId, "u_fog_mode");
		fogColor = gl.glGetUniformLocation(shaderId, "u_fog_color");
		fogDensity = gl.glGetUniformLocation(shaderId, "u_fog_density");
		fogStart = gl.glGetUniformLocation(shaderId, "u_fog_start");
		fogEnd = gl.glGetUniformLocation(shaderId, "u_fog_end");
		lightDiffuseColor = gl.glGetUniformLocation(shaderId, "u_light_diffuse_color");
		lightSpecularColor = gl.glGetUniformLocation(shaderId, "u_light_specular_color");
		lightDirection = gl.glGetUniformLocation(shaderId, "u_light_direction");
		lightHalfVector = gl.glGetUniformLocation(shaderId, "u_light_half_vector");
		materialAmbientColor = gl.glGetUniformLocation(shaderId, "u_material_ambient_color");
		materialSpecularColor = gl.glGetUniformLocation(shaderId, "u_material_specular_color");
		materialShininess = gl.glGetUniformLocation(shaderId, "u_material_shininess");
		materialAlpha = gl.glGetUniformLocation(shaderId, "u_material_alpha");
		shadowMode = gl.glGetUniformLocation(shaderId, "u_shadow_mode");
		shadowSmooth = gl.glGetUniformLocation(shaderId, "u_shadow_smooth");
		shadowIntensity = gl.glGetUniformLocation(shaderId, "u_shadow_intensity");
		clipPlane = gl.glGetUniformLocation(shaderId, "u_clip_plane");
		clipValue = gl.glGetUniformLocation(shaderId, "u_clip_value");
		ignoreNormals = gl.glGetUniformLocation(shaderId, "u_ignore_normals");
		negateNormals = gl.glGetUniformLocation(shaderId, "u_negate_normals");
		variableColors = gl.glGetUniformLocation(shaderId, "u_variable_colors");
		toonLevels = gl.glGetUniformLocation(shaderId, "u_toon_levels");
		gammaInverted = gl.glGetUniformLocation(shaderId, "u_gamma_inverted");
	}

	public final void setLightProjectionMatrix(GL2 gl, Matrix matrix4) {
		// The matrix is sent as a 3×3 or a 4×4 according to its column count; a matrix of any
		// other size uploads nothing.
		setMatrixUniform(gl, lightProjectionMatrix, matrix4);
	}

	@Override
	public final void setModelViewMatrix(GL2 gl, Matrix matrix) {
		setMatrixUniform(gl, modelViewUniform, matrix);
		// The normal matrix is the inverse transpose of the sub-matrix selected by (0, 2, 0, 2).
		// This keeps normals perpendicular to surfaces when the model-view scales unevenly: a
		// scale of 2 on x becomes 0.5 on x for normals.
		Matrix subset = matrix.subMatrix(0, 2, 0, 2).invert().transpose();
		setMatrixUniform(gl, normalMatrix, subset);
	}

	public final void setShaderType(GL2 gl, int shadeModel) {
		gl.glUniform1i(shaderType, shadeModel);
	}

	public final void setFogMode(GL2 gl, int fogModeId) {
		gl.glUniform1i(fogMode, fogModeId);
	}

	public final void setFogColor(GL2 gl, Color color) {
		// Every color setter goes through setColorUniform, which sends only red, green and blue
		// and substitutes white for null.
		setColorUniform(gl, fogColor, color);
	}

	public final void setFogDensity(GL2 gl, float density) {
		gl.glUniform1f(fogDensity, density);
	}

	public final void setFogStart(GL2 gl, float start) {
		gl.glUniform1f(fogStart, start);
	}

	public final void setFogEnd(GL2 gl, float end) {
		gl.glUniform1f(fogEnd, end);
	}

	public final void setLightDiffuseColor(GL2 gl, Color color) {
		setColorUniform(gl, lightDiffuseColor, color);
	}

	public final void setLightSpecularColor(GL2 gl, Color color) {
		setColorUniform(gl, lightSpecularColor, color);
	}

	/**
	 * Sets the light direction and the normalized half-vector between this direction and (0, 0, 1).
	 */
	public final void setLightDirection(GL2 gl, float x, float y, float z) {
		// The half-vector is the normalized sum of the direction and the view axis (0, 0, 1). For
		// example, direction (1, 0, 0) gives the sum (1, 0, 1), whose length is about 1.414, so
		// the half-vector is about (0.707, 0, 0.707).
		gl.glUniform3f(lightDirection, x, y, z);
		double distance;
		// Only (0, 0, -1) makes the sum zero, because it points exactly opposite the view axis.
		// Dividing by a zero length would produce NaN, so a fixed vector is sent instead.
		if ((distance = Math.sqrt(x*x + y*y + (z + 1.0f)*(z + 1.0f))) == 0) {	// direction is exactly (0, 0, -1)
			setLightHalfVector(gl, 0.0f, 0.0f, -1.0f);
		} else {
			setLightHalfVector(gl, x/(float)distance, y/(float)distance, (z + 1.0f)/(float)distance);
		}
	}
	/**
	 * Utility function used inside {@link #setLightDirection(GL2, float, float, float)}.
	 */
	private void setLightHalfVector(GL2 gl, float x, float y, float z) {
		gl.glUniform3f(lightHalfVector, x, y, z);
	}

	public final void setMaterialAmbientColor(GL2 gl, Color color) {
		setColorUniform(gl, materialAmbientColor, color);
	}

	public final void setMaterialSpecularColor(GL2 gl, Color color) {
		setColorUniform(gl, materialSpecularColor, color);
	}

	public final void setMaterialShininess(GL2 gl, float val) {
		gl.glUniform1f(materialShininess, val);
	}

	public final void setMaterialAlpha(GL2 gl, float val) {
		gl.glUniform1f(materialAlpha, val);
	}

	public final void setShadowMode(GL2 gl, int val) {
		gl.glUniform1i(shadowMode, val);
	}

	public final void setShadowSmooth(GL2 gl, int val) {
		gl.glUniform1i(shadowSmooth, val);
	}

	public final void setShadowIntensity(GL2 gl, float val) {
		gl.glUniform1f(shadowIntensity, val);
	}

	public final void setIgnoreNormals(GL2 gl, boolean value) {
		// Booleans are sent as 1 or 0 through glUniform1i, the integer call OpenGL uses to set
		// GLSL bool uniforms. The other two boolean setters below do the same.
		gl.glUniform1i(ignoreNormals, (value)? 1 : 0);
	}

	public final void setNegateNormals(GL2 gl, boolean value) {
		gl.glUniform1i(negateNormals, (value)? 1 : 0);
	}

	public final void setVariableColors(GL2 gl, boolean value) {
		gl.glUniform1i(variableColors, (value)? 1 : 0);
	}

	public final void setToonLevels(GL2 gl, int value) {
		gl.glUniform1i(toonLevels, value);
	}

	public final void setGammaInverted(GL2 gl, float value) {
		// A value of zero or below is ignored, and the uniform keeps its previous value; this also
		// avoids dividing by zero. Otherwise the reciprocal is sent, so 2.2 becomes about 0.4545.
		if (value <= 0.0f) {
			return;
		}
		gl.glUniform1f(gammaInverted, 1.0f/value);
	}
}
