package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Stores vertex buffers for cartoon and provides mesh generation as well as
 * render as a wrapper over various primitive meshes in the mesh chunks.
 *
 */
public final class RibbonMesh {
	/**
	 * Each ring must already hold sampled points. All rings are assumed to have as many points as
	 * the first ring.
	 */
	private final ArrayList rings; // List of mesh "rings" which are linked together to create the final mesh 
	private final ArrayList meshes = new ArrayList(); // List of primitive chunks of a single mesh, complete mesh is their aggregation
	
	public RibbonMesh(ArrayList rings) {
		this.rings = rings;
	}
	
	/**
	 * Vertices are laid out ring by ring, then column by column, with ringResolution vertices per
	 * column.
	 */
	public final void generateGeometry() {
		// Build the mesh from top to bottom while accounting for primitive cap as mesh max vertex cap is reached
		
		MeshChunk chunk = null;
		
		int ringResolution = SettingsRegistry.meshCylinderplankHorizontalResolution.value;
		
		// How many slices does each ring have? Taken from the first ring
		
		int ringBase = ((RibbonFrame)rings.get(0)).getPoints().size();
		
		// Initial vector to construct mesh frame off
		
		Vector3f lastSliceNormal = new Vector3f(1.0f, 0.0f, 0.0f);
		
		// Compute rings vertices
		
		for (int r = 0; r < rings.size(); r++) {
			// If chunk is full or non exist yet then grab a new chunk to build the next ring(s) on
			
			if (chunk == null || chunk.getVertices().size() > 65000) {
				// Every chunk after the first regenerates the previous ring, so neighboring chunks
				// share a seam ring and no gap opens between them.
				if (!meshes.isEmpty()) {
					r--;
				}
				
				chunk = new MeshChunk();
				
				meshes.add(chunk);
			}
			
			// Grab next ring from segment and generate its vertices (keep on current chunk until its capped)
			
			RibbonFrame ring = (RibbonFrame) rings.get(r);
			
			// Counts rings stored in this chunk, including the repeated seam ring. The index pass
			// relies on it.
			chunk.ringCount++;
			
			// Slice ring into contour columns which span vertically
			
			for (int s = 0; s < ringBase; s++) {
				Point3f currentPoint = (Point3f) ring.getPoints().get(s);
				
				// Compute tangent
				
				Point3f nextPoint;
				
				// The last column joins the first column of the next ring. On the final ring it
				// looks back at the previous column.
				if (s == ringBase - 1) {
					if (r == rings.size() - 1) {
						nextPoint = (Point3f) ring.getPoints().get(s - 1);
					} else {
						nextPoint = (Point3f) ((RibbonFrame) rings.get(r + 1)).getPoints().get(0);
					}
				} else {
					nextPoint = (Point3f) ring.getPoints().get(s + 1);
				}
				
				Vector3f tangent = new Vector3f(nextPoint);
				
				tangent.sub(currentPoint);
				
				if (r == rings.size() - 1 && s == ringBase - 1) {
					tangent.scale(-1.0f); // The last slice looks back at the previous point, so flip it
				}
				
				// Compute frame
				
				Vector3f right = new Vector3f();
				
				// Right is perpendicular to the tangent and the previous slice normal. When they are
				// parallel, the y or z axis stands in; it is zero only for a zero tangent, so
				// normalizing is skipped to avoid NaN.
				right.cross(tangent, lastSliceNormal);
				if (right.length() == 0) {
					right.cross(tangent, new Vector3f(0.0f, 1.0f, 0.0f));
					if (right.length() == 0) {
						right.cross(tangent, new Vector3f(0.0f, 0.0f, 1.0f));
					}
				}
				
				if (right.length() != 0) {
					right.normalize();
				}
				
				// Rotate the vector using matrices around the tangent then use the new vector (slice normal) to orbit the point
				
				Matrix rotationX2 = Matrix.rotation(tangent, 2 * Math.PI / ringResolution);
				
				Matrix normal = new Matrix(
						new float[] {right.x,
									 right.y,
									 right.z,
									 0}, 4);
				
				Vector3f sliceNormal = null;
				float smallestAngle = Float.POSITIVE_INFINITY;
				
				// Each step rotates by 2π/ringResolution, so a resolution of 8 places vertices 45
				// degrees apart around the column.
				for (int i = 0; i < ringResolution; i++) {
					if (i != 0) {
						normal = rotationX2.multiply(normal);
					}
					
					// Create the vector after rotating then make it the new slice normal
					
					Vector3f avgSliceNormal = new Vector3f((float)normal.get(0, 0),
							(float)normal.get(1, 0), (float)normal.get(2, 0));
					
					// The vector with the smallest angle to the last slice normal becomes the
					// reference for the next slice.
					
					float angle = lastSliceNormal.angle(avgSliceNormal);
					
					// Picking the rotated vector closest to the last normal keeps the frame from
					// twisting between columns.
					if (sliceNormal == null || angle < smallestAngle) {
						sliceNormal = avgSliceNormal;
						smallestAngle = angle;
					}
					
					// Add vertex normal
					
					chunk.getNormals().add(Float.valueOf(avgSliceNormal.x));
					chunk.getNormals().add(Float.valueOf(avgSliceNormal.y));
					chunk.getNormals().add(Float.valueOf(avgSliceNormal.z));
					
					// Add vertex coordinate
					
					avgSliceNormal.scale(SettingsRegistry.renderCylinderplankTubeDiameter.value  / 2.0f);
					
					chunk.getVertices().add(Float.valueOf(currentPoint.x + avgSliceNormal.x));
					chunk.getVertices().add(Float.valueOf(currentPoint.y + avgSliceNormal.y));
					chunk.getVertices().add(Float.valueOf(currentPoint.z + avgSliceNormal.z));
				}
				
				// Carried into the next column, and across rings, as the frame reference.
				if (sliceNormal.length() != 0) {
					lastSliceNormal = sliceNormal;
				}
			}
		}
		
		// Create element buffers with appropriate vertex cap
		
		for (int i = 0; i < meshes.size(); i++) {
			chunk = (MeshChunk) meshes.get(i);
			
			// Ring r starts at r*ringBase*ringResolution, and column c adds c*ringResolution. With
			// ringBase 10 and resolution 8, ring 1 column 2 starts at 96.
			for (int ring = 0; ring < chunk.ringCount - 1; ring++) {
				int index = ring * ringBase * ringResolution;
				
				// Create top cap
				
				if (ring == 0) {
					// Fan of ringResolution-2 triangles closing the first column of each chunk.
					for (int v = 0; v < ringResolution - 2; v++) {
						chunk.getIndices().add(Integer.valueOf(index));
						chunk.getIndices().add(Integer.valueOf(index + 2 + v));
						chunk.getIndices().add(Integer.valueOf(index + 1 + v));
					}
				}
				
				// Create contours which span vertically
				
				for (int column = 0; column < ringBase; column++) {
					// Adding ringResolution reaches the next column. The last column of a ring
					// reaches the first column of the next ring, so the tube is continuous.
					int baseNextColumn = index + column * ringResolution;
					
					for (int vertex = 0; vertex < ringResolution; vertex++) {
						int vertexIndex = baseNextColumn + vertex;
						
						// The last vertex of a column wraps around to the column's first vertex
						if (vertex == ringResolution - 1) {
							// Equals -(ringResolution-1), so vertexIndex+lastItem is the first
							// vertex of the same column.
							int lastItem = -(vertexIndex - baseNextColumn);
							
							chunk.getIndices().add(Integer.valueOf(vertexIndex + ringResolution));
							chunk.getIndices().add(Integer.valueOf(vertexIndex + lastItem - 1 + ringResolution));
							chunk.getIndices().add(Integer.valueOf(vertexIndex + lastItem + ringResolution));
							
							chunk.getIndices().add(Integer.valueOf(vertexIndex));
							chunk.getIndices().add(Integer.valueOf(vertexIndex + lastItem));
							chunk.getIndices().add(Integer.valueOf(vertexIndex + 1));
						} else {
							chunk.getIndices().add(Integer.valueOf(vertexIndex));
							chunk.getIndices().add(Integer.valueOf(vertexIndex + ringResolution + 1));
							chunk.getIndices().add(Integer.valueOf(vertexIndex + ringResolution));
							
							chunk.getIndices().add(Integer.valueOf(vertexIndex));
							chunk.getIndices().add(Integer.valueOf(vertexIndex + 1));
							chunk.getIndices().add(Integer.valueOf(vertexIndex + ringResolution + 1));
						}
					}
				}
				
				// Create end cap
				
				if (ring == chunk.ringCount - 2) {
					// Closes the first column of the chunk's last ring, with winding opposite to
					// the top cap.
					int indexEnd = (index + ringBase * ringResolution);
					
					for (int v = 0; v < ringResolution - 2; v++) {
						chunk.getIndices().add(Integer.valueOf(indexEnd));
						chunk.getIndices().add(Integer.valueOf(indexEnd + 1 + v));
						chunk.getIndices().add(Integer.valueOf(indexEnd + 2 + v));
					}
				}
			}
		}
	}
	
	public final void draw(GL2 gl, ShaderProgram shaderProgram) {
		Iterator i = meshes.iterator();
		
		while (i.hasNext()) {
			MeshChunk chunk = (MeshChunk) i.next();
			
			// Uploading happens lazily on the first draw that needs it.
			if (!chunk.isUploaded()) {
				chunk.upload(gl);
			}
			
			chunk.bind(gl, shaderProgram);
			chunk.draw(gl);
			chunk.unbind(gl, shaderProgram);
		}
	}
	
	public final ArrayList getMeshes() {
		return meshes;
	}
}
