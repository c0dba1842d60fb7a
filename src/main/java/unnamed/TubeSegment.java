package unnamed;

import com.jogamp.opengl.GL2;

/**
 * The index range of one ring section of a tube mesh, drawn on its own in segmented color
 * schemes. The owner is the object the section was built for.
 */
public final class TubeSegment {
	private final TubeMesh mesh;
	private final Object owner;
	private final int chunkIndex;
	private final int start;
	private final int end;

	public TubeSegment(TubeMesh mesh, Object owner, int chunkIndex, int start, int end) {
		this.mesh = mesh;
		this.owner = owner;
		this.chunkIndex = chunkIndex;
		this.start = start;
		this.end = end;
	}

	/**
	 * The mesh keeps its first chunk bound while its segments draw, so a segment of a later chunk
	 * binds its own chunk for the draw and then gives the first one back.
	 */
	public final void draw(GL2 gl, ShaderProgram shaderProgram) {
		MeshChunk chunk = (MeshChunk) mesh.getChunks().get(chunkIndex);
		if (chunkIndex == 0) {
			chunk.drawRange(gl, start, end);
			return;
		}
		if (!chunk.isUploaded()) {
			chunk.upload(gl);
		}
		chunk.bind(gl, shaderProgram);
		chunk.drawRange(gl, start, end);
		chunk.unbind(gl, shaderProgram);
		((MeshChunk) mesh.getChunks().get(0)).bind(gl, shaderProgram);
	}

	public final Object getOwner() {
		return owner;
	}
}
