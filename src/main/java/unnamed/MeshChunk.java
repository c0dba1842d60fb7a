package unnamed;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import java.util.ArrayList;

/**
 * One piece of a generated mesh: its vertex, normal, color and index lists are filled by the
 * mesh builders, then staged with buildBuffers and uploaded on the first draw.
 */
public final class MeshChunk extends MeshBuffer {
	/** Rings stored in this chunk, counting a ring repeated from the chunk before. */
	public int ringCount;
	private final ArrayList<Float> vertices = new ArrayList<>();
	private final ArrayList<Float> normals = new ArrayList<>();
	private final ArrayList<Float> colors = new ArrayList<>();
	private final ArrayList<Integer> indices = new ArrayList<>();
	private boolean uploaded;

	public final void buildBuffers() {
		setGeometry(vertices, normals, indices);
		if (!colors.isEmpty()) {
			setColors(colors);
		}
	}

	public final boolean isUploaded() {
		return uploaded && isUpToDate();
	}

	@Override
	public final void upload(GL2 gl) {
		if (vertexData == null) {
			buildBuffers();
		}
		super.upload(gl);
		uploaded = true;
	}

	public final void bind(GL2 gl, ShaderProgram shader) {
		bindAttributes(gl, shader);
		gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, getIndexBufferId());
	}

	/** Draws the triangles of the index range [start, end). */
	public final void drawRange(GL2 gl, int start, int end) {
		gl.glDrawElements(GL.GL_TRIANGLES, end - start, GL.GL_UNSIGNED_INT, 4L * start);
	}

	public final void unbind(GL2 gl, ShaderProgram shader) {
		unbindAttributes(gl, shader);
	}

	@Override
	public final void release(GL2 gl) {
		super.release(gl);
		uploaded = false;
	}

	public final ArrayList<Float> getVertices() {
		return vertices;
	}

	public final ArrayList<Float> getNormals() {
		return normals;
	}

	public final ArrayList<Float> getColors() {
		return colors;
	}

	public final ArrayList<Integer> getIndices() {
		return indices;
	}
}
