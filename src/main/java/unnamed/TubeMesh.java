package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Triangle mesh of a tube built from a sequence of cross-sections.
 */
public final class TubeMesh {

	private final ArrayList rings;
	private final ArrayList chunks = new ArrayList<>();	// mesh split into chunks; a new chunk starts once a chunk holds more than 65000 vertex components
	private final ArrayList segments = new ArrayList<>();	// index ranges of each ring section, drawn one by one for segmented color schemes
	private int drawIndex = 0;
	private final int twistSteps;
	private final int sampleCount;
	
	public TubeMesh(ArrayList rings, int twistSteps, int sampleCount) {
		this.rings = rings;
		this.twistSteps = twistSteps;
		this.sampleCount = sampleCount;
	}
	
	/**
	 * Iterates through all rings of the path and places a circle of vertices around each path point.
	 * Creates chunked mesh with vertex, normal, and color components, then generates indexes for rendering.
	 */
	public final void buildMesh() {
		// Number of vertices placed on each circle around a path point; every circle uses the same
		// count.
		final int horizontalResolution = SettingsRegistry.meshTubesHorizontalResolution.value;
		RibbonSection ring = ((RibbonSection)rings.get(0));
		// Taken from the first ring and used for every ring, so rings must not be empty and each
		// ring needs at least this many points.
		final int verticalResolution = ring.getPoints().size();
		Vector3f binormal = new Vector3f(1f, 0f, 0f);	// initial reference vector for the cross product
		// Counts path points, not mesh vertices, because the color gradient advances once per
		// point.
		final int totalVertices = rings.size()*verticalResolution;
		int currentVertex = 0;
		MeshChunk chunk = null;
		for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
			// Checked only before a ring is added, so a chunk can exceed 65000 floats by up to one
			// ring. For example, 4 points and 8 circle vertices add 4*8*3 = 96 floats per ring.
			if (chunk == null || chunk.getVertices().size() > 65000) {
				if (!chunks.isEmpty()) {
					// The repeated ring counts toward both chunks' ringCount. Stepping
					// currentVertex back as well keeps the gradient continuous across chunks.
					ringIndex--;	// repeat the previous ring in the new chunk so the chunks connect
					currentVertex -= verticalResolution;
				}
				chunks.add(chunk = new MeshChunk());	// start a new mesh
			}
			ring = ((RibbonSection)rings.get(ringIndex));
			chunk.ringCount++;
			for (int verticalIndex = 0; verticalIndex < verticalResolution; verticalIndex++) {
				Color pathColor = GeometryUtil.gradientColor(currentVertex++, totalVertices, GeometryUtil.DEFAULT_PALETTE);
				float[] colors = new float[] { pathColor.getRed()/255f, pathColor.getGreen()/255f, pathColor.getBlue()/255f };
				Point3f centerPoint = (Point3f)ring.getPoints().get(verticalIndex);
				Point3f nextPoint;
				// The direction runs toward the next point. A ring's last point looks at the first
				// point of the following ring. The final point of the whole path looks back at its
				// predecessor, and the sign flip below keeps the direction pointing forward.
				if (verticalIndex == verticalResolution-1) {
					if (ringIndex == rings.size()-1) {
						nextPoint = (Point3f)ring.getPoints().get(verticalIndex-1);
					} else {
						nextPoint = (Point3f)((RibbonSection)rings.get(ringIndex+1)).getPoints().get(0);
					}
				} else {
					nextPoint = (Point3f)ring.getPoints().get(verticalIndex+1);
				}
				Vector3f lineDirection = new Vector3f(nextPoint);
				lineDirection.sub(centerPoint);
				if (ringIndex == rings.size()-1 && verticalIndex == verticalResolution-1) {
					lineDirection.scale(-1);
				}
				
				// find a normal perpendicular to this line, then rotate it around the line
				Vector3f normal1 = new Vector3f();	// normal is cross product - orthogonal to two input vectors
				normal1.cross(lineDirection, binormal);
				if (normal1.length() == 0) {
					normal1.cross(lineDirection, new Vector3f(0f, 1f, 0f));
					if (normal1.length() == 0) {
						normal1.cross(lineDirection, new Vector3f(0f, 0f, 1f));
					}
				}
				// The cross product is still zero when the direction is zero. Normalizing would
				// then divide by zero, so the circle collapses onto the center point.
				if(normal1.length() != 0) {
					normal1.normalize();
				}
				// One step around the circle, e.g. 8 vertices give 45 degrees per step.
				Matrix rotationMatrix = Matrix.rotation(lineDirection, (Math.PI*2)/horizontalResolution);
				// A w of 0 makes this a direction, so the rotation never adds translation. Its
				// length is 0.5 when normal1 is unit length.
				Matrix normalVector = new Matrix(new float[] { normal1.x/2f, normal1.y/2f, normal1.z/2f, 0f }, 4);
				Vector3f minTwistNormal = null;
				float minAngle = Float.POSITIVE_INFINITY;
				for (int horizontalIndex = 0; horizontalIndex < horizontalResolution; horizontalIndex++) {
					if (horizontalIndex != 0) {
						normalVector = rotationMatrix.multiply(normalVector);
					}
					Vector3f vertexPoint = new Vector3f((float)normalVector.get(0, 0), (float)normalVector.get(1, 0), (float)normalVector.get(2, 0));
					// Keep the circle vector closest in angle to the previous reference. It
					// becomes the reference for the next point and limits twisting between
					// consecutive circles.
					float angle = binormal.angle(vertexPoint);
					if (minTwistNormal == null || angle < minAngle) {
						minTwistNormal = vertexPoint;
						minAngle = angle;
					}
					
					// add surface normal (unscaled)
					chunk.getNormals().add(vertexPoint.x);
					chunk.getNormals().add(vertexPoint.y);
					chunk.getNormals().add(vertexPoint.z);
					
					// offset vertex by the tube radius
					vertexPoint.scale(SettingsRegistry.renderTubesDiameter.value/2f);
					
					// add vertex position
					chunk.getVertices().add(centerPoint.x + vertexPoint.x);
					chunk.getVertices().add(centerPoint.y + vertexPoint.y);
					chunk.getVertices().add(centerPoint.z + vertexPoint.z);
					
					// add color
					chunk.getColors().add(colors[0]);
					chunk.getColors().add(colors[1]);
					chunk.getColors().add(colors[2]);
				}
				// Carried across rings and chunks, so the twist reference is never reset.
				if (minTwistNormal.length() != 0) {
					binormal = minTwistNormal;
				}
			}
		}
		// Indices are local to each chunk. Each ring occupies
		// verticalResolution*horizontalResolution consecutive vertices.
		for (int chunkIndex = 0; chunkIndex < chunks.size(); chunkIndex++) {
			MeshChunk meshChunk = (MeshChunk)chunks.get(chunkIndex);
			// A chunk with n rings yields n-1 segments, each joining ring v to ring v+1.
			for (int verticalIndex = 0; verticalIndex < meshChunk.ringCount-1; verticalIndex++) {
				int verticalStart = verticalIndex*verticalResolution*horizontalResolution;
				
				// get the element buffer index where the segment starts (start cap, then body quads, then end cap)
				final int elementRange1 = meshChunk.getIndices().size();
				
				// start cap
				if (SettingsRegistry.meshTubesClosed.value || verticalIndex == 0) {	// close the tube mesh
					// A triangle fan over the first circle: 8 vertices give 6 triangles.
					for (int horizontalIndex = 0; horizontalIndex < horizontalResolution-2; horizontalIndex++) {
						meshChunk.getIndices().add(verticalStart);
						meshChunk.getIndices().add(verticalStart+2+horizontalIndex);
						meshChunk.getIndices().add(verticalStart+1+horizontalIndex);
					}
				}
				
				// body quads forming rings around the cylinder
				for (int verticeIndex = 0; verticeIndex < verticalResolution; verticeIndex++) {
					int ringStart = verticalStart + verticeIndex*horizontalResolution;
					// In closed mode the ring's last circle gets a fan with the opposite winding
					// instead of joining the next ring.
					if (verticeIndex == verticalResolution-1 && SettingsRegistry.meshTubesClosed.value) {
						for (int horizontalIndex = 0; horizontalIndex < horizontalResolution-2; horizontalIndex++) {
							meshChunk.getIndices().add(ringStart);
							meshChunk.getIndices().add(ringStart+1+horizontalIndex);
							meshChunk.getIndices().add(ringStart+2+horizontalIndex);
						}
					} else {
						for (int horizontalIndex = 0; horizontalIndex < horizontalResolution; horizontalIndex++) {
							int i = ringStart + horizontalIndex;
							// The seam quad wraps back to the circle's first vertex: v =
							// -(horizontalResolution-1). With 8 vertices and ringStart 0: i=7
							// gives triangles (15,7,8) and (7,0,8).
							if (horizontalIndex == horizontalResolution-1) {
								int v = -(i-ringStart);
								meshChunk.getIndices().add(i+horizontalResolution);
								meshChunk.getIndices().add(i+v-1+horizontalResolution);
								meshChunk.getIndices().add(i+v+horizontalResolution);
								meshChunk.getIndices().add(i);
								meshChunk.getIndices().add(i+v);
								meshChunk.getIndices().add(i+1);
							} else {
								// A regular quad made of two triangles with the same winding as
								// the seam quad.
								meshChunk.getIndices().add(i);
								meshChunk.getIndices().add(i+horizontalResolution+1);
								meshChunk.getIndices().add(i+horizontalResolution);
								meshChunk.getIndices().add(i);
								meshChunk.getIndices().add(i+1);
								meshChunk.getIndices().add(i+horizontalResolution+1);
							}
						}
					}
				}
				
				// end cap
				if (verticalIndex == meshChunk.ringCount-2 && !SettingsRegistry.meshTubesClosed.value) {
					int lastVertexIndex = verticalStart + verticalResolution*horizontalResolution;
					for (int horizontalIndex = 0; horizontalIndex < horizontalResolution-2; horizontalIndex++) {
						meshChunk.getIndices().add(lastVertexIndex);
						meshChunk.getIndices().add(lastVertexIndex+1+horizontalIndex);
						meshChunk.getIndices().add(lastVertexIndex+2+horizontalIndex);
					}
				}
				final int elementRange2 = meshChunk.getIndices().size();
				// Converts a chunk-local segment into a global ring index by skipping each earlier
				// chunk's repeated ring. If chunk 0 holds 5 rings, segment 0 of chunk 1 maps to
				// ring 4.
				int fullVerticIndex = verticalIndex;
				for (int chunkOffset = 0; chunkOffset < chunkIndex; chunkOffset++) {
					MeshChunk previousChunk = (MeshChunk)chunks.get(chunkOffset);
					fullVerticIndex += previousChunk.ringCount-1;
				}
				// The segment takes the owner of the ring it starts from.
				segments.add(new TubeSegment(this, ((RibbonSection)rings.get(fullVerticIndex)).getOwner(), chunkIndex, elementRange1, elementRange2));
			}
		}
	}
	
	/**
	 * Renders the mesh.
	 */
	public final void render(GL2 gl, ShaderProgram shaderProgram, ColorPicker renderer, MatrixStack pvmc) {
		
		// diffuse color: hue per chain for the chain scheme, otherwise the fixed tube color
		shaderProgram.setDiffuseColor(gl, (SettingsRegistry.renderTubesResidueColorset.value == ColorSchemeType.CHAIN.getId())? ColorPicker.hslToColor((sampleCount==1)? 180 : ((float)twistSteps/sampleCount)*360f, 100f, 50f) : SettingsRegistry.renderTubesColor.value);
		
		// Segmented schemes bind only the first chunk and draw each recorded element range
		// separately.
		ColorSchemeType scheme = ColorSchemeType.fromId(SettingsRegistry.renderTubesResidueColorset.value);
		if (scheme.isSegmented()) {
			MeshChunk meshChunk = (MeshChunk)chunks.get(0);
			if (!meshChunk.isUploaded()) {
				meshChunk.upload(gl);
				// drawIndex is reset whenever the first chunk gets uploaded.
				drawIndex = 0;
			}
			meshChunk.bind(gl, shaderProgram);
			Iterator<TubeSegment> segmentIterator = segments.iterator();
			while (segmentIterator.hasNext()) {
				TubeSegment segment = segmentIterator.next();
				segment.draw(gl, shaderProgram);
			}
			meshChunk.unbind(gl, shaderProgram);
		}
		
		// rainbow scheme uses the per-vertex colors
		else {
			// Per-vertex colors are switched on only for the rainbow scheme on a LightingShader.
			// They are switched back off after drawing so later draws use the diffuse color.
			boolean usesISS = (scheme == ColorSchemeType.RAINBOW && (shaderProgram instanceof LightingShader));
			if (usesISS) {
				((LightingShader)shaderProgram).setVariableColors(gl, true);
			}
			
			// draw each of the chunks in the mesh
			Iterator<MeshChunk> meshIterator = chunks.iterator();
			while (meshIterator.hasNext()) {
				MeshChunk meshChunk = meshIterator.next();
				
				// upload the chunk if not yet uploaded
				if (!meshChunk.isUploaded()) {
					meshChunk.upload(gl);
				}
				
				meshChunk.bind(gl, shaderProgram);
				
				meshChunk.draw(gl);
				
				meshChunk.unbind(gl, shaderProgram);
			}
			if (usesISS) {
				((LightingShader)shaderProgram).setVariableColors(gl, false);
			}
		}
	}
	
	/**
	 * Returns the live list; changes by the caller affect rendering.
	 */
	public final ArrayList getChunks() {
		return chunks;
	}
	
	public final int getDrawIndex() {
		return drawIndex;
	}
	
	public final void setDrawIndex(int val) {
		drawIndex = val;
	}
}
