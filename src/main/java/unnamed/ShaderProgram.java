/*
 * Wraps one OpenGL program built from a vertex and fragment source pair, read from
 * materials/shaders at construction. load must run once on a live GL2 context. It compiles and
 * attaches both shaders, links the program, looks up the shared attribute and uniform locations,
 * calls the subclass hook lookupUniforms and leaves the program current. The setters upload to
 * whichever program is current, so callers bind with use first and may unbind with unbind
 * afterwards. Compile and link checks, and the Error thrown when they fail, run only when
 * debugEnabled is true.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Tracks and renders to a single GLSL shader vertex and fragment program together.
 */
public abstract class ShaderProgram {
	
	// diagnostic output is printed only when this path exists
	private static boolean debugEnabled = Files.exists(AppPaths.logDir);
	/**
	 * When this flag is true, setDiffuseColor returns without uploading anything; no other method
	 * here reads it.
	 */
	private boolean enabled;
	private String vertexSource, fragmentSource;
	private int vertexShader;
	private int fragmentShader;
	private int program;
	private int positionAttribute;
	private int normalAttribute;
	private int colorAttribute;
	private int projectionUniform;
	protected int modelViewUniform;
	private int diffuseColorUniform;
	private int textureDimensionUniform;
	
	public ShaderProgram(String filename) {
		this(filename, filename);
	}
	private ShaderProgram(String vertexFile, String fragmentFile) {
		try {
			// A failed read only prints the stack trace and leaves the source null. For example,
			// the name "main" reads materials/shaders/main.vp here and main.fp below.
			this.vertexSource = FileUtil.readAll(FileUtil.getResourceStream("materials/shaders/" + vertexFile + ".vp"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			this.fragmentSource = FileUtil.readAll(FileUtil.getResourceStream("materials/shaders/" + fragmentFile + ".fp"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void attachShader(GL2 gl, int shader, String source) {
		// The context's GLSL version string goes in as a separate first source string, ahead of
		// the file text, because a #version directive must precede all other shader code.
		// Attaching uses the program field, so glCreateProgram must already have run.
		gl.glShaderSource(shader, 2, new String[] { gl.getContext().getGLSLVersionString(), source }, null);
		gl.glCompileShader(shader);
		gl.glAttachShader(program, shader);
	}
	/**
	 * Creates and compiles the vertex and fragment shaders, attaches them to a program, links and validates it,
	 * then looks up the attribute and uniform locations.
	 */
	public final void load(GL2 gl) {
		program = gl.glCreateProgram();
		if (debugEnabled && program <= 0) {
			System.err.println("Problem creating shader: " + getClass().getCanonicalName());
		}
		
		// vertex shader
		vertexShader = gl.glCreateShader(GL2.GL_VERTEX_SHADER);
		attachShader(gl, vertexShader, vertexSource);
		if (debugEnabled) {
			if (vertexShader < 0) {
				System.err.println("Problem linking vertex shader source: " + getClass().getCanonicalName());
			}
			// Outside debug mode the compile status is never checked here, so a compile failure is
			// not reported by this method.
			verifyCompile(gl, vertexShader, "vertex");
		}
		
		// fragment shader
		fragmentShader = gl.glCreateShader(GL2.GL_FRAGMENT_SHADER);
		attachShader(gl, fragmentShader, fragmentSource);
		if (debugEnabled) {
			if (fragmentShader < 0) {
				System.err.println("Problem linking vertex shader source: " + getClass().getCanonicalName());
			}
			verifyCompile(gl, fragmentShader, "fragment");
		}
		
		gl.glLinkProgram(program);
		gl.glValidateProgram(program);
		if (debugEnabled) {
			IntBuffer shaderVal = IntBuffer.allocate(1);
			gl.glGetProgramiv(program, GL2.GL_LINK_STATUS, shaderVal);
			if (shaderVal.get() == 0) {
				reportError(gl, program, "link");
			} else {
				// get() moved the buffer position to 1, so the buffer is rewound before it
				// receives the validation status.
				shaderVal.rewind();
				gl.glValidateProgram(program);
				gl.glGetProgramiv(program, GL2.GL_VALIDATE_STATUS, shaderVal);
				if (shaderVal.get() == 0) {
					reportError(gl, program, "link");
				} else if (debugEnabled) {
					System.out.println("Successfully linked program " + program);
				}
			}
		}
		
		// These are queried only after linking, since locations are assigned at link time; a name
		// the program does not actively use gives -1.
		positionAttribute = gl.glGetAttribLocation(program, "a_vertex_position");
		normalAttribute = gl.glGetAttribLocation(program, "a_vertex_normal");
		colorAttribute = gl.glGetAttribLocation(program, "a_vertex_color");
		projectionUniform = gl.glGetUniformLocation(program, "u_matrix_projection");
		modelViewUniform = gl.glGetUniformLocation(program, "u_matrix_mv");
		diffuseColorUniform = gl.glGetUniformLocation(program, "u_material_diffuse_color");
		textureDimensionUniform = gl.glGetUniformLocation(program, "u_texture_dimension");
		// The subclass reads its own locations from the same linked program. The glUseProgram call
		// that follows leaves this program current, so setters called right after load reach it.
		lookupUniforms(gl, program);
		gl.glUseProgram(program);
	}
	protected abstract void lookupUniforms(GL2 gl, int shaderId);
	public final void use(GL2 gl) {
		gl.glUseProgram(program);
	}
	public static void unbind(GL2 gl) {
		gl.glUseProgram(0);
	}
	private void verifyCompile(GL2 gl, int shader, String shaderType) {
		IntBuffer shaderVal = IntBuffer.allocate(1);
		gl.glGetShaderiv(shader, GL2.GL_COMPILE_STATUS, shaderVal);
		if (shaderVal.get() == 0) {
			reportError(gl, shader, shaderType);
		} else if (debugEnabled) {
			System.out.println("Successfully compiled shader " + shader);
		}
	}
	/**
	 * Reads the info log length, fetches that many bytes of the log and decodes them as US-ASCII.
	 * The "link" tag selects the program queries instead of the shader queries. Because it throws
	 * Error rather than an Exception, a catch of Exception will not stop it.
	 */
	private static void reportError(GL2 gl, int shader, String shaderType) {
		IntBuffer shaderVal = IntBuffer.allocate(1);
		boolean isProgram = shaderType.equals("link");
		if (isProgram) {
			gl.glGetProgramiv(shader, GL2.GL_INFO_LOG_LENGTH, shaderVal);
		} else {
			gl.glGetShaderiv(shader, GL2.GL_INFO_LOG_LENGTH, shaderVal);
		}
		ByteBuffer bytes = ByteBuffer.allocate(shaderVal.get(0));
		if (isProgram) {
			gl.glGetProgramInfoLog(shader, shaderVal.get(0), null, bytes);
		} else {
			gl.glGetShaderInfoLog(shader, shaderVal.get(0), null, bytes);
		}
		String msg = Charset.forName("US-ASCII").decode(bytes).toString();
		if (isProgram) {
			throw new Error("Program link error\n" + msg);
		} else {
			throw new Error("Shader compile error (" + shaderType + ")\n" + msg);
		}
	}
	/**
	 * Copy matrix into one-dimensional array of floats for sending to OpenGL.
	 */
	protected static void setMatrixUniform(GL2 gl, int uniform, Matrix matrix) {
		float[] values = new float[matrix.getRowCount()*matrix.getColumnCount()];
		for (int r = 0; r < matrix.getRowCount(); r++) {
			for (int c = 0; c < matrix.getColumnCount(); c++) {
				// Index r + c*columns lays a square matrix out column by column, the order OpenGL
				// expects when transpose is false. For example, entry (1, 2) of a 4×4 goes to 1 +
				// 2*4 = 9.
				values[r + c*matrix.getColumnCount()] = (float)matrix.get(r, c);
			}
		}
		// Only 3 or 4 columns are uploaded; any other size is converted but never sent.
		switch (matrix.getColumnCount()) {
			case 3:
				gl.glUniformMatrix3fv(uniform, 1, false, values, 0);
				break;
			case 4:
				gl.glUniformMatrix4fv(uniform, 1, false, values, 0);
				break;
		}
	}
	public final void setProjectionMatrix(GL2 gl, Matrix matrix) {
		setMatrixUniform(gl, projectionUniform, matrix);
	}

	public void setModelViewMatrix(GL2 gl, Matrix matrix) {
		setMatrixUniform(gl, modelViewUniform, matrix);
	}

	protected static void setColorUniform(GL2 gl, int uniform, Color color) {
		if (color == null) {
			color = Color.WHITE;
		}
		// getColorComponents returns the components without alpha, and only the first three are
		// sent, so the Color's transparency never reaches the uniform.
		float[] values = color.getColorComponents(new float[4]);
		gl.glUniform3f(uniform, values[0], values[1], values[2]);
	}
	public final void setDiffuseColor(GL2 gl, Color color) {
		// While enabled is set, the diffuse uniform keeps its previous value.
		if (enabled) {
			return;
		}
		setColorUniform(gl, diffuseColorUniform, color);
	}
	public final void setTextureDimension(GL2 gl, float width, float height) {
		gl.glUniform2f(textureDimensionUniform, width, height);
	}

	public final int getPositionAttribute()  {
		return positionAttribute;
	}

	public final int getNormalAttribute()  {
		return normalAttribute;
	}

	public final int getColorAttribute()  {
		return colorAttribute;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}
}
